package com.drarato.teenpatti;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.drarato.teenpatti.interfaces.FbBmpData;

/**
 * One online identity a bot can take at the tables, as casinogetplayers.php lists it. It is built
 * on the network thread, so the constructor makes no textures; setImage, called from render, loads
 * the picture into avatar.
 */
public class OnlinePlayers {

	// Download attempts before the picture gives way to a built-in avatar.
	private static final int MAX_TRIES = 3;

	public String id;
	public String name;
	// The picture's address: the shared link prefix followed by the id.
	public String picture;
	public double points;
	public int gamesPlayed;
	public int gamesWon;
	public int winPercentage;
	public int winStreak;
	// Lower is better; it starts above every hand code, so nothing shows until a win.
	public int highestHand = Integer.MAX_VALUE;
	public boolean isUsed;
	// The cool-down before a used identity is seated again.
	public Timer timer = new Timer(300, true);
	public Sprite avatar;
	public volatile boolean imageSet;
	public volatile boolean settingImage;

	private volatile int failedTries;

	/**
	 * Numbers arrive as text; a bad one counts as 0.
	 */
	public OnlinePlayers(String id, String name, String link, String points, String played, String won) {
		this.id = id;
		this.name = name;
		picture = id.length() == 0 ? "" : link + id;
		this.points = Math.max(0, parse(points));
		gamesPlayed = (int) parse(played);
		gamesWon = (int) parse(won);
		winPercentage = gamesPlayed > 0 ? Math.round(gamesWon * 100f / gamesPlayed) : 0;
	}

	private static double parse(String number) {
		try {
			return Double.parseDouble(number);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Starts loading the picture. A failed download (reported on the network thread) only clears
	 * settingImage, so the next call tries again; after MAX_TRIES failures, or with no picture at
	 * all, one of the 20 free built-in avatars is used instead.
	 */
	public void setImage(Casino casino) {
		settingImage = true;
		if (picture.length() == 0 || failedTries >= MAX_TRIES) {
			int index = (id.hashCode() & Integer.MAX_VALUE) % 20;
			avatar = new Sprite(CasinoStore.getInstance().getAllAvatar(MyAssetManager.getInstance().getGraphics()).get(index));
			imageSet = true;
			settingImage = false;
			return;
		}
		casino.getImage(new FbBmpData() {

			@Override
			public void onComplete(Sprite pic) {
				if (pic == null) {
					failedTries++;
					settingImage = false;
					return;
				}
				// A successful download arrives on the render thread.
				avatar = CasinoStore.clip(pic, -1);
				avatar.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
				avatar.setSize(128, 128);
				imageSet = true;
				settingImage = false;
			}
		}, picture);
	}
}

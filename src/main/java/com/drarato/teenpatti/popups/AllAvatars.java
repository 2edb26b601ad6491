/*
 * Shows a dialog with a single scrolling row of avatar tiles, from which the player selects or
 * buys one. Tapping a tile that is free or already owned selects it at once. Otherwise the tap
 * only sets a flag, and the next render opens either an AskBeforeBuyPop or a
 * NotEnoughChipsForItemsPop. The scroll pane stays hidden until the child's close callback clears
 * the reference and shows the pane again. While a child is open, handleTouch passes touches to it,
 * and the chip and video actions close this dialog and the profile before handing off to the
 * chooser.
 */
package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.screens.GameChooser;
import com.drarato.teenpatti.screens.GameScreen;

import java.util.Vector;

public class AllAvatars extends MyDialogBox {
	private final GameScreen screen;
	private final GameChooser mainPop;
	private Vector<Sprite> allAvatar;
	private Sprite bg, alpha, frame, avatarBg, greenChip;
	private BitmapFont nameFont, priceFont;
	/**
	 * Avatar prices by index; getPrice reads this array directly, so every tile index must stay
	 * below 52.
	 */
	private int[] price = new int[52];
	/**
	 * Each flag is set by a tile click and consumed by the next render, which opens the matching
	 * popup.
	 */
	private boolean askBeforeBuy, showNoChipsPop;
	/**
	 * Index of the avatar waiting for purchase confirmation; it is read when askPop is built.
	 */
	private int avatarIndex;
	private AskBeforeBuyPop askPop;
	private NotEnoughChipsForItemsPop noChipsPop;

	public AllAvatars(Stage stage, Skin skin, DialogCloseInterface close,
			GameScreen screen, GameChooser mainPop) {
		// The order matters: setPane sizes the pane from bg and walks allAvatar, both of which
		// setSprite fills, and the tiles need the prices and fonts when they draw.
		super(stage, skin, close);
		this.screen = screen;
		this.mainPop = mainPop;
		setPrices();
		setSprite();
		setFonts();
		setPane();
	}

	private void setPrices() {
		// Avatars 0 to 19 are free. From 20 on, each price adds a step to the one before it, and
		// the step grows by 5000 every ten avatars, so the ascending loop must fill price[i - 1]
		// first. For example, 20 costs 5000, 29 costs 50000, 30 costs 60000, 40 costs 165000 and
		// 51 costs 340000.
		for (int i = 0; i < price.length; i++) {
			if (i < 20)
				price[i] = 0;
			else {
				price[i] = price[i - 1] + (((i - 20) / 10) + 1) * 5000;
			}
		}
	}

	private void setFonts() {
		nameFont = setFont(35, Color.GOLD);
		priceFont = setFont(25, Color.CHARTREUSE);
	}

	@Override
	public void setSprite() {
		TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();
		bg = graphics.createSprite("pop");
		// Widened by a quarter and centred on the 800 by 480 layout, then shifted 20 units down.
		bg.setSize(bg.getWidth() * 1.25f, bg.getHeight());
		bg.setPosition(400 - (bg.getWidth() / 2),
				240 - (bg.getHeight() / 2) - 20);

		alpha = graphics.createSprite("button");
		// Full-screen black quad at 25 percent opacity that dims whatever lies behind the dialog.
		alpha.setBounds(0, 0, 800, 480);
		alpha.setColor(0, 0, 0, .25f);

		allAvatar = CasinoStore.getInstance().getAllAvatar(graphics);

		frame = graphics.createSprite("frame");
		frame.setSize(allAvatar.get(0).getWidth(), allAvatar.get(1).getHeight());
		// The centred origin makes the per-tile scaling in AvatarImage.draw grow the frame around
		// its middle.
		frame.setOrigin(frame.getWidth() / 2, frame.getHeight() / 2);

		avatarBg = graphics.createSprite("setting bg");
		avatarBg.setSize(240, 290);

		greenChip = graphics.createSprite("greenchip");
		greenChip.setSize(25, 25);
	}

	@Override
	public void setPane() {
		Table table = new Table();
		pane = new ScrollPane(table);
		for (int i = 0; i < allAvatar.size(); i++) {
			AvatarImage image = new AvatarImage(i);
			// The listener finds its tile through getListenerActor, so the same code serves every
			// tile.
			image.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					((AvatarImage) event.getListenerActor()).clicked();
				}
			});
			// No row() call is made, so all tiles sit in one row.
			table.add(image).size(240, 290).padLeft(5);
		}
		// Inset 25 units inside bg on every side.
		pane.setBounds(bg.getX() + 25, bg.getY() + 25, bg.getWidth() - 50,
				bg.getHeight() - 50);
		addPane();
	}

	private int getPrice(int i) {
		return price[i];
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		// The batch is ended before the stage and the child popups draw, because those start and
		// end their own drawing.
		batch.begin();
		alpha.draw(batch);
		bg.draw(batch);
		batch.end();

		stage.act(delta);
		stage.draw();

		// Child popups draw after the stage so that they appear over the tiles.
		if (askPop != null)
			askPop.render(delta, batch);

		if (noChipsPop != null)
			noChipsPop.render(delta, batch);

		// The flag checks come last, so a popup requested by a click is created here and first
		// drawn on the next frame.
		askBeforeBuy();

		showNoChipsPop();
	}

	private void showNoChipsPop() {
		// The flag is cleared even when a popup already exists, so a repeated request while one is
		// open is dropped.
		if (showNoChipsPop) {
			showNoChipsPop = false;
			if (noChipsPop == null) {
				noChipsPop = new NotEnoughChipsForItemsPop(null, null,
						new DialogCloseInterface() {

							@Override
							public void makeItNull() {
								noChipsPop = null;
								pane.setVisible(true);
							}
						}, this, "BUY THIS AVATAR.");
				// The tiles stay hidden while the popup is open; the close callback above clears
				// the reference and shows them again.
				pane.setVisible(false);
			}
		}
	}

	private void askBeforeBuy() {
		if (askBeforeBuy) {
			askBeforeBuy = false;
			// Built with the avatar, name, price and index recorded by the click; the popup copies
			// the sprite before positioning it.
			if (askPop == null) {
				askPop = new AskBeforeBuyPop(null, null,
						new DialogCloseInterface() {

							@Override
							public void makeItNull() {
								askPop = null;
								pane.setVisible(true);
							}
						}, allAvatar.get(avatarIndex),
						CasinoStore.avatarNames[avatarIndex],
						getPrice(avatarIndex), avatarIndex, screen);
				pane.setVisible(false);
			}
		}
	}

	@Override
	public void disposeFonts() {

	}

	public void handleTouch(Vector3 vec) {
		// The confirmation popup takes precedence, and when neither child is open the touch is
		// ignored here, since the tiles get their input through the stage.
		if (askPop != null)
			askPop.handleTouch(vec);
		else if (noChipsPop != null) {
			noChipsPop.handleTouch(vec);
		}
	}
	
	public boolean canShowAd() {
		return mainPop.canShowAd();
	}
	
	/**
	 * Closes this dialog and the chooser's profile first, then lets the chooser start the video;
	 * openBuyChips and openFreeChips follow the same order.
	 */
	public void startVideo() {
		super.cancel();
		this.mainPop.profile.cancel();
		this.mainPop.startVideo();
	}

	public void openBuyChips() {
		super.cancel();
		this.mainPop.profile.cancel();
		this.mainPop.openBuyChips();
	}

	public void openFreeChips() {
		super.cancel();
		this.mainPop.profile.cancel();
		this.mainPop.openFreeChips();
	}

	public class AvatarImage extends Image {
		private int index;
		/**
		 * A copy of the shared avatar sprite, so setting scale and position per tile leaves the
		 * entry in allAvatar unchanged.
		 */
		private Sprite avatar;

		public AvatarImage(int index) {
			this.index = index;
			avatar = new Sprite(allAvatar.get(index));
		}

		public void clicked() {
			// Ownership is found by searching for the index wrapped in commas, so index 2 does not
			// match an owned 12.
			if (getPrice(index) == 0
					|| DataStore.getInstance()
							.getBoughtAvatars().contains("," + index + ",")) {
				DataStore.getInstance().setSelectedAvatar(index);
			} else {
				// Buying is offered only when the balance for the mode given by CasinoStore's
				// online field covers the price; otherwise the not-enough-chips popup is
				// requested.
				if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) >= getPrice(index)) {
					askBeforeBuy = true;
					avatarIndex = index;
				} else {
					showNoChipsPop = true;
				}
			}
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// The selected tile is drawn opaque with a larger avatar and frame; the others are 60
			// percent opaque and smaller.
			avatarBg.setAlpha(index == DataStore.getInstance()
					.getSelectedAvatar() ? 1 : .6f);
			avatarBg.setPosition(getX(), getY());
			avatar.setScale(index == DataStore.getInstance()
					.getSelectedAvatar() ? 1.75f : 1.5f);
			// Centred on the tile using the unscaled avatar width, and placed 60 units below the
			// tile top.
			avatar.setPosition(getX()
					+ getWidth()
					/ 2
					- avatar.getWidth()
					/ 2,
					getY() + getHeight() - 60 - avatar.getHeight());
			frame.setScale(index == DataStore.getInstance()
					.getSelectedAvatar() ? 1.9f : 1.65f);
			frame.setPosition(getX()
					+ getWidth()
					/ 2
					- frame.getWidth()
					/ 2,
					getY() + getHeight() - 60 - frame.getHeight());

			avatarBg.draw(batch);

			avatar.draw(batch);
			if (index == DataStore.getInstance().getSelectedAvatar()) {
				nameFont.draw(
						batch,
						CasinoStore.avatarNames[index],
						getX() + getWidth() / 2
								- MFont.getWidth(nameFont,
										CasinoStore.avatarNames[index]) / 2,
						getY() + 45);

				// The frame sprite is shared by every tile, so its colour is restored after it is
				// drawn in gold.
				Color c = frame.getColor().cpy();
				frame.setColor(Color.GOLD);
				frame.draw(batch);
				frame.setColor(c);
			} else {
				// Unselected tiles put the name higher to leave room for a price line: FREE, USE
				// for owned avatars, or a chip icon and the price.
				nameFont.draw(
						batch,
						CasinoStore.avatarNames[index],
						getX() + getWidth() / 2
								- MFont.getWidth(nameFont,
										CasinoStore.avatarNames[index]) / 2,
						getY() + 60);
				if (getPrice(index) == 0)
					priceFont.draw(
							batch,
							"FREE",
							getX() + getWidth() / 2
									- MFont.getWidth(priceFont, "FREE") / 2,
							getY() + 25);
				else if (DataStore.getInstance()
						.getBoughtAvatars().contains("," + index + ",")) {
					priceFont.draw(
							batch,
							"USE",
							getX() + getWidth() / 2
									- MFont.getWidth(priceFont, "USE") / 2,
							getY() + 25);
				} else {
					// The chip sits just left of the centred price text, with a gap of a tenth of
					// its own width.
					greenChip
							.setPosition(
									getX()
											+ getWidth()
											/ 2
											- MFont.getWidth(priceFont,
													getPrice(index) + "") / 2
											- greenChip.getWidth() * 1.1f,
									getY() + 5);
					greenChip.draw(batch);
					priceFont.draw(
							batch,
							getPrice(index) + "",
							getX() + getWidth() / 2
									- MFont.getWidth(priceFont,
											getPrice(index) + "") / 2,
							getY() + 25);
				}
				frame.draw(batch);
			}
		}
	}
}

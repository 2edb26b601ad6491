package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.interfaces.InappListener;
import com.drarato.teenpatti.interfaces.MultiScreen;

/**
 * The chip shop: one button per chip pack. A button starts the store's purchase and leaves the
 * popup open; the chips of a finished purchase are credited through the tab's updateBalance
 * (DataStore and the server), also when the popup has been closed in the meantime.
 */
public class BuyChipsPop extends MyDialogBox implements InappListener {

	private static final String[] PACKS = { "50K", "200K", "1M", "2M", "20M", "200M", "1B", "5B" };

	private Sprite bg;
	private BitmapFont titleFont;
	private MyButton[] packButtons = new MyButton[PACKS.length];
	private final Casino casino;
	private final MultiScreen screen;

	public BuyChipsPop(Stage stage, Skin skin, DialogCloseInterface cancelInterface, Casino casino,
			MultiScreen screen) {
		super(stage, skin, cancelInterface);
		this.casino = casino;
		this.screen = screen;
		setSprite();
		setFonts();
	}

	private void setFonts() {
		titleFont = setFont(45, Color.GOLD);
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		bg = atlas.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.9f);
		bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);

		// Two columns centred on x 265 and 535, four rows 65 apart from y 280 down.
		for (int i = 0; i < packButtons.length; i++) {
			packButtons[i] = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
			packButtons[i].setSize(packButtons[i].getWidth() * 0.6f, packButtons[i].getHeight() * 0.6f);
			packButtons[i].setColor(Color.YELLOW);
			packButtons[i].setText(PACKS[i] + " CHIPS", setFont(30, Color.WHITE));
			packButtons[i].setPosition((i % 2 == 0 ? 265 : 535) - packButtons[i].getWidth() / 2, 280 - (i / 2) * 65);
		}
	}

	@Override
	public void setPane() {
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		titleFont.draw(batch, "BUY CHIPS", 150, 400, 500, Align.center, false);
		for (int i = 0; i < packButtons.length; i++)
			packButtons[i].draw(batch);
		batch.end();

		handleClicks();
	}

	private void handleClicks() {
		for (int i = 0; i < packButtons.length; i++) {
			if (packButtons[i].isClicked()) {
				buy(i);
				break;
			}
		}
	}

	private void buy(int pack) {
		switch (pack) {
		case 0: casino.buy50K(this);
			break;
		case 1: casino.buy200K(this);
			break;
		case 2: casino.buy1M(this);
			break;
		case 3: casino.buy2M(this);
			break;
		case 4: casino.buy20M(this);
			break;
		case 5: casino.buy200M(this);
			break;
		case 6: casino.buy1B(this);
			break;
		case 7: casino.buy5B(this);
			break;
		}
	}

	@Override
	public void onChipsPurchased(long chips) {
		screen.updateBalance(chips);
	}

	@Override
	public void onSpinPurchased() {
	}

	@Override
	public void disposeFonts() {
	}

	/**
	 * A touch outside the panel closes the dialog; inside, a hit only marks a pack button.
	 */
	public void handleTouch(Vector3 in) {
		if (!bg.getBoundingRectangle().contains(in.x, in.y)) {
			cancel();
			return;
		}
		for (int i = 0; i < packButtons.length; i++) {
			if (packButtons[i].contains(in)) {
				packButtons[i].setClicked();
				break;
			}
		}
	}
}

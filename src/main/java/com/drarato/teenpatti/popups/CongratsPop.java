/*
 * Shows a panel with a gold title and the prize line. It has no buttons and no touch handling, so
 * render only draws and nothing here closes it.
 */
package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyDialogBox;

/**
 * The free spin's prize, e.g. "2.5K". FreeSpinPop has already credited it, and closes this on any
 * touch or on back.
 */
public class CongratsPop extends MyDialogBox {

	private Sprite bg;
	private BitmapFont titleFont, font;
	private final String amount;

	public CongratsPop(Stage stage, Skin skin, DialogCloseInterface cancelInterface, String amount) {
		super(stage, skin, cancelInterface);
		// Shown as given; "2.5K" gives "YOU WON 2.5K CHIPS".
		this.amount = amount;
		setSprite();
		setFonts();
	}

	private void setFonts() {
		titleFont = setFont(45, Color.GOLD);
		font = setFont(50, Color.WHITE);
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		bg = atlas.createSprite("pop");
		bg.setColor(Color.ROYAL);
		// 0.85, a little smaller than the 0.9 of the other panels.
		bg.setScale(0.85f);
		bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
	}

	@Override
	public void setPane() {
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		// A 500-wide box from x 150 is centred on x 400, the screen's middle; the title sits 100
		// above the prize line.
		titleFont.draw(batch, "CONGRATULATIONS!", 150, 340, 500, Align.center, true);
		font.draw(batch, "YOU WON " + amount + " CHIPS", 150, 240, 500, Align.center, true);
		batch.end();
	}

	@Override
	public void disposeFonts() {
	}
}

/*
 * Shows a fixed "connection not working" message over a tinted, scaled background centred on the
 * point (400, 240). The constructor builds the sprite before the font, and render draws both
 * inside its own begin/end pair. The only input is handleTouch, which calls cancel when a touch
 * lands outside the background.
 */
package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyDialogBox;

public class ConnectionErrorPop extends MyDialogBox {

	private Sprite bg;
	private BitmapFont font;

	public ConnectionErrorPop(Stage stage, Skin skin, DialogCloseInterface cancelInterface) {
		super(stage, skin, cancelInterface);
		setSprite();
		setFonts();
	}

	private void setFonts() {
		font = setFont(45, Color.WHITE);
	}

	@Override
	public void setSprite() {
		bg = MyAssetManager.getInstance().getGraphics().createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.925F);
		// Subtracting half the unscaled size puts the sprite's centre at (400, 240).
		bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
	}

	@Override
	public void setPane() {
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();

		bg.draw(batch);
		// The text wraps in a 500-wide box from x 150 to 650, centred, so it sits over
		// the middle of the background.
		font.draw(batch, "INTERNET CONNECTION IS NOT WORKING PROPERLY PLEASE CHECK" + " YOUR CONNECTION SETTINGS.", 150, 365, 500, Align.center, true);
		batch.end();
	}

	@Override
	public void disposeFonts() {
	}

	/**
	 * getBoundingRectangle reflects the sprite as drawn, including its 0.925 scale, so a touch
	 * just outside the visible box closes the popup.
	 */
	public void handleTouch(float x, float y) {
		if(!bg.getBoundingRectangle().contains(x, y))
			cancel();
	}

}

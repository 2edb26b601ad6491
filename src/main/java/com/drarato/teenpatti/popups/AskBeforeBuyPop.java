/*
 * Asks the player to confirm the purchase of one avatar and applies it on yes. handleTouch only
 * marks a button as clicked, or closes the dialog on a touch outside the background. render draws
 * the dialog and then polls the buttons. A confirmed purchase subtracts the price from the balance
 * for the current mode and passes the negative amount to the screen. It then records the avatar as
 * owned, selects it and closes the dialog.
 */
package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.screens.GameScreen;

class AskBeforeBuyPop extends MyDialogBox {

	private Sprite bg, alpha, greenChip;
	private BitmapFont font;
	private MyButton yesButton, noButton;
	private final Sprite avatar;
	private final String name;
	private final long price;
	private final int avatarIndex;
	private final GameScreen screen;

	public AskBeforeBuyPop(Stage stage, Skin skin,
			DialogCloseInterface cancelInterface, Sprite sprite, String name,
			long price, int index, GameScreen screen) {
		super(stage, skin, cancelInterface);
		this.screen = screen;
		this.avatarIndex = index;
		// Copies the sprite, so positioning it here does not move the caller's sprite.
		this.avatar = new Sprite(sprite);
		this.name = name;
		this.price = price;
		// The fonts must exist before setSprite, which measures text with font to place the
		// avatar.
		setFonts();
		setSprite();
	}

	private void setFonts() {
		font = setFont(40, Color.WHITE);
	}

	@Override
	public void setSprite() {
		TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();
		bg = graphics.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(.90f);
		bg.setPosition(400 - (bg.getWidth() / 2), 240 - (bg.getHeight() / 2));

		alpha = graphics.createSprite("button");
		alpha.setBounds(0, 0, 800, 480);
		alpha.setColor(0, 0, 0, .35f);
		yesButton = new MyButton(graphics.createSprite("pop button"), null, "",
				true, false);
		yesButton.setSize(yesButton.getWidth() * .5f, yesButton.getHeight()
				* .5f);
		yesButton.setColor(Color.YELLOW);
		yesButton.setText("YES", setFont(45, Color.WHITE));
		// The buttons are halved in size and centred at x 275 and 525 on the 800-wide layout.
		yesButton.setPosition(275 - (yesButton.getWidth() / 2), 100);

		noButton = new MyButton(graphics.createSprite("pop button"), null, "",
				true, false);
		noButton.setSize(noButton.getWidth() * .5f, noButton.getHeight() * .5f);
		noButton.setColor(Color.YELLOW);
		noButton.setText("NO", setFont(45, Color.WHITE));
		noButton.setPosition(525 - (noButton.getWidth() / 2), 100);

		greenChip = graphics.createSprite("greenchip");
		greenChip.setSize(35, 35);
		// Placed between the "for" text at x 290 and the price at x 395.
		greenChip.setPosition(355, 207.5f);

		// The title holds a run of spaces where the avatar goes. Its x is the left edge of the
		// centred title plus the width of "Buy ", which matches how render centres the same string
		// at 400.
		avatar.setPosition(
				400
						+ MFont.getWidth(font, "Buy ")
						- MFont.getWidth(font, "Buy                " + name
								+ " Avatar") / 2, 250);
	}

	@Override
	public void setPane() {
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		alpha.draw(batch);
		bg.draw(batch);
		avatar.draw(batch);
		greenChip.draw(batch);
		font.draw(batch, "Buy                " + name + " Avatar", 400
				- MFont.getWidth(font, "Buy                " + name + " Avatar")
				/ 2, 300);
		font.draw(batch, "for", 290, 235);
		font.draw(batch, price + "?", 395, 235);
		drawOptions(batch);
		batch.end();
		// Clicks are polled after drawing, once per frame, from the flags that handleTouch sets.
		handleClicks();
	}

	private void handleClicks() {
		if (yesButton.isClicked()) {
			// No balance check happens here; AllAvatars opens this popup only when the balance
			// covers the price.
			DataStore.getInstance().setAmount(
					DataStore.getInstance().getAmount(CasinoStore.getInstance().online) - price,
			        CasinoStore.getInstance().online);
			// The screen gets the change as a negative amount, for example -5000 for avatar 20.
			screen.updateBalance(-price);
			DataStore.getInstance()
					.addAvatars(avatarIndex);
			DataStore.getInstance()
					.setSelectedAvatar(avatarIndex);
			cancel();
		} else if (noButton.isClicked()) {
			cancel();
		}
	}

	private void drawOptions(SpriteBatch batch) {
		yesButton.draw(batch);
		noButton.draw(batch);
	}

	@Override
	public void disposeFonts() {

	}

	public void handleTouch(Vector3 vec) {
		// Yes is tested before no, and a touch outside the background's bounding rectangle closes
		// the dialog without buying.
		if (yesButton.contains(vec))
			yesButton.setClicked();
		else if (noButton.contains(vec))
			noButton.setClicked();
		else if (!bg.getBoundingRectangle().contains(vec.x, vec.y))
			cancel();
	}
}

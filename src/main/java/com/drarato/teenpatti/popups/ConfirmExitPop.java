/*
 * Draws a yes/no panel and acts on the choice one frame late. handleTouch only marks a button; the
 * next render draws, then handleClicks reads the mark, runs onYes for YES and closes the dialog
 * either way. Subclasses pass their own question and override onYes, as CloseTabPop does with a
 * null screen.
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
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.interfaces.MultiScreen;

/**
 * Asks before leaving a game opened from ExitPop: exit true goes back to the lobby, false closes
 * the tab. The game's own exitToLobby and closeTab settle the chips.
 */
public class ConfirmExitPop extends MyDialogBox {

	private Sprite bg;
	private BitmapFont font;
	private MyButton yesButton, noButton;
	private final MultiScreen screen;
	private final boolean exit;
	private final String question;

	public ConfirmExitPop(Stage stage, Skin skin, DialogCloseInterface cancelInterface, MultiScreen screen,
			boolean exit) {
		// exit picks both the question and, in onYes, the action, so the two always match.
		this(stage, skin, cancelInterface, screen, exit,
				exit ? "DO YOU WANT TO EXIT TO LOBBY?" : "DO YOU WANT TO CLOSE THIS TAB?");
	}

	/**
	 * Takes any question; screen is only read by the default onYes, so it may be null when onYes
	 * is overridden.
	 */
	protected ConfirmExitPop(Stage stage, Skin skin, DialogCloseInterface cancelInterface, MultiScreen screen,
			boolean exit, String question) {
		super(stage, skin, cancelInterface);
		this.screen = screen;
		this.exit = exit;
		this.question = question;
		setSprite();
		font = setFont(40, Color.WHITE);
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		bg = atlas.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.9f);
		bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);

		// Both buttons are half size with their bottom edge at y 100; YES is centred on x 275 and
		// NO on x 525, either side of the middle at 400.
		yesButton = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		yesButton.setSize(yesButton.getWidth() * 0.5f, yesButton.getHeight() * 0.5f);
		yesButton.setColor(Color.RED);
		yesButton.setText("YES", setFont(45, Color.WHITE));
		yesButton.setPosition(275 - yesButton.getWidth() / 2, 100);

		noButton = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		noButton.setSize(noButton.getWidth() * 0.5f, noButton.getHeight() * 0.5f);
		noButton.setColor(Color.YELLOW);
		noButton.setText("NO", setFont(45, Color.WHITE));
		noButton.setPosition(525 - noButton.getWidth() / 2, 100);
	}

	@Override
	public void setPane() {
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		// Wrapped and centred in a 500-wide box from x 150, so long questions such as
		// CloseTabPop's take several lines.
		font.draw(batch, question, 150, 350, 500, Align.center, true);
		yesButton.draw(batch);
		noButton.draw(batch);
		batch.end();

		handleClicks();
	}

	private void handleClicks() {
		// isClicked clears the mark as it reports it, so each touch acts once.
		if (yesButton.isClicked()) {
			onYes();
			// YES runs its action and then closes; NO only closes.
			cancel();
		} else if (noButton.isClicked()) {
			cancel();
		}
	}

	protected void onYes() {
		if (exit)
			screen.exitToLobby();
		else
			screen.closeTab();
	}

	@Override
	public void disposeFonts() {
	}

	/**
	 * A touch outside the panel closes the dialog; inside, a hit only marks a button.
	 */
	public void handleTouch(float x, float y) {
		// The bounding rectangle includes the 0.9 scale, so the hit area is the drawn panel; YES
		// is tested before NO.
		if (!bg.getBoundingRectangle().contains(x, y))
			cancel();
		else if (yesButton.getBoundingRectangle().contains(x, y))
			yesButton.setClicked();
		else if (noButton.getBoundingRectangle().contains(x, y))
			noButton.setClicked();
	}
}

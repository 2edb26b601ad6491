/*
 * Asks the player whether to rate the game, with YES and LATER buttons on a centred panel.
 * handleTouch only marks a button as clicked, or cancels on a tap outside the panel. render draws
 * the frame and then calls handleClicks, which acts on a marked button. YES asks the GameChooser
 * screen to take the review and records in DataStore that it was asked, then closes the popup;
 * LATER closes it without recording anything.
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
import com.badlogic.gdx.utils.Align;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.screens.GameChooser;

public class ReviewPop extends MyDialogBox {
	private Sprite bg;
	private BitmapFont font;
	private MyButton yesButton,noButton;
	private final GameChooser screen;
	
	public ReviewPop(Stage stage, Skin skin, DialogCloseInterface cancelInterface, GameChooser screen) {
		super(stage, skin, cancelInterface);
		this.screen=screen;
		setSprite();
		setFonts();
	}
	
	//Set fonts
	private void setFonts(){
		font=setFont(50, Color.WHITE);
	}

	//Set sprite
	@Override
	public void setSprite() {
		TextureAtlas atlas=MyAssetManager.getInstance().getGraphics();
		bg=atlas.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.9f);
		// Centres the unscaled size on the point (400, 240).
		bg.setPosition(400-bg.getWidth()/2, 240-bg.getHeight()/2);
		yesButton=new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		yesButton.setSize(yesButton.getWidth()*0.5f, yesButton.getHeight()*0.5f);
		yesButton.setColor(Color.YELLOW);
		yesButton.setText("YES", setFont(45, Color.WHITE));
		// The buttons are centred on x 275 and 525, the same distance either side of the panel's
		// centre at 400, both at y 100.
		yesButton.setPosition(275-yesButton.getWidth()/2, 100);
		noButton=new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		noButton.setSize(noButton.getWidth()*0.5f, noButton.getHeight()*0.5f);
		noButton.setColor(Color.YELLOW);
		noButton.setText("LATER", setFont(45, Color.WHITE));
		noButton.setPosition(525-noButton.getWidth()/2, 100);
	}

	//Set pane
	@Override
	public void setPane() {
		//method override
	}

	//render
	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		// The text wraps in a 500 px box starting at x 150, so it is centred on x 400.
		font.draw(batch, "WOULD YOU LIKE TO RATE THIS GAME WITH 5 STAR?", 150, 350, 500, Align.center, true);
		yesButton.draw(batch);
		noButton.draw(batch);
		batch.end();
		// Clicks are checked after batch.end(), once the frame is drawn, so a click marked by
		// handleTouch is acted on during the next render.
		handleClicks();
	}

	//Handle clicks
	private void handleClicks() {
		if(yesButton.isClicked()){
			// takeReview is called before setReviewAsked, and cancel comes last.
			screen.takeReview();
			DataStore.getInstance().setReviewAsked();
			cancel();
		}else if(noButton.isClicked())
			cancel();
	}

	//Disposing Fonts
	@Override
	public void disposeFonts() {
		//method Override
	}
	
	//Handle touch
	public void handleTouch(Vector3 touch) {
		// The checks run in order: a tap outside the panel cancels before any button is tested, so
		// a button is only marked for a tap inside the panel.
		if(!bg.getBoundingRectangle().contains(touch.x, touch.y))
			cancel();
		else if(yesButton.contains(touch))
			yesButton.setClicked();
		else if(noButton.contains(touch))
			noButton.setClicked();
	}
}

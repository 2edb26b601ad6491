/*
 * Asks the player whether they want to give feedback, with YES and LATER buttons. handleTouch
 * marks the touched button, and the next render draws, then calls handleClicks to act on it. YES
 * calls takeFeedback on the GameChooser screen, records in DataStore that the review was asked,
 * and closes the popup. LATER only closes it, leaving that DataStore flag as it was.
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

public class FeedbackPop extends MyDialogBox {

	private Sprite bg;
	private MyButton yesButton;
	private BitmapFont font;
	private MyButton noButton;
	private final GameChooser screen;

	public FeedbackPop(Stage stage, Skin skin, DialogCloseInterface cancelInterface, GameChooser screen) {
		super(stage, skin, cancelInterface);
		this.screen = screen;
		setSprite();
		setFonts();
	}

	private void setFonts() {
		font = setFont(45, Color.WHITE);
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		bg = atlas.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.925f);
		bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
		
		yesButton = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		// Both buttons are halved from the atlas size and centred on x 275 and x 525, 250 apart on
		// the same row.
		yesButton.setSize(yesButton.getWidth()*0.5f, yesButton.getHeight()*0.5f);
		yesButton.setColor(Color.YELLOW);
		yesButton.setText("YES", setFont(45, Color.WHITE));
		yesButton.setPosition(275-yesButton.getWidth()/2, 100);
		
		noButton = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		noButton.setSize(noButton.getWidth()*0.5f, noButton.getHeight()*0.5f);
		noButton.setColor(Color.YELLOW);
		noButton.setText("LATER", setFont(45, Color.WHITE));
		noButton.setPosition(525-noButton.getWidth()/2, 100);
	}

	@Override
	public void setPane() {
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		
		bg.draw(batch);
		font.draw(batch, "WOULD YOU LIKE TO GIVE FEEDBACK ABOUT YOUR PROBLEMS IN THIS GAME?"
				, 150, 365, 500, Align.center, true);
		yesButton.draw(batch);
		noButton.draw(batch);
		batch.end();
		// Called after drawing, so a button marked in handleTouch takes effect on this frame.
		handleClicks();
	}
	
	private void handleClicks(){
		if(yesButton.isClicked()){
			screen.takeFeedback();
			// Recorded only on YES; LATER and touches outside the background close without
			// changing this DataStore flag.
			DataStore.getInstance().setReviewAsked();
			cancel();
		}
		else if(noButton.isClicked()){
			cancel();
		}
	}

	/**
	 * A touch outside the background closes the popup without recording anything.
	 */
	public void handleTouch(Vector3 loc) {
		if(!bg.getBoundingRectangle().contains(loc.x, loc.y))
			cancel();
		else if(yesButton.contains(loc))
				yesButton.setClicked();
		else if(noButton.contains(loc))
			noButton.setClicked();
	}

	@Override
	public void disposeFonts() {
	}

}

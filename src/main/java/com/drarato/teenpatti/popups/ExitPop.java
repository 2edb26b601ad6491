/*
 * Settings popup with sound, music and vibration toggles plus two buttons that open a confirmation
 * popup (true for exit to lobby, false for close tab). Touch and action are split across two
 * calls. handleTouch only marks the touched MyButton as clicked. The next render draws the
 * buttons, then calls handleClicks, which acts on the mark. Each toggle has an on and an off
 * button at the same spot. The DataStore flag picks which one is drawn and which one accepts
 * touches, so flipping the flag swaps the visible button.
 */
package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.interfaces.MultiScreen;

public class ExitPop extends MyDialogBox {

	private Sprite bg;
	private MultiScreen screen;
	/**
	 * Each on/off pair shares one position, and only the variant that matches the current
	 * DataStore flag is drawn or touchable.
	 */
	private MyButton soundOn, soundOff, musicOn, musicOff, vibrationOn, vibrationOff;
	private MyButton closeTab;
	private MyButton exitLobby;

	public ExitPop(Stage stage, Skin skin, DialogCloseInterface cancelInterface,
			MultiScreen screen) {
		super(stage, skin, cancelInterface);
		this.screen = screen;
		setSprite();
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		bg = atlas.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.9f);
		bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
		
		soundOn = new MyButton(atlas.createSprite("Sound"), null, "", true, false);
		soundOff = new MyButton(atlas.createSprite("Sound off"), null, "", true, false);
		musicOn = new MyButton(atlas.createSprite("Music On"), null, "", true, false);
		musicOff = new MyButton(atlas.createSprite("Music Off"), null, "", true, false);
		vibrationOn = new MyButton(atlas.createSprite("vibration on"), null, "", true, false);
		vibrationOff = new MyButton(atlas.createSprite("vibration off"), null, "", true, false);
		
		// The three toggles sit 100 units apart on one row at y 350.
		soundOn.setPosition(276, 350);
		soundOff.setPosition(276, 350);
		musicOn.setPosition(376, 350);
		musicOff.setPosition(376, 350);
		vibrationOn.setPosition(476, 350);
		vibrationOff.setPosition(476, 350);
		
		exitLobby = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		exitLobby.setColor(Color.YELLOW);
		exitLobby.setText("EXIT TO LOBBY", setFont(45, Color.WHITE));
		// Horizontally centred on x 400, with the close button 100 units below.
		exitLobby.setPosition(400-exitLobby.getWidth()/2, 200);

		closeTab = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		closeTab.setColor(Color.RED);
		closeTab.setText("CLOSE TAB", setFont(45, Color.WHITE));
		closeTab.setPosition(400-closeTab.getWidth()/2, 100);
	}

	@Override
	public void setPane() {
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		drawOptions(batch);
		batch.end();
		
		// Runs after drawing, so a touch marked since the last frame is acted on here.
		handleClicks();
	}
	
	/**
	 * The else-if chain acts on at most one clicked button per frame. A toggle inverts its
	 * DataStore flag whichever variant was clicked, for example sound true becomes false.
	 */
	private void handleClicks(){
		if(soundOn.isClicked() || soundOff.isClicked())
			DataStore.getInstance().setSound(!DataStore.getInstance().isSound());
		else if(musicOn.isClicked() || musicOff.isClicked())
			DataStore.getInstance().setMusic(!DataStore.getInstance().isMusic());
		else if(vibrationOn.isClicked() || vibrationOff.isClicked())
			DataStore.getInstance().setVibration(!DataStore.getInstance().isVibration());
		else if(exitLobby.isClicked()){
			// The popup closes itself after asking the screen to open the confirmation, so the
			// confirmation replaces it.
			screen.openConfirmationPop(true);
			cancel();
		}
		else if(closeTab.isClicked()){
			screen.openConfirmationPop(false);
			cancel();
		}
			
	}

	/**
	 * Toggle buttons draw only their sprite, while the two action buttons use MyButton.draw with
	 * the text set in setSprite.
	 */
	private void drawOptions(SpriteBatch batch) {
		if(DataStore.getInstance().isSound())
			soundOn.getSprite().draw(batch);
		else
			soundOff.getSprite().draw(batch);
		if(DataStore.getInstance().isMusic())
			musicOn.getSprite().draw(batch);
		else
			musicOff.getSprite().draw(batch);
		if(DataStore.getInstance().isVibration())
			vibrationOn.getSprite().draw(batch);
		else
			vibrationOff.getSprite().draw(batch);
		exitLobby.draw(batch);
		closeTab.draw(batch);
	}

	@Override
	public void disposeFonts() {
	}

	/**
	 * A touch outside the background closes the popup. Inside it, the flag checks let only the
	 * currently visible variant of a toggle accept the touch, because both variants share the same
	 * rectangle.
	 */
	public void handleTouch(float x, float y) {
		if (!bg.getBoundingRectangle().contains(x, y))
			cancel();
		else if(DataStore.getInstance().isSound() && soundOn.getBoundingRectangle().contains(x, y))
			soundOn.setClicked();
		else if(!DataStore.getInstance().isSound() && soundOff.getBoundingRectangle().contains(x, y))
			soundOff.setClicked();
		else if(DataStore.getInstance().isMusic() && musicOn.getBoundingRectangle().contains(x, y))
			musicOn.setClicked();
		else if(!DataStore.getInstance().isMusic() && musicOff.getBoundingRectangle().contains(x, y))
			musicOff.setClicked();
		else if(DataStore.getInstance().isVibration() && vibrationOn.getBoundingRectangle().contains(x, y))
			vibrationOn.setClicked();
		else if(!DataStore.getInstance().isVibration() && vibrationOff.getBoundingRectangle().contains(x, y))
			vibrationOff.setClicked();
		else if(exitLobby.getBoundingRectangle().contains(x, y))
			exitLobby.setClicked();
		else if(closeTab.getBoundingRectangle().contains(x, y))
			closeTab.setClicked();
	}

}

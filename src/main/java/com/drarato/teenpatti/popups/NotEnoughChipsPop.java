/*
 * Shows a modal "not enough chips" popup: a dimmed 800x480 backdrop, a centred panel with the
 * caller's message, and up to three action buttons. Touches arrive through handleTouch, which
 * either closes the popup (touch outside the panel) or marks the touched button as clicked. The
 * next render draws everything and then acts on that flag by calling the matching MultiScreen
 * action. The watch-video button is drawn and made touchable only while screen.canShowAd() is
 * true.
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
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.interfaces.MultiScreen;

public class NotEnoughChipsPop extends MyDialogBox {
	private MultiScreen screen;
	private Sprite bg, alpha;
	private MyButton watchVideo,buyChips,freeChips;
	private BitmapFont font;
	/**
	 * The words appended after "YOUR ACCOUNT NEEDS MORE CHIPS TO ", so the caller supplies the end
	 * of the sentence.
	 */
	private String msg;

	public NotEnoughChipsPop(Stage stage, Skin skin, DialogCloseInterface cancelInterface,MultiScreen screen,String msg) {
		super(stage, skin, cancelInterface);
		this.msg=msg;
		this.screen=screen;
		setSprite();
		setFonts();
	}
	
	private void setFonts() {
		font=setFont(40, Color.GOLDENROD);
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas=MyAssetManager.getInstance().getGraphics();
		bg=atlas.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.9f);
		// Centres the panel on (400,240), the middle of the 800x480 area that the backdrop covers.
		bg.setPosition(400-bg.getWidth()/2, 240-bg.getHeight()/2);
		
		// dimmed full-screen backdrop behind the popup
		alpha=atlas.createSprite("button");
		alpha.setSize(800, 480);
		alpha.setColor(0,0,0,0.4f);
		
		// All three buttons use the same "pop button" sprite at 60% size. Watch video is centred
		// at x=400 on row y=150; buy and free chips are centred at x=275 and x=525 on row y=80.
		watchVideo=new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		watchVideo.setSize(watchVideo.getWidth()*0.6f, watchVideo.getHeight()*0.6f);
		watchVideo.setColor(Color.BLUE);
		watchVideo.setText("WATCH VIDEO", setFont(25, Color.WHITE));
		watchVideo.setPosition(400-watchVideo.getWidth()/2, 150);
		
		buyChips=new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		buyChips.setSize(buyChips.getWidth()*0.6f, buyChips.getHeight()*0.6f);
		buyChips.setColor(Color.YELLOW);
		buyChips.setText("BUY CHIPS", setFont(25, Color.WHITE));
		buyChips.setPosition(275-buyChips.getWidth()/2, 80);
		
		freeChips=new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		freeChips.setSize(freeChips.getWidth()*0.6f, freeChips.getHeight()*0.6f);
		freeChips.setColor(Color.RED);
		freeChips.setText("GET FREE CHIPS", setFont(25, Color.WHITE));
		freeChips.setPosition(525-freeChips.getWidth()/2, 80);
	}

	@Override
	public void setPane() {
	
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		alpha.draw(batch);
		bg.draw(batch);
		
		font.draw(batch,"YOUR ACCOUNT NEEDS MORE CHIPS TO "+msg, bg.getX()+bg.getWidth()*0.1f, 380, bg.getWidth()*0.8f, Align.center, true);
		// The same canShowAd check guards the touch test in handleTouch, so the button cannot be
		// flagged while it is hidden.
		if(screen.canShowAd())
		watchVideo.draw(batch);
		buyChips.draw(batch);
		freeChips.draw(batch);
		
		batch.end();
		
		// Runs after drawing and reacts to flags that handleTouch set on an earlier touch.
		handleClicks();
	}

	private void handleClicks() {
		// Watching a video keeps the popup open. Buying or getting free chips hands off to the
		// screen and then closes it.
		if(watchVideo.isClicked())
			screen.startVideo();
		else if(buyChips.isClicked()) {
			screen.openBuyChips();
			cancel();
		}
		else if(freeChips.isClicked()) {
			screen.openFreeChips();
			cancel();
		}
	}

	@Override
	public void disposeFonts() {
		
	}
	
	public void handleTouch(Vector3 in) {
		// Hit-tests against the panel's bounding rectangle, so any touch on the dimmed backdrop
		// dismisses the popup.
		if(!bg.getBoundingRectangle().contains(in.x, in.y))
			cancel();
		else {
			if(screen.canShowAd() && watchVideo.contains(in))
				watchVideo.setClicked();
			else if(buyChips.contains(in))
				buyChips.setClicked();
			else if(freeChips.contains(in))
				freeChips.setClicked();
		}
	}
}

package com.drarato.teenpatti.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.Timer;
import com.drarato.teenpatti.games.PokerGame;

import java.text.DecimalFormat;

/**
 * Vertical raise slider. The height of the chip stack maps to a share of the player's cash.
 */
public class RaisePop extends MyDialogBox {
	private Timer raiseAnimationTimer=new Timer(100, false);
	private boolean raiseAnimation=true;
	private Sprite bg,label,chips,chip,raiseChips;
	private float limit,raiseY,fixY;
	private long toCall;
	private PokerGame game;
	private BitmapFont font;
	private String tempStr;
	private DecimalFormat format;
	
	public RaisePop(Stage stage, Skin skin, DialogCloseInterface cancelInterface, PokerGame poker) {
		super(stage, skin, cancelInterface);
		game=poker;
		setSprite();
		setFonts();
		setRaise();
	}
	
	//Set raise y position
	private void setRaise() {
		// The float cast avoids integer division. The bar starts at the amount needed to call, on
		// the scale getPercentage reads, and fixY keeps that as the drag floor. For example, toBet
		// 200, onBet 100 and cashInHand 1000 give 47.5 + 30.25 = 77.75.
		toCall = game.toBet-game.player.onBet;
		fixY = raiseY = 47.5f+302.5f*((float)toCall/game.player.cashInHand);
	}
	//Set fonts for the game
	private void setFonts() {
		font=setFont(22, Color.GOLDENROD);
	}

	//Set sprite
	@Override
	public void setSprite() {
		TextureAtlas atlas=MyAssetManager.getInstance().getGraphics();
		bg=atlas.createSprite("raise");
		bg.setBounds(680, 47.5f, 120, 345);
		bg.setAlpha(0.35f);
		label=atlas.createSprite("raise");
		label.setBounds(680, 394, 120, 45);
		label.setColor(Color.ROYAL);
		chips=atlas.createSprite("raisechip");
		chips.setAlpha(0.85f);
		chips.setSize(chips.getWidth()*0.45f, chips.getHeight()*0.45f);
		chips.setX(bg.getX()+bg.getWidth()/2-chips.getWidth()/2);
		raiseChips=atlas.createSprite("raisechip");
		raiseChips.setAlpha(0.45f);
		raiseChips.setSize(raiseChips.getWidth()*0.45f, raiseChips.getHeight()*0.45f);
		raiseChips.setX(bg.getX()+bg.getWidth()/2-raiseChips.getWidth()/2);
		chip=atlas.createSprite("redchip");
		chip.setSize(chip.getWidth()*0.35f, chip.getWidth()*0.35f);
		chip.setPosition(label.getX()+10, label.getY()+label.getHeight()/2-chip.getHeight()/2);
	}

	//set pane
	@Override
	public void setPane() {
		//method override
	}

	//render
	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		label.draw(batch);
		drawRaiseAnimation(batch);
		drawRaisedChips(batch);
		batch.end();
	}
	
	//Draw raised chips
	private void drawRaisedChips(SpriteBatch batch) {
		// Chips overlap, one every third of a chip's height, up to raiseY.
		for(float i=bg.getY()+5;i<raiseY;i+=chips.getHeight()/3){
			chips.setY(i);
			chips.draw(batch);
		}
		chip.draw(batch);
		font.draw(batch, getInKorMorB(getAmountToRaise()), chip.getX()+chip.getWidth()+5, label.getY()+label.getHeight()*0.65f);
	}
	
	//Get raise percentage
	private float getPercentage() {
		// Maps y to a fraction of the cash. The drag cap 350 gives (350-47.5)/302.5 = 1.0, which
		// is all the cash.
		return (raiseY-47.5f)/302.5f;
	}
	
	//Get inK, inM, inB
	public String getInKorMorB(long amount) {
		tempStr = "";
		if (format == null)
			format = new DecimalFormat("#.#");
		// "#.#" keeps one decimal and drops a trailing zero: 1500000 gives "1.5M" and 2000 gives
		// "2K".
		if (amount >= 1000000000L)
			tempStr = format.format(amount/1000000000f) + "B";
		else if (amount >= 1000000L)
			tempStr = format.format(amount/1000000f) + "M";
		else if (amount >= 1000L)
			tempStr = format.format(amount/1000f) + "K";
		else
			tempStr = "" + amount;
		return tempStr;
	}
	
	//Draw raise animation
	private void drawRaiseAnimation(SpriteBatch batch) {
		if(raiseAnimation){
			if(!raiseAnimationTimer.isTimerStarted())
				raiseAnimationTimer.start();
			if(raiseAnimationTimer.isTimeOver()){
				// Each tick adds a third of a chip height. The modulo restarts the idle stack once
				// it passes 350.
				limit=(limit+raiseChips.getHeight()/3)%350f;
				raiseAnimationTimer.reset();
			}
			for(float i=bg.getY()+5;i<limit;i+=raiseChips.getHeight()/3){
				raiseChips.setY(i);
				raiseChips.draw(batch);
			}
		}
	}
	
	//Disposing Fonts
	@Override
	public void disposeFonts() {
		//Method Override
	}
	
	//Handle drag towards raise chips bar
	public void handleDrag(int screenY) {
		// The bar only moves strictly between the call floor and 350. The first accepted drag
		// stops the idle animation for good.
		if(screenY > fixY && screenY < 350){
			raiseAnimation=false;
			raiseY=screenY;
		}
	}
	
	//Handle touch towards cancel
	public void handleTouch(float x, float y) {
		if(!bg.getBoundingRectangle().contains(x, y))
			cancel();
	}
	
	//Get raise amount
	public long getAmountToRaise(){
		// The long cast drops any fraction; the amount to call is the floor, which float rounding
		// could miss.
		return Math.max(toCall, (long) (game.player.cashInHand*getPercentage()));
	}
}

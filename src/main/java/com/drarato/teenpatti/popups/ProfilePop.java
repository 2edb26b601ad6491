/*
 * Shows a profile popup for one online player: the avatar flies from its table seat into a panel
 * and grows, then the panel shows the name, a level bar and three stat rows. setSprite builds the
 * sprites, works out the level text and bar fill once, and starts the tween. Each frame, render
 * checks the avatar's scale to decide whether the panel is ready to draw. Player data comes from
 * the CasinoStore list at playerIndex, and seatNo picks the start point in GameView.avaPos. Level
 * thresholds start at 10 and grow by a factor of 1.5, over at most 130 steps.
 */
package com.drarato.teenpatti.popups;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.SpriteAccessor;
import com.drarato.teenpatti.games.GameView;

public class ProfilePop extends MyDialogBox {
	private BitmapFont bigFont, midFont, smallFont,tinyFont;
	private Sprite bg,pic,frame,lvlBar,lvlFill,line,rowBg;
	private String level;
	private final int playerIndex;
	private final boolean isPoker;
	
	public ProfilePop(Stage stage, Skin skin, DialogCloseInterface cancelInterface, int playerIndex, int seatNo, boolean isPoker) {
		super(stage, skin, cancelInterface);
		this.playerIndex = playerIndex;
		this.seatNo=seatNo;
		this.isPoker=isPoker;
		// The fields above must be set before this call, because setSprite reads playerIndex and
		// seatNo.
		setSprite();
		setFonts();
	}
	
	//Set fonts
	private void setFonts(){
		// bigFont and midFont get the same size and colour; the first draws the name and the
		// second the stat rows.
		bigFont=setFont(35, Color.WHITE);
		midFont=setFont(35, Color.WHITE);
		smallFont=setFont(25, Color.GOLD);
		tinyFont=setFont(20, Color.GOLD);
	}

	//Set sprite
	private final int seatNo;
	@Override
	public void setSprite() {
		TextureAtlas atlas=MyAssetManager.getInstance().getGraphics();
		bg=atlas.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setSize(bg.getWidth()*0.9f, bg.getHeight()*0.9f);
		bg.setPosition(400-bg.getWidth()/2, 240-bg.getHeight()/2);
		pic=new Sprite(CasinoStore.getInstance().onlinePlayers.get(playerIndex).avatar);
		// The avatar starts as a 72 px square centred on the seat's avatar point, so the tween
		// begins where the player sits.
		pic.setBounds(GameView.avaPos[seatNo].x - 36, GameView.avaPos[seatNo].y - 36, 72, 72);
		
		frame=atlas.createSprite("frame");
		frame.setColor(Color.GOLD);
		// The frame takes the avatar's unscaled size with its own 1.8 scale, and it is placed from
		// the panel's top edge, not from the seat.
		frame.setBounds(bg.getX()+89.5f, bg.getY()+bg.getHeight()-102.5f, pic.getWidth(), pic.getHeight());
		frame.setScale(1.8f);	
		
		lvlBar=atlas.createSprite("button");
		lvlBar.setBounds(340, 290, 250, 20);
		
		
		lvlFill=atlas.createSprite("button");
		// getLvlWidth also sets the level text, so it has to run here, before render draws that
		// text.
		lvlFill.setSize(getLvlWidth(), 14);
		// The fill sits 3 px above the bar's bottom, so the 14 px fill is centred in the 20 px bar
		// (3 + 14 + 3 = 20).
		lvlFill.setPosition(lvlBar.getX(), lvlBar.getY()+3);
		lvlFill.setColor(Color.RED);
		
		line=atlas.createSprite("button");
		line.setBounds(bg.getX()+15, 240, bg.getWidth()-30, 5);
		line.setColor(Color.BLACK);
		
		rowBg=atlas.createSprite("button");
		// Only the size is set here; render moves this one sprite to each row's y before drawing
		// it.
		rowBg.setSize(bg.getWidth()-30, 40);
		rowBg.setColor(new Color(0,0,0,0.25f));
		
		startAnimation();
	}
	
	//Get level fill width
	private float getLvlWidth() {
		// Thresholds start at 10 and grow by 1.5 per level: 10, 15, 22.5, and so on. For example,
		// 5 points is below 10, so currentLevel is 0, the text is "Lvl 1" and the fill is
		// 250*5/10 = 125 px.
		int currentLevel=getLevel(CasinoStore.getInstance().onlinePlayers.get(playerIndex).points);
		level="Lvl "+(currentLevel+1);
		double prevPoints=getPointsForPreviousLevel(currentLevel);
		double nextPoints=getPointsForNextLevel(CasinoStore.getInstance().onlinePlayers.get(playerIndex).points);
		double points=CasinoStore.getInstance().onlinePlayers.get(playerIndex).points-prevPoints;
		double totalPoints=nextPoints-prevPoints;
		// A player on 12 points is level 1, shown as "Lvl 2": prev 10, next 15, fill 250*2/5 = 100
		// px.
		return (float) (250*(points/totalPoints));
	}
	
	//Get points for prev level
	private double getPointsForPreviousLevel(int level) {
		double points=0;
		// Level 0 starts from 0 points, and level n from the n-th threshold: 10, 15, 22.5, ...
		if(level == 0)
			points = 0;
		else{
			points=10;
			for(int i=1;i<=130;i++){
				if(i == level)
					break;
				points*=1.5;
			}
		}
		return points;
	}

	//Get level of player
	private int getLevel(double playerPoints) {
		// 130 stays only when the points reach all 130 thresholds, the last being 10*1.5^129.
		int playerLevel=130;	//highest level
		double points=10;
		// playerLevel ends as the number of thresholds not above the points.
		for(int j=1;j<=130;j++){
			if(points > playerPoints){
				playerLevel=j-1;
				break;
			}
			points*=1.5;
		}
		return playerLevel;
	}
	
	//Get points for next level
	private double getPointsForNextLevel(double playerPoints) {
		// Returns the first threshold above the points, using the same loop as getLevel, so
		// prevPoints and nextPoints bound the same level. If the points pass all 130 thresholds,
		// the value after the last multiply is returned.
		double points=10;
		int i=1;
		for(;i<=130;i++){
			if(points > playerPoints)
				break;
			points*=1.5;
		}
		return points;
	}

	//Set animation for pic: tween type 1 moves, tween type 3 scales
	private void startAnimation() {
		// Both tweens run together for 0.5 s on the shared tween manager, which updates them;
		// render waits for the 1.65 scale target.
		Timeline.createParallel()
		.push(Tween.to(pic, SpriteAccessor.POSITION, 0.5f)
				.target(bg.getX()+74, bg.getY()+bg.getHeight()-115))
		.push(Tween.to(pic, SpriteAccessor.SCALE, 0.5f)
				.target(1.65f, 1.65f))
		.start(CasinoStore.getInstance().getTweenManager());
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
		// Until the scale tween brings the scale to exactly 1.65, only the flying avatar is drawn;
		// the panel and its contents then appear together.
		if(pic.getScaleX() == 1.65f)
			bg.draw(batch);
		// The avatar is drawn after the background so it stays on top of the panel.
		pic.draw(batch);
		if(pic.getScaleX() == 1.65f){
			frame.draw(batch);
			bigFont.draw(batch, CasinoStore.getInstance().onlinePlayers.get(playerIndex).name, 
					frame.getX()+frame.getWidth()+20, frame.getY()+frame.getHeight()*0.9f);		
			lvlBar.draw(batch);
			lvlFill.draw(batch);
			// The level text is right-aligned to end at x 593, next to the bar's right end at 340
			// + 250 = 590.
			smallFont.draw(batch, level, 593-MFont.getWidth(smallFont, level), 335);
			line.draw(batch);
			// The three stat rows reuse rowBg, 50 px apart below line: y 190, 140 and 90.
			for(int i=0;i<3;i++){
				rowBg.setPosition(line.getX(), line.getY()-50-i*50);
				rowBg.draw(batch);
				midFont.draw(batch, getLabel(i), rowBg.getX()+5, 
						rowBg.getY()+rowBg.getHeight()*0.75f);			
				// The value is right-aligned 5 px in from the row's right edge, and the label sits
				// 5 px in from the left.
				midFont.draw(batch, getAnswer(i), rowBg.getX()+rowBg.getWidth()-5-
						MFont.getWidth(midFont, getAnswer(i)), rowBg.getY()+rowBg.getHeight()*0.75f);
			}
		}

		batch.end();
	}
	
	//Get Answer
    private String getAnswer(int i) {
    	// render only passes indexes 0 to 2; any other index returns null.
    	String s=null;
		switch(i){
		case 0:s=CasinoStore.getInstance().onlinePlayers.get(playerIndex).winPercentage+"%";break;
		case 1:s=""+CasinoStore.getInstance().onlinePlayers.get(playerIndex).winStreak;break;
		case 2:s=getHandName(CasinoStore.getInstance().onlinePlayers.get(playerIndex).highestHand);break;
		}
		return s;
	}

    //Get winningHand Name
	private String getHandName(int winningHand) {
		// Poker codes run from 0 (royal flush) to 9, and the other game uses 1 to 6; codes outside
		// the chosen range fall through to the empty string.
		if(isPoker) {
			switch(winningHand){
			case 0:return "ROYAL FLUSH";
			case 1:return "STRAIGHT FLUSH";
			case 2:return "FOUR OF A KIND";
			case 3:return "FULL HOUSE";
			case 4:return "FLUSH";
			case 5:return "STRAIGHT";
			case 6:return "THREE OF A KIND";
			case 7:return "TWO PAIRS";
			case 8:return "PAIR";
			case 9:return "HIGH CARD";
			}} else {
				switch(winningHand){
				case 1: return "TRAIL";
				case 2: return "PURE SEQUENCE";
				case 3: return "SEQUENCE";
				case 4: return "COLOR";
				case 5: return "PAIR";
				case 6: return "HIGH CARD";
				}
			}
			return "";
	}

	//Get Label
    private String getLabel(int i) {
    	String s=null;
    	switch(i){
    	case 0:s="Winning Percentage";break;
    	case 1:s="Win Streak";break;
    	case 2:s="Highest Hand";break;
    	}
		return s;
	}

	//Disposing Fonts
	@Override
	public void disposeFonts() {
		//method override
	}
	
	//Handle touch towards cancel
	public void handleTouch(float x, float y) {
		// Any tap outside the panel's bounds closes the popup; taps inside do nothing.
		if(!bg.getBoundingRectangle().contains(x, y))
			cancel();
	}
}

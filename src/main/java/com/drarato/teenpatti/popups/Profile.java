/*
 * Builds the player profile popup: avatar, editable name, chip balance, level with a progress bar,
 * and a scrolling table of 32 statistic rows. All values come from DataStore for the account
 * chosen by CasinoStore.online. Drawing is split into two passes. Sprites go through the
 * SpriteBatch first, then the Stage draws the ScrollPane of AchivementImage rows, and a nested
 * AllAvatars popup draws on top when one is open. Touches and the back key are routed to that
 * nested popup while it exists, and to the profile's own buttons otherwise. Level, balance, fill
 * width and each row's value are computed once and cached, while the name is read again every
 * frame.
 */
package com.drarato.teenpatti.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.MyDialogBox;
import com.drarato.teenpatti.screens.GameChooser;
import com.drarato.teenpatti.screens.GameScreen;

import java.text.DecimalFormat;

public class Profile extends MyDialogBox {
	private Sprite bg, profilePic, onlinePic, line, rowBg, lvlBar, lvlFill, balance;
	private BitmapFont bigFont, midFont, smallFont, tinyFont;
	private MyButton picFrame,editButton;
	private AllAvatars avatars;
	/**
	 * Row labels in display order. Each position must match the case number in getAnswer that
	 * supplies the row's value.
	 */
	private String[] achievements= {"GAMES PLAYED", "BLACKJACK PLAYED", "POKER PLAYED", "ROULETTE PLAYED",  "SLOT MACHINE PLAYED","TEEN PATTI PLAYED", 
			"BLACKJACK WON", "POKER WON", "ROULETTE WON", "SLOT MACHINE WON", "TEEN PATTI WON",
			"BLACKJACK TOTAL EARNING", "POKER TOTAL EARNING", "ROULETTE TOTAL EARNING", "SLOT MACHINE TOTAL EARNING", 
			"BLACKJACK HIGHEST EARNING", "POKER HIGHEST EARNING", "ROULETTE HIGHEST EARNING", "SLOT MACHINE HIGHEST EARNING", "BLACKJACKS", "BUSTED IN BLACKJACK",
			"BLACKJACK LONGEST WIN STREAK","POKER LONGEST WIN STREAK",  "TEEN PATTI LONGEST WIN STREAK", "SIT N GO WON", "ALL IN WON", 
			"ROYAL FLUSH","STRAIGHT FLUSH", "FOUR OF A KIND", "FULL HOUSE", "FLUSH", "STRAIGHT"};
	private String balanceString, level, tempStr;
	private GameScreen screen;
	private GameChooser mainPop;
	private DecimalFormat format;
	
	public Profile(Stage stage, Skin skin, DialogCloseInterface cancelInterface, GameScreen screen,GameChooser mainPop) {
		super(stage, skin, cancelInterface);
		this.mainPop=mainPop;
		this.screen=screen;
		setSprite();
		setFonts();
		// setPane must run after setSprite because the table rows take their size from rowBg.
		setPane();
	}
	
	private void setFonts() {
		bigFont = setFont(75, Color.WHITE);
		midFont=setFont(35, Color.WHITE);
		smallFont=setFont(25, Color.GOLD);
		tinyFont=setFont(20, Color.GOLD);
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		
		bg = atlas.createSprite("sbg");
		bg.setColor(Color.FIREBRICK);
		
		picFrame=new MyButton(atlas.createSprite("frame"), null, "", true, false);
		picFrame.setSize(picFrame.getWidth()*0.9f, picFrame.getHeight()*0.9f);
		picFrame.setPosition(55, 455-picFrame.getHeight()*1.24f);
		picFrame.setColor(Color.GOLD);
		
		// The selected avatar is drawn inset at 94% of the frame and centred in it, so the frame's
		// border stays visible around it.
		profilePic = new Sprite(CasinoStore.getInstance().getAllAvatar(atlas).get(DataStore.getInstance().getSelectedAvatar()));
		profilePic.setBounds(picFrame.getX()+picFrame.getWidth()/2-picFrame.getWidth()*0.47f, picFrame.getY()+picFrame.getHeight()/2-picFrame.getHeight()*0.47f,
							 picFrame.getWidth()*0.94f, picFrame.getHeight()*0.94f);

		line=atlas.createSprite("button");
		line.setBounds(50, 275, 700, 5);
		line.setColor(Color.BLACK);
		
		rowBg=atlas.createSprite("button");
		rowBg.setBounds(50, 220, 700, 50);
		rowBg.setColor(new Color(0,0,0,0.25f));
			
		lvlBar=atlas.createSprite("button");
		lvlBar.setBounds(217, 290, 250, 20);
		
		lvlFill = atlas.createSprite("button");
		// Computed once here, so the bar does not change while the popup stays open.
		lvlFill.setSize(getLvlWidth(), 14);
		lvlFill.setPosition(lvlBar.getX(), lvlBar.getY()+3);
		lvlFill.setColor(Color.RED);

		balance=atlas.createSprite("chipsBar");
		balance.setPosition(625, 325);
		
		editButton=new MyButton(atlas.createSprite("edit"), null, "", false, true);
	}
	
	// width of the level progress fill inside the 250px bar
	private float getLvlWidth() {
		// Fill is 250 times the share of points earned between the previous and next thresholds.
		// Worked case for 20 points: level 2, previous 10, next 22.5, so 250*(10/12.5) = 200px.
		// For 5 points: level 0, previous 0, next 10, giving 125px.
		int currentLevel=getLevel(DataStore.getInstance().getPoints(CasinoStore.getInstance().online));
		double prevPoints=getPointsForPreviousLevel(currentLevel);
		double nextPoints=getPointsForNextLevel(DataStore.getInstance().getPoints(CasinoStore.getInstance().online));
		double points=DataStore.getInstance().getPoints(CasinoStore.getInstance().online)-prevPoints;
		double totalPoints=nextPoints-prevPoints;

		return (float) (250d*(points/totalPoints));
	}
	
	@Override
	public void setPane() {
		Table table=new Table();
		// The table grows with one row per achievement and scrolls inside the pane. 32 rows at
		// 50px plus 5px padding make about 1760px of content.
		pane=new ScrollPane(table);
		
		for(int i=0; i<achievements.length; i++) {
			AchivementImage image=new AchivementImage(i);
			// Each row has the size of rowBg (700x50) with 5px between rows.
			table.add(image).size(rowBg.getWidth(), rowBg.getHeight()).padTop(5);
			table.row();
		}
		
		// Fills the space below the black divider line at y=275.
		pane.setBounds(25, 0, 750, 275);
		addPane();
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		profilePic.draw(batch);

		// Created once, as soon as an online picture becomes available, and drawn over the avatar
		// with the same bounds. Until then the stored avatar shows through.
		if(onlinePic==null && CasinoStore.getInstance().online && CasinoStore.getInstance().onlinePic!=null) {
			onlinePic=new Sprite(CasinoStore.getInstance().onlinePic);
			onlinePic.setBounds(profilePic.getX(), profilePic.getY(), profilePic.getWidth(), profilePic.getHeight());
		}
		if(onlinePic!=null) onlinePic.draw(batch);
		picFrame.getSprite().draw(batch);
		
		bigFont.draw(batch, DataStore.getInstance().getName(CasinoStore.getInstance().online), picFrame.getX()+picFrame.getWidth()+20, picFrame.getY()+picFrame.getHeight()*0.9f);
		// Repositioned every frame so the button stays 40px past the end of the current name,
		// including right after the name is edited.
		editButton.setPosition(picFrame.getX()+picFrame.getWidth()+40+MFont.getWidth(bigFont, DataStore.getInstance().getName(CasinoStore.getInstance().online)),
							   picFrame.getY()+picFrame.getHeight()*0.9f-editButton.getHeight());
		editButton.getSprite().draw(batch);
		
		balance.draw(batch);
		tinyFont.draw(batch, getBalance(), balance.getX()+balance.getWidth()/2-MFont.getWidth(tinyFont, getBalance())/2, balance.getY()+27);
		smallFont.draw(batch, getLevel(), 470-MFont.getWidth(smallFont, getLevel()), 335);

		line.draw(batch);
		
		lvlBar.draw(batch);
		lvlFill.draw(batch);
		batch.end();

		// The stage is drawn after batch.end() because it manages its own drawing of the scroll
		// pane.
		stage.act(delta);
		stage.draw();
		
		// Drawn last so the avatar chooser covers the whole profile.
		if(avatars != null)
			avatars.render(delta, batch);
		
		handleClicks();
	}
	
	private void handleClicks() {
		if(picFrame.isClicked())
			openAvatars();
		else if(editButton.isClicked())
			getName();
	}

	private void getName() {
		Gdx.input.getTextInput(new Input.TextInputListener() {
			
			@Override
			public void input(String text) {
				// Empty input and cancel leave the stored name unchanged.
				if(text.length()>0) {
					// long names are cut to the first word, then to 10 characters
					if(text.length()>10) {
						if(text.contains(" ")) {
							// Names longer than 10 characters keep only their first word. For
							// example "ABCDEFGHIJKL XY" becomes "ABCDEFGHIJKL" and is then cut to
							// "ABCDEFGHIJ".
							text=text.substring(0, text.indexOf(" "));
						}
						
						if(text.length()>10)
							text=text.substring(0, 10);
					}
					// Needed because a long input that starts with a space is cut to an empty
					// string above, and that must not be saved.
					if(text.length()>0)
						DataStore.getInstance().setName(CasinoStore.getInstance().online,text);
				}
			}
			
			@Override
			public void canceled() {
				
			}
		}, "Enter Name", DataStore.getInstance().getName(CasinoStore.getInstance().online),"");
	}

	private void openAvatars() {
		// Only one chooser can be open at a time. Touches go to it until its close callback clears
		// the field.
		if(avatars==null) {
			avatars=new AllAvatars(stage, null, new DialogCloseInterface() {
				public void makeItNull() {
					avatars=null;
					pane.setVisible(true);
					// On close, the pane is shown again and the avatar sprite is rebuilt from the
					// currently selected avatar, using the same inset bounds as setSprite.
					if(!profilePic.equals(CasinoStore.getInstance().getAllAvatar(null).get(DataStore.getInstance().getSelectedAvatar()))) {

						profilePic=new Sprite(CasinoStore.getInstance().getAllAvatar(null).get(DataStore.getInstance().getSelectedAvatar()));
						profilePic.setBounds(picFrame.getX()+picFrame.getWidth()/2-picFrame.getWidth()*0.47f, picFrame.getY()+picFrame.getHeight()/2-picFrame.getHeight()*0.47f,
								 picFrame.getWidth()*0.94f, picFrame.getHeight()*0.94f);
					}
				}
			}, screen, mainPop);
			// The scroll pane is hidden while the chooser is open, so the stage does not draw the
			// rows or take input under it.
			pane.setVisible(false);
		}
	}

	private String getLevel() {
		// Levels are 0-based internally but shown 1-based, so 20 points (level 2) displays as "Lvl
		// 3". The text is cached after the first render.
		if(level==null)
			level="Lvl "+(getLevel(DataStore.getInstance().getPoints(CasinoStore.getInstance().online))+1);
		return level;
	}

	private String getBalance() {
		// Cached on first render, so balance changes made while the popup is open are not shown.
		if(balanceString==null)
			balanceString=getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online));

		
		return balanceString;
	}
	
	/**
	 * Abbreviates with at most one decimal place and no trailing zero: 999 gives "999", 1000 gives
	 * "1K", 1500 gives "1.5K", 2345678 gives "2.3M".
	 */
	public String getInKorMorB(long amount) {
		tempStr="";

		if(format==null)
			format = new DecimalFormat("#.#");

		if(amount>=1000000000L) {
			tempStr=format.format(amount/1000000000f)+"B";
		}else if(amount>=1000000L) {
			tempStr=format.format(amount/1000000f)+"M";
		}else if(amount>=1000L)
			tempStr=format.format(amount/1000f)+"K";
		else
			tempStr=""+amount;

		return tempStr;
	}
	
	private double getPointsForPreviousLevel(int level) {
		// Levels 0 and 1 both start at 0. Otherwise the value is multiplied by 1.5 until the loop
		// index reaches level-1. For level 2 the loop stops at once and returns 10; for level 3 it
		// returns 15.
		if(level==0 || level==1) return 0;
		
		double points=10;
		for(int i=1; i<=130; i++) {
			if(i+1==level)
				break;
			points*=1.5;
		}

		return points;
	}

	// thresholds start at 10 points and grow by 1.5x per level, up to 130 levels
	private int getLevel(double playerPoints) {
		// Counts how many thresholds are at or below the points. For 20 points, 10 and 15 are
		// passed and 22.5 is not, so the result is 2. Below 10 points it is 0, and the result is
		// capped at 130.
		double points=10;
		int playerLevel=130;
		for(int i=1; i<=130; i++) {
			if(points>playerPoints) {
				playerLevel=i-1;
				break;
			}
			points*=1.5;
		}

		return playerLevel;
	}
	
	private double getPointsForNextLevel(double playerPoints) {
		// Returns the first threshold above the points, using the same 10 times 1.5 sequence as
		// getLevel. 20 points gives 22.5, and 0 points gives 10.
		double points=10;
		for(int i=1; i<=130; i++) {
			if(points>playerPoints) 
				break;
			points*=1.5;
		}

		return points;
	}

	@Override
	public void disposeFonts() {
		
	}
	
	public class AchivementImage extends Image {
		private int index;
		/**
		 * Fetched on first draw and then kept, so each row shows the statistic as it was when that
		 * row first appeared.
		 */
		private String answer;
		
		public AchivementImage(int achievementIndex) {
			index=achievementIndex;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// rowBg is shared by every row, so it is moved to this row before each draw.
			rowBg.setPosition(getX(), getY());
			rowBg.draw(batch);
			
			midFont.draw(batch, achievements[index], getX()+10, getY()+36);
			// The label uses the font's own white and the value is gold. The colour is reset to
			// white afterwards for the next row.
			midFont.setColor(Color.GOLD);
			
			if(answer==null)
				answer=getAnswer(index);
			
			midFont.draw(batch, answer, getX()+getWidth()-MFont.getWidth(midFont, answer)-10, getY()+36);
			midFont.setColor(Color.WHITE);
		}
	}
	
	/**
	 * Maps a row index to its statistic as text. An index outside 0 to 31 returns null.
	 */
	public String getAnswer(int index) {
		String answer=null;
		switch (index) {
		case 0:
			// Games played is the sum of the five per-game play counts, not a separately stored
			// value.
			answer=""+(DataStore.getInstance().getBlackjackPlayed(CasinoStore.getInstance().online)+DataStore.getInstance().getPokerPlayed(CasinoStore.getInstance().online)+
			DataStore.getInstance().getRoulettePlayed(CasinoStore.getInstance().online)+DataStore.getInstance().getSlotMachinePlayed(CasinoStore.getInstance().online)+
			DataStore.getInstance().getTeenPattiPlayed(CasinoStore.getInstance().online));
			break;
		case 1:
			answer=""+DataStore.getInstance().getBlackjackPlayed(CasinoStore.getInstance().online);
			break;
		case 2:
			answer=""+DataStore.getInstance().getPokerPlayed(CasinoStore.getInstance().online);
			break;
		case 3:
			answer=""+DataStore.getInstance().getRoulettePlayed(CasinoStore.getInstance().online);
			break;
		case 4:
			answer=""+DataStore.getInstance().getSlotMachinePlayed(CasinoStore.getInstance().online);
			break;
		case 5:
			answer=""+DataStore.getInstance().getTeenPattiPlayed(CasinoStore.getInstance().online);
			break;
		case 6:
			answer=""+DataStore.getInstance().getBlackjackWon(CasinoStore.getInstance().online);
			break;
		case 7:
			answer=""+DataStore.getInstance().getPokerWon(CasinoStore.getInstance().online);
			break;
		case 8:
			answer=""+DataStore.getInstance().getRouletteWon(CasinoStore.getInstance().online);
			break;
		case 9:
			answer=""+DataStore.getInstance().getSlotMachineWon(CasinoStore.getInstance().online);
			break;
		case 10:
			answer=""+DataStore.getInstance().getTeenPattiWon(CasinoStore.getInstance().online);
			break;
		case 11:
			answer=""+DataStore.getInstance().getBlackjackEarning(CasinoStore.getInstance().online);
			break;
		case 12:
			answer=""+DataStore.getInstance().getPokerEarning(CasinoStore.getInstance().online);
			break;
		case 13:
			answer=""+DataStore.getInstance().getRouletteEarning(CasinoStore.getInstance().online);
			break;
		case 14:
			answer=""+DataStore.getInstance().getSlotMachineEarning(CasinoStore.getInstance().online);
			break;
		case 15:
			answer=""+DataStore.getInstance().getBlackjackHighestEarning(CasinoStore.getInstance().online);
			break;
		case 16:
			answer=""+DataStore.getInstance().getPokerHighestEarning(CasinoStore.getInstance().online);
			break;
		case 17:
			answer=""+DataStore.getInstance().getRouletteHighestEarning(CasinoStore.getInstance().online);
			break;
		case 18:
			answer=""+DataStore.getInstance().getSlotMachineHighestEarning(CasinoStore.getInstance().online);
			break;
		case 19:
			answer=""+DataStore.getInstance().getBlackjacks(CasinoStore.getInstance().online);
			break;
		case 20:
			answer=""+DataStore.getInstance().getBlackjackBusts(CasinoStore.getInstance().online);
			break;
		case 21:
			answer=""+DataStore.getInstance().getBlackjackLongestStreak(CasinoStore.getInstance().online);
			break;
		case 22:
			answer=""+DataStore.getInstance().getPokerLongestStreak(CasinoStore.getInstance().online);
			break;
		case 23:
			answer=""+DataStore.getInstance().getTeenPattiLongestStreak(CasinoStore.getInstance().online);
			break;
		case 24:
			answer=""+DataStore.getInstance().getSitNGoWon(CasinoStore.getInstance().online);
			break;
		case 25:
			answer=""+DataStore.getInstance().getAllinWon(CasinoStore.getInstance().online);
			break;
		case 26:
			answer=""+DataStore.getInstance().getRoyalFlush(CasinoStore.getInstance().online);
			break;
		case 27:
			answer=""+DataStore.getInstance().getStraightFlush(CasinoStore.getInstance().online);
			break;
		case 28:
			answer=""+DataStore.getInstance().getFourOfAKind(CasinoStore.getInstance().online);
			break;
		case 29:
			answer=""+DataStore.getInstance().getFullHouse(CasinoStore.getInstance().online);
			break;
		case 30:
			answer=""+DataStore.getInstance().getFlush(CasinoStore.getInstance().online);
			break;
		case 31:
			answer=""+DataStore.getInstance().getStraight(CasinoStore.getInstance().online);
			break;
		}
		
		return answer;
	}
	
	public void handleTouch(Vector3 in) {
		// While the avatar chooser is open it gets every touch, so the profile's own buttons
		// cannot be triggered underneath it.
		if(avatars != null)
			avatars.handleTouch(in);
		else if(picFrame.contains(in))
			picFrame.setClicked();
		else if(editButton.contains(in))
			editButton.setClicked();
	}

	public void onBackPress() {
		// Back closes the nested avatar chooser first, and only closes the profile when no chooser
		// is open.
		if(avatars!=null)
			avatars.cancel();
		else
			cancel();
	}
}

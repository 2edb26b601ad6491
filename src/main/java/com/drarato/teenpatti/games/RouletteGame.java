/*
 * Runs a roulette table: the player picks a chip value, touches table areas to stack bets and
 * rolls, then the wheel spins and the round is settled. Each frame, render (or renderSmall through
 * a zoomed-out camera) draws the scene and then moves the round on through flags. rollWheel's
 * slide sets spinWheel, and spin's finish starts resetGameTimer. rollBackWheel then clears roll so
 * the frame loop reads the winning pocket, and its finish sets distributeChips, which flies the
 * chips and settles the balance. Bets stay in the stored balance until settlement. Any open popup
 * takes all touches.
 */
package com.drarato.teenpatti.games;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.SpriteAccessor;
import com.drarato.teenpatti.Timer;
import com.drarato.teenpatti.interfaces.MultiScreen;
import com.drarato.teenpatti.interfaces.WatchVideoListener;
import com.drarato.teenpatti.popups.BuyChipsPop;
import com.drarato.teenpatti.popups.ConfirmExitPop;
import com.drarato.teenpatti.popups.ConnectionErrorPop;
import com.drarato.teenpatti.popups.ExitPop;
import com.drarato.teenpatti.popups.FreeChips;
import com.drarato.teenpatti.popups.NotEnoughChipsPop;
import com.drarato.teenpatti.popups.VideoRewardPop;
import com.drarato.teenpatti.screens.GameChooser;
import com.drarato.teenpatti.screens.GameScreen;
import com.drarato.teenpatti.sounds.CasinoSound;

import java.text.DecimalFormat;
import java.util.Vector;

public class RouletteGame implements MultiScreen, WatchVideoListener {
	private SpriteBatch batch;
	private GameScreen screen;
	private Casino casino;
	/**
	 * Camera for renderSmall: an 800 by 480 view whose zoom the constructor raises to 2.2, so the
	 * whole scene draws at under half size. setSecondaryCameraPosition moves it.
	 */
	private final OrthographicCamera secondaryCamera;
	private final ShapeRenderer secondaryRenderer;
	private final SpriteBatch secondaryBatch;
	private GameView view;
	private Sprite bg;
	private Sprite table, table2, roller, ball;
	/**
	 * roll is true from spin until rollBackWheel; it gates drawing the ball and reading the
	 * result. hideButtons hides the bottom bar and blocks betting from rollWheel until the slide
	 * back ends. ballAnimation is true while the ball snaps into a pocket.
	 */
	private boolean roll, hideButtons, ballAnimation;
	private float snapRotation;
	private boolean enable;
	/**
	 * Player chip selector row along the bottom. The selected value is drawn at alpha 0.7, and
	 * winning bet chips fly back onto the stack of their value.
	 */
	private Sprite blackChip, voiletChip, blueChip,greenChip,redChip;
	/**
	 * Dealer stacks along the top. Losing chips fly onto them, and they slide 262 to the right and
	 * back together with the table.
	 */
	private Sprite blackDealerChip, voiletDealerChip, blueDealerChip,greenDealerChip,redDealerChip;
	private MyButton balance;
	/**
	 * gameOver is set when the slide back ends and cleared once the chips are settled; while it is
	 * set, roll and undo stay hidden and touches place no bets. distributeChips asks the next
	 * frame to start the payout.
	 */
	protected boolean gameOver,distributeChips;
	/**
	 * Winnings of the last round, shown in the profit popup while showProfit holds.
	 */
	protected long gains;
	protected boolean showProfit;
	/**
	 * Set by rollWheel's tween callback and consumed by spinWheel on the next frame.
	 */
	protected boolean spinWheel;
	/**
	 * Keeps rollBackWheel to one run per spin; spin clears it.
	 */
	private boolean rollBack;
	private DecimalFormat format;
	/**
	 * Set by onVideoCompleted so that the reward popup is opened from the frame loop.
	 */
	private boolean showVideoRewardPop;
	private String tempStr;
	private Sprite buttonBar;
	/**
	 * Templates for bet chips, scaled to 45 percent, in the order red, green, blue, violet, black.
	 * containsIntoAnyRect copies chips[selectedChip-1], so this order must match the
	 * RouletteNumRects chip constants.
	 */
	private Sprite[] chips;
	/**
	 * Chip values, set once in the constructor from the balance at that time. Later balance
	 * changes do not rescale them.
	 */
	private long redChipAmount,greenChipAmount,voiletChipAmount,blueChipAmount,blackChipAmount;
	private Sprite popup;
	private BitmapFont smallFont, tinyFont, bigFont;
	
	private MyButton undoButton, rollButton;
	/**
	 * Every betting area, in the order setRects adds them. A touch goes to the first area that
	 * holds the point, so the order decides overlaps.
	 */
	private Vector<RouletteNumRects> rects;
	
	/**
	 * Last results, newest first, never more than five.
	 */
	private Vector<String> previousNums = new Vector<String>();
	private BitmapFont numFont;
	private Sprite numbers;
	/**
	 * False from spin until that spin's pocket has been read and applied to the bets, so the
	 * reading happens once.
	 */
	private boolean numSet=true;
	
	private VideoRewardPop videoRewardPop;
	private ConnectionErrorPop connectionPop;
	private ConfirmExitPop confirmationPop;
	private ExitPop exitPop;
	private BuyChipsPop buyChipsPop;
	private NotEnoughChipsPop noChipsPop;
	private FreeChips freeChipsPop;
	
	/** Numbers in the order of the pockets around the wheel */
	String[] num = { "00", "27", "10", "25", "29", "12", "8", "19", "31",	"18", "6", "21", "33", "16", "4", "23", "35", "14",
						"2", "0", "28", "9", "26", "30", "11", "7", "20", "32", "17", "5", "22", "34", "15", "3", "24", "36", "13", "1" };
	
	/**
	 * ballSet is false from spin until the ball has been snapped to a pocket. soundPlayed limits
	 * the win sound to one play per profit popup.
	 */
	private boolean ballSet=true, soundPlayed;
	
	/**
	 * Rotation added to the ball each frame. spin sets it to 5, and manageBall lowers it by 0.1
	 * each time ballSpeedDecreaseTimer runs out, so about 50 steps bring it to a stop.
	 */
	private float ballSpeed = 0;
	/**
	 * Running total of the ball's turn. It is applied negated, so the ball circles against the
	 * roller's growing rotation.
	 */
	private float ballRotation;
	private Timer ballSpeedDecreaseTimer = new Timer(160, false);

	/**
	 * Bets placed this round. Each holds its area's numbers and payout, the chip value and its own
	 * chip sprite. Undo removes the newest one.
	 */
	private Vector<RouletteNumRects> bets = new Vector<RouletteNumRects>();

	/**
	 * Started when a spin's tweens finish. When it runs out, resetGame slides the table back.
	 */
	protected Timer resetGameTimer;

	/**
	 * Chip value for the next bet. Red is the default, which matches the red chip's 0.7 alpha set
	 * in setSprite.
	 */
	private int selectedChip=RouletteNumRects.RED_CHIP;
	private ShapeRenderer sRend;
	
	/**
	 * Order matters here. view must exist before setSprite hands it the win animation sprites, and
	 * sprites and fonts must exist before anything draws. Chip values come from the balance at
	 * this moment only.
	 */
	public RouletteGame(Casino casino, GameScreen screen) {
		resetGameTimer = new Timer(2, true);
		this.screen = screen;
		this.casino = casino;
		batch=CasinoStore.getInstance().getSpriteBatch();
		secondaryCamera = new OrthographicCamera();
		secondaryCamera.setToOrtho(false, 800, 480);
		// Zoom goes from 1 to 2.2, so this camera sees 2.2 times the width and height of the main
		// one.
		secondaryCamera.zoom+=1.2f;
		secondaryCamera.update();
		secondaryRenderer = new ShapeRenderer();
		secondaryRenderer.setProjectionMatrix(secondaryCamera.combined);
		secondaryBatch=new SpriteBatch();
		sRend=CasinoStore.getInstance().getShapeRenderer();
		view = new GameView();
		setSprite();
		setAmountsOfChips();
	
		rects=new Vector<RouletteNumRects>();
		setRects();
	}
	
	/**
	 * Scales chip values to the balance. k starts at 1000 and grows tenfold while the balance is
	 * over ten times k. Example: for 250000 the ratio is 250, then 25, then 2.5, so k is 100000
	 * and the chips are 1000, 10000, 25000, 50000 and 100000. Any balance up to 10000 keeps k at
	 * 1000, giving 10, 100, 250, 500 and 1000.
	 */
	private void setAmountsOfChips() {
		double amount=DataStore.getInstance().getAmount(CasinoStore.getInstance().online);
		double k=1000;
		while(amount/k>10){
			k*=10;
		}
		redChipAmount=MathUtils.floor((float)(0.01f*k));
		greenChipAmount=MathUtils.floor((float)(0.1f*k));
		blueChipAmount=MathUtils.floor((float)(0.25f*k));
		voiletChipAmount=MathUtils.floor((float)(0.5f*k));
		blackChipAmount=(long) k;
	}

	@Override
	public void enable() {
		enable = true;
		// If the table is enabled mid-spin, the wheel sound starts again.
		if(roll){
			playSound(5);
		}
	}

	@Override
	public boolean isEnable() {
		return enable;
	}

	@Override
	public void disable() {
		// Stops the sound before clearing enable, because stopSound does nothing once enable is
		// false.
		stopSound(1);
		enable = false;
	}

	/**
	 * Stores every betting area of the table with its numbers and payout,
	 * for picking out the area that the user touched
	 */
	private void setRects() {
		// Bottom-left corner of the inside grid. Columns are about 43.75 wide and rows 31 apart.
		float x=162.5f,y=199f;
		int i=0;
		// 24 narrow areas on the grid's bottom edge. Even i are six-number lines paying 6 (the
		// first also holds 0 and 00), and odd i are three-number streets paying 11.
		while(i<24){
			rects.add(new RouletteNumRects(new Rectangle(x+2+21.85f*i,y-16.5f,20,33), getThreeOrNums(i),i%2==0?6:11));
			i++;
		}
		i=0;
		// 60 areas in 12 columns of five rows, where i/5 is the column and i%5 the row. getNums
		// gives each its split or corner, and getMultiplierTwiceThriceFours gives its payout.
		while(i<60){
			rects.add(new RouletteNumRects(new Rectangle(x+43.75f*(i/5),y+31*(i%5),23.75f,33), getNums(i),getMultiplierTwiceThriceFours(i)));
			i++;
		}
		i=0;
		// 24 splits between neighbours in a column. i/2+i runs 0, 1, 3, 4, 6, 7 and so on, which
		// gives 1-2, 2-3, 4-5, 5-6, up to 35-36, each paying 17.
		while(i<24){
			rects.add(new RouletteNumRects(new Rectangle(x+23+43.75f*(i/2),y+31+62*(i%2),23.75f,33), getTwoNums(i/2+i),17));
			i++;
		}
		i=0;
		
		// The 0-00 split pays 17; 0 and 00 alone pay 35.
		rects.add(new RouletteNumRects(new Rectangle(142,y+62,27.75f,35), new String[]{"0","00"},17));

		rects.add(new RouletteNumRects(new Rectangle(130,y,43.5f,77.5f), new String[]{"0"},35));
		rects.add(new RouletteNumRects(new Rectangle(130,y+80,43.5f,77.5f), new String[]{"00"},35));
		
		
		// 39 areas in columns of three. i from 0 to 35 is the single number i+1 paying 35. i from
		// 36 to 38 falls in a thirteenth column (i/3 is 12) for the three column bets paying 2.
		// These areas overlap the split and corner areas added earlier, and those earlier areas
		// win a touch in the overlap.
		while(i<39){
			if(i>35){
				rects.add(new RouletteNumRects(new Rectangle(177.5f+43.6f*(i/3),y+54*(i%3),40,48), getLineArray(i-35),2));
			}else{
				rects.add(new RouletteNumRects(new Rectangle(177.5f+43.6f*(i/3),y+54*(i%3),40,48), new String[]{""+(i+1)},35));
			}
			i++;
		}
		i=0;
		// Six even-money areas paying 1: 1-18, even, the numbers getColor draws red, those it
		// draws black, odd, and 19-36.
		while(i<6){
			rects.add(new RouletteNumRects(new Rectangle(176+i*87.6f,135,83,25), getMiscNums(i),1));
			i++;
		}
		i=0;
		// Three dozens paying 2.
		while(i<3){
			rects.add(new RouletteNumRects(new Rectangle(177+i*175,165,170,30), get12Nums(i),2));
			i++;
		}
		
	}
	
	private int getMultiplierTwiceThriceFours(int i) {
		// Payout for the i-th grid area from getNums: two numbers pay 17, three pay 11, four pay
		// 8. From column 1 on, rows 0, 2 and 4 are splits and rows 1 and 3 are corners. Column 0
		// mixes 0 and 00 into splits and three-number baskets. Any i past 59 gives 0.
		switch(i){
		case 0:
			return 17;
		case 1:
		case 2:
		case 3:
			return 11;
		case 4:
			return 17;
		case 5:
			return 17;
		case 6:
			return 8;
		case 7:
			return 17;
		case 8:
			return 8;
		case 9:
			return 17;
		case 10:
			return 17;
		case 11:
			return 8;
		case 12:
			return 17;
		case 13:
			return 8;
		case 14:
			return 17;
		case 15:
			return 17;
		case 16:
			return 8;
		case 17:
			return 17;
		case 18:
			return 8;
		case 19:
			return 17;
		case 20:
			return 17;
		case 21:
			return 8;
		case 22:
			return 17;
		case 23:
			return 8;
		case 24:
			return 17;
		case 25:
			return 17;
		case 26:
			return 8;
		case 27:
			return 17;
		case 28:
			return 8;
		case 29:
			return 17;
		case 30:
			return 17;
		case 31:
			return 8;
		case 32:
			return 17;
		case 33:
			return 8;
		case 34:
			return 17;
		case 35:
			return 17;
		case 36:
			return 8;
		case 37:
			return 17;
		case 38:
			return 8;
		case 39:
			return 17;
		case 40:
			return 17;
		case 41:
			return 8;
		case 42:
			return 17;
		case 43:
			return 8;
		case 44:
			return 17;
		case 45:
			return 17;
		case 46:
			return 8;
		case 47:
			return 17;
		case 48:
			return 8;
		case 49:
			return 17;
		case 50:
			return 17;
		case 51:
			return 8;
		case 52:
			return 17;
		case 53:
			return 8;
		case 54:
			return 17;
		case 55:
			return 17;
		case 56:
			return 8;
		case 57:
			return 17;
		case 58:
			return 8;
		case 59:
			return 17;
		}
		return 0;
	}

	/**
	 * Method to get numbers on the basis of index
	 */
	private String[] getThreeOrNums(int i) {
		// Odd i is a street of three numbers. Even i is the six-number line covering two streets,
		// except i 0, which is 0, 00 and the first street. Any i past 23 gives null.
		switch(i){
		case 0:return new String[]{"0","00","1","2","3"};
		case 1:return new String[]{"1","2","3"};
		case 2:return new String[]{"1","2","3","4","5","6"};
		case 3:return new String[]{"4","5","6"};
		case 4:return new String[]{"4","5","6","7","8","9"};
		case 5:return new String[]{"7","8","9"};
		case 6:return new String[]{"7","8","9","10","11","12"};
		case 7:return new String[]{"10","11","12"};
		case 8:return new String[]{"10","11","12","13","14","15"};
		case 9:return new String[]{"13","14","15"};
		case 10:return new String[]{"13","14","15","16","17","18"};
		case 11:return new String[]{"16","17","18"};
		case 12:return new String[]{"16","17","18","19","20","21"};
		case 13:return new String[]{"19","20","21"};
		case 14:return new String[]{"19","20","21","22","23","24"};
		case 15:return new String[]{"22","23","24"};
		case 16:return new String[]{"22","23","24","25","26","27"};
		case 17:return new String[]{"25","26","27"};
		case 18:return new String[]{"25","26","27","28","29","30"};
		case 19:return new String[]{"28","29","30"};
		case 20:return new String[]{"28","29","30","31","32","33"};
		case 21:return new String[]{"31","32","33"};
		case 22:return new String[]{"31","32","33","34","35","36"};
		case 23:return new String[]{"34","35","36"};
		}
		return null;
	}

	private String[] getTwoNums(int i) {
		return new String[]{""+(i+1),""+(i+2)};
	}
	
	/**
	 * Method to get numbers on the basis of index
	 */
	private String[] getNums(int i) {
		// Rows 0, 2 and 4 pair a number with the one three above it, and rows 1 and 3 are corners
		// of four. Column 0 joins 0 and 00 with 1 to 3. Past 59 gives null.
		switch(i){
		case 0: return new String[]{"0","1"};
		case 1: return new String[]{"0","1","2"};
		case 2: return new String[]{"0","00","2"};
		case 3: return new String[]{"00","2","3"};
		case 4: return new String[]{"00","3"};
		case 5: return new String[]{"1","4"};
		case 6: return new String[]{"1","2","4","5"};
		case 7: return new String[]{"2","5"};
		case 8: return new String[]{"2","3","5","6"};
		case 9: return new String[]{"3","6"};
		case 10: return new String[]{"4","7"};
		case 11: return new String[]{"4","5","7","8"};
		case 12: return new String[]{"5","8"};
		case 13: return new String[]{"5","6","8","9"};
		case 14: return new String[]{"6","9"};
		case 15: return new String[]{"7","10"};
		case 16: return new String[]{"7","8","10","11"};
		case 17: return new String[]{"8","11"};
		case 18: return new String[]{"8","9","11","12"};
		case 19: return new String[]{"9","12"};
		case 20: return new String[]{"10","13"};
		case 21: return new String[]{"10","11","13","14"};
		case 22: return new String[]{"11","14"};
		case 23: return new String[]{"11","12","14","15"};
		case 24: return new String[]{"12","15"};
		case 25: return new String[]{"13","16"};
		case 26: return new String[]{"13","14","16","17"};
		case 27: return new String[]{"14","17"};
		case 28: return new String[]{"14","15","17","18"};
		case 29: return new String[]{"15","18"};
		case 30: return new String[]{"16","19"};
		case 31: return new String[]{"16","17","19","20"};
		case 32: return new String[]{"17","20"};
		case 33: return new String[]{"17","18","20","21"};
		case 34: return new String[]{"18","21"};
		case 35: return new String[]{"19","22"};
		case 36: return new String[]{"19","20","22","23"};
		case 37: return new String[]{"20","23"};
		case 38: return new String[]{"20","21","23","24"};
		case 39: return new String[]{"21","24"};
		case 40: return new String[]{"22","25"};
		case 41: return new String[]{"22","23","25","26"};
		case 42: return new String[]{"23","26"};
		case 43: return new String[]{"23","24","26","27"};
		case 44: return new String[]{"24","27"};
		case 45: return new String[]{"25","28"};
		case 46: return new String[]{"25","26","28","29"};
		case 47: return new String[]{"26","29"};
		case 48: return new String[]{"26","27","29","30"};
		case 49: return new String[]{"27","30"};
		case 50: return new String[]{"28","31"};
		case 51: return new String[]{"28","29","31","32"};
		case 52: return new String[]{"29","32"};
		case 53: return new String[]{"29","30","32","33"};
		case 54: return new String[]{"30","33"};
		case 55: return new String[]{"31","34"};
		case 56: return new String[]{"31","32","34","35"};
		case 57: return new String[]{"32","35"};
		case 58: return new String[]{"32","33","35","36"};
		case 59: return new String[]{"33","36"};
		}
		return null;
	}
	
	/**
	 * Method to get numbers on the basis of index
	 */
	private String[] getMiscNums(int i) {
		switch(i){
		case 0: 
			return getNums(1,18);
		case 1:
			return getEvenOddNum(0);
		case 2:
			return new String[]{"1","3","5","7","9","12","14","16","18","19","21","23","25","27","30","32","34","36"};
		case 3:
			return new String[]{"2","4","6","8","10","11","13","15","17","20","22","24","26","28","29","31","33","35"};
		case 4:
			return getEvenOddNum(1);
		case 5:
			return getNums(19, 36);
		}
		return null;
	}
	
	/**
	 * i of 0 collects the evens 2 to 36 and i of 1 the odds 1 to 35. Either way, 18 numbers fill
	 * the array exactly.
	 */
	private String[] getEvenOddNum(int i) {
		String[] arr=new String[18];
		int k=0;
		for(int j=1;j<=36;j++){
			if(j%2==i){
				arr[k++]=""+j;
			}
		}
		return arr;
	}
	
	private String[] getNums(int start, int end) {
		// The array holds 18 entries, so end-start must be 17. The two callers use 1-18 and 19-36.
		String[] arr=new String[18];
		int k=0;
		for(int j=start;j<=end;j++){
			arr[k++]=""+j;
		}
		return arr;
	}

	/**
	 * Returns the twelve numbers of the i-th dozen */
	private String[] get12Nums(int i) {
		String[] arr=new String[12];
		int k=0;
		int j=i*12;
		while(j<(i+1)*12)arr[k++]=""+(++j);
		return arr;
	}
	
	/**
	 * i from 1 to 3 gives the column i, i+3, ... i+33; for example, 1 gives 1, 4, ..., 34.
	 */
	private String[] getLineArray(int i) {
		String[] arr=new String[12];
		int j=0;
		while(j<12){
			arr[j]=""+(j*3+i);
			j++;
		}
		return arr;
	}

	/**
	 * This method creates all the sprites that will be shown on the user screen
	 */
	private void setSprite() {
		TextureAtlas atlas=MyAssetManager.getInstance().getGraphics();
		
		bg=atlas.createSprite("sbg");
		bg.setColor(Color.FIREBRICK);
		
		table=atlas.createSprite("routable");
		// Home positions: the table is centred on x 440 and table2 is pushed mostly off the left
		// edge. rollBackWheel returns everything to these same targets.
		table.setPosition(440-table.getWidth()/2,257.5f-table.getHeight()/2);
		
		table2=atlas.createSprite("routable");
		table2.setPosition(-table.getWidth()/2.69f,257.5f-table.getHeight()/2);
		
		numbers=atlas.createSprite("rtable");
		numbers.setPosition(10,247.5f-numbers.getHeight()/2);
		numbers.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		
		roller=atlas.createSprite("roller");
		// The roller sits 25 right of table2 and turns about its own centre.
		roller.setPosition(table2.getX()+25, 262.5f-roller.getHeight()/2);
		roller.setOrigin(roller.getWidth()/2, roller.getHeight()/2);
		
		ball=atlas.createSprite("ball");
		ball.setSize(ball.getWidth()*0.05f, ball.getHeight()*0.05f);
		
		rollButton=new MyButton(atlas.createSprite("green"), atlas.createSprite("green selected"),"",true,false);
		undoButton=new MyButton(atlas.createSprite("red"), atlas.createSprite("red selected"),"",true,false);
		undoButton.setText("UNDO",setFont(22,Color.WHITE));
		rollButton.setText("ROLL",setFont(22,Color.WHITE));
		undoButton.setPosition(5,0);
		rollButton.setPosition(160,0);
		
		buttonBar=atlas.createSprite("header");
		buttonBar.setSize(800, 48);
		
		chips=new Sprite[]{atlas.createSprite("redchip"),atlas.createSprite("greenchip"),atlas.createSprite("bluechip"),atlas.createSprite("voiletchip"),atlas.createSprite("blackchip")};
		
		for(int i=0;i<chips.length;i++){
			// Every template chip is scaled by the same factor. The centring helpers use
			// chips[0]'s size for all values, so this sizing must stay uniform.
			chips[i].setSize(chips[i].getWidth()*0.45f, chips[i].getHeight()*0.45f);
			chips[i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
		setFonts();
		
		blackChip = atlas.createSprite("blackchip");
		voiletChip = atlas.createSprite("voiletchip");
		blueChip = atlas.createSprite("bluechip");
		greenChip = atlas.createSprite("greenchip");
		redChip = atlas.createSprite("redchip");
		
		blackChip.setSize(50, 50);
		voiletChip.setSize(50, 50);
		blueChip.setSize(50, 50);
		greenChip.setSize(50, 50);
		redChip.setSize(50, 50);
		
		blackChip.setPosition(730, 3);
		voiletChip.setPosition(675, 3);
		blueChip.setPosition(620, 3);
		greenChip.setPosition(565, 3);
		redChip.setPosition(510, 3);
		
		redChip.setAlpha(0.7f);
		
		blackDealerChip = atlas.createSprite("blackchip");
		voiletDealerChip = atlas.createSprite("voiletchip");
		blueDealerChip = atlas.createSprite("bluechip");
		greenDealerChip = atlas.createSprite("greenchip");
		redDealerChip = atlas.createSprite("redchip");
		
		blackDealerChip.setSize(50, 50);
		voiletDealerChip.setSize(50, 50);
		blueDealerChip.setSize(50, 50);
		greenDealerChip.setSize(50, 50);
		redDealerChip.setSize(50, 50);
		
		blackDealerChip.setPosition(655, 367.5f);
		voiletDealerChip.setPosition(600, 367.5f);
		blueDealerChip.setPosition(545, 367.5f);
		greenDealerChip.setPosition(490, 367.5f);
		redDealerChip.setPosition(435, 367.5f);
		
		// The balance bar is also a button; a press on it opens the buy-chips popup.
		balance=new MyButton(atlas.createSprite("chipsBar"),null,"",true,false);
		balance.setPosition(400-balance.getWidth()/2,3);
		
		Sprite star3 = atlas.createSprite("star3");
		Sprite starCircle = atlas.createSprite("star circle");
		
		view.setWinAnimation(star3, starCircle);
		
		// Background of the profit popup drawn by drawGains.
		popup=atlas.createSprite("pop");
		popup.setScale(0.85f);
		popup.setColor(Color.ROYAL);
		popup.setPosition(400-popup.getWidth()/2, 240-popup.getHeight()/2);
	}
	
	private void setFonts() {
		tinyFont=setFont(20,Color.GOLD);
		bigFont=setFont(40,Color.WHITE);
		numFont=setFont(30,Color.WHITE);
		smallFont=setFont(25, Color.GOLD);
	}
	
	public BitmapFont setFont(int size,Color c){
		BitmapFont font=CasinoStore.getNewFont(size);
		// Linear filtering keeps text smooth when the cameras scale it.
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.setColor(c);
		return font;
	}

	@Override
	public boolean isSlot() {
		return false;
	}

	@Override
	public boolean isRoulette() {
		return true;
	}

	@Override
	public void openExitPop() {
		if (freeChipsPop != null) {
			freeChipsPop.handleExit();
		} else if (buyChipsPop != null) {
			buyChipsPop.cancel();
		}else if (noChipsPop != null) {
			noChipsPop.cancel();
		} else if (exitPop == null) {
			exitPop = new ExitPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					exitPop = null;
				}
			}, this);
		}
	}

	@Override
	public void openConfirmationPop(boolean toLobby) {
		// A request while a confirmation popup is already open is ignored. toLobby is passed
		// through to the popup.
		if (confirmationPop == null) {
			confirmationPop = new ConfirmExitPop(null, null, new DialogCloseInterface() {
					@Override
					public void makeItNull() {
						confirmationPop = null;
					}
			}, this, toLobby);
		}
	}
	
	@Override
	public void closeTab() {
		// Saves data and lets the screen remove this tab before this table frees its own
		// resources.
		screen.updateData();
		screen.closeTab(this);
		dispose();
	}

	@Override
	public void exitToLobby() {
		// Replaces this table with the game chooser, then frees this table's own resources.
		screen.startGame(this, new GameChooser(screen, casino));
		dispose();
	}

	/**
	 * Releases what this table built for itself once its tab is gone. The batch and renderer
	 * from CasinoStore are shared and stay.
	 */
	private void dispose() {
		secondaryBatch.dispose();
		secondaryRenderer.dispose();
		// The button fonts came from setFont too, so they are freed together with the others.
		for (BitmapFont font : new BitmapFont[] { tinyFont, bigFont, numFont, smallFont,
				undoButton.getFont(), rollButton.getFont() })
			font.dispose();
	}

	@Override
	public void render(float delta) {
		batch.begin();
		bg.draw(batch);
		drawTable(batch);
		drawButtons(batch);

		
		String str;
		drawChips(batch);// Rendering the chips on the screen
		batch.end();
		// Once roll is false (the table is sliding back) and the snap has ended, the pocket is
		// read once. Each bet gets it through containsNumber before distributeChips reads its win
		// flag.
		if(!roll && !ballAnimation){
			if(!numSet){
				numSet=true;
				
				 str=getBallNum();
				for(int i=0;i<bets.size();i++)
					bets.get(i).containsNumber(str);
				// The newest result goes first; with a sixth entry, the oldest drops off.
				previousNums.add(0,str);
				if(previousNums.size()>5){
					previousNums.remove(previousNums.size()-1);
				}
			}
		}else{
			// During the spin, the ball moves and the pocket under it is shown live in a disc at
			// 340, 390.
			manageBall();
			str=getBallNum();
			sRend.begin(ShapeType.Filled);
			sRend.setColor(Color.WHITE);
			sRend.circle(340, 390, 30, 64);
			// Integer.parseInt reads 00 as 0, so both zero pockets draw green.
			if(str.length()>0)sRend.setColor(getColor(Integer.parseInt(str)));
			sRend.circle(340, 390, 25, 64);
			sRend.end();
			batch.begin();
			bigFont.draw(batch, ""+str, 340-MFont.getWidth(bigFont, ""+str)/2, 403);
			batch.end();
		}
		//Rendering previous number
		drawPreviousNums(batch,sRend);
		drawGains(batch);
		

		// Popups draw over the table in this order. The connection popup first blanks the scene
		// with the background.
		if(noChipsPop!=null){
			noChipsPop.render(delta, batch);
		}
		if(videoRewardPop!=null){
			videoRewardPop.render(delta, batch);
		}
		if (buyChipsPop != null) {
			buyChipsPop.render(delta, batch);
		}
		if (freeChipsPop != null) {
			freeChipsPop.render(delta,  batch);
		}
		if (exitPop != null) {
			exitPop.render(delta, batch);
		}
		if (confirmationPop != null) {
			confirmationPop.render(delta, batch);
		}
		if (connectionPop != null) {
			batch.begin();
			bg.draw(batch);
			batch.end();
			connectionPop.render(delta, batch);
		}
		// Logic runs after drawing, in this order: start a pending spin, act on button clicks,
		// check the reset timer, pay out, and open the reward popup.
		spinWheel();
		
		handleClicks();
		resetGame();
		distributeChips();
		showVideoRewardPop();
	}
	
	@Override
	public void setSecondaryCameraPosition(Vector2 vector2) {
		// Both secondary drawers take the new matrix; otherwise renderSmall would keep drawing at
		// the old spot.
		secondaryCamera.position.set(vector2, 0);
		secondaryCamera.update();
		secondaryBatch.setProjectionMatrix(secondaryCamera.combined);
		secondaryRenderer.setProjectionMatrix(secondaryCamera.combined);
	}
	
	@Override
	public void renderSmall(float delta){
		// Draws the same scene and runs the same round logic as render, through the zoomed
		// secondary camera. Unlike render, it also restarts resetGameTimer when it reads the
		// pocket.
		secondaryBatch.begin();
		bg.draw(secondaryBatch);
		drawTable(secondaryBatch);
		drawButtons(secondaryBatch);
		
		String str;
		drawChips(secondaryBatch);// Rendering the chips on the screen
		secondaryBatch.end();
		if(!roll && !ballAnimation){
			if(!numSet){
					resetGameTimer.start();
				numSet=true;
				 str=getBallNum();
				for(int i=0;i<bets.size();i++)
					bets.get(i).containsNumber(str);
				previousNums.add(0,str);
				if(previousNums.size()>5)previousNums.remove(previousNums.size()-1);
			}
		}else{
			manageBall();
			str=getBallNum();
			secondaryRenderer.begin(ShapeType.Filled);
			secondaryRenderer.setColor(Color.WHITE);
			secondaryRenderer.circle(340, 390, 30, 64);
			if(str.length()>0)secondaryRenderer.setColor(getColor(Integer.parseInt(str)));
			secondaryRenderer.circle(340, 390, 25, 64);
			secondaryRenderer.end();
			secondaryBatch.begin();
			bigFont.draw(secondaryBatch, ""+str, 340-MFont.getWidth(bigFont, ""+str)/2, 403);
			secondaryBatch.end();
		}
		//Rendering previous number
		drawPreviousNums(secondaryBatch,secondaryRenderer);
		drawGains(secondaryBatch);
		

		if(noChipsPop!=null){
			noChipsPop.render(delta, secondaryBatch);
		}
		if(videoRewardPop!=null){
			videoRewardPop.render(delta, secondaryBatch);
		}
		if (buyChipsPop != null) {
			buyChipsPop.render(delta, secondaryBatch);
		}
		if (freeChipsPop != null) {
			freeChipsPop.render(delta,  secondaryBatch);
		}
		if (exitPop != null) {
			exitPop.render(delta, secondaryBatch);
		}
		if (confirmationPop != null) {
			confirmationPop.render(delta, secondaryBatch);
		}
		if (connectionPop != null) {
			secondaryBatch.begin();
			bg.draw(secondaryBatch);
			secondaryBatch.end();
			connectionPop.render(delta, secondaryBatch);
		}
		spinWheel();
		
		handleClicks();
		resetGame();
		distributeChips();
		showVideoRewardPop();
	}

	private void showVideoRewardPop() {
		// Clears the flag first so the popup opens once, and never a second popup on top of an
		// open one.
		if(showVideoRewardPop){
			showVideoRewardPop=false;
			if(videoRewardPop==null){
				videoRewardPop=new VideoRewardPop(null, null, new DialogCloseInterface() {
					
					@Override
					public void makeItNull() {
						videoRewardPop=null;
					}
				}, RouletteGame.this);
			}
		}
	}

	private void drawGains(SpriteBatch batch2) {
		// While the profit popup is up, ads show, and otherwise they are hidden, only while this
		// table is enabled. The win sound plays once until a touch dismisses the popup.
		if(showProfit){
			if(enable)casino.showAds();
			if(!soundPlayed){
				soundPlayed=true;
				playSound(6);
			}
			batch2.begin();
			view.drawProfit(popup,getInKorMorB(gains), batch2);
			view.drawStars(batch2);
			batch2.end();
		}else{
			if(enable)casino.hideAds();
		}
	}

	private void distributeChips() {
		// Runs once per round. Each bet's chip tweens for one second to the player's stack of its
		// value if it won, or to the dealer's stack if it lost.
		if(distributeChips){
			distributeChips=false;
			Timeline animation=Timeline.createParallel();
			/* Iterate through all the bets and put the chips from the appropriate cubes */
			for(int i=0;i<bets.size();i++){
				if(bets.get(i).win){
					animation.push(Tween.to(bets.get(i).chip, SpriteAccessor.POSITION, 1).target(getPlayerChipX(bets.get(i).selectedChip),getPlayerChipY(bets.get(i).selectedChip)));
				}else{
					animation.push(Tween.to(bets.get(i).chip, SpriteAccessor.POSITION, 1).target(getDealerChipX(bets.get(i).selectedChip),getDealerChipY(bets.get(i).selectedChip)));
				}
			}
			Timeline timeline=animation.start(CasinoStore.getInstance().getTweenManager());
			timeline.setCallback(new TweenCallback() {
				
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					// Settles once all chip tweens end. Example with red at 10 and green at 100:
					// red on a winning single pays 10*35 and green on a losing even costs 100.
					// That gives gotProfit 250, gain 350 and totalBet 110.
					if(type==TweenCallback.COMPLETE){
						gameOver=false;
						playSound(1);
						long gain=0;
						long totalBet=0;
						long gotProfit=0;
						// Walks backwards so that removing bets does not skip any.
						for(int i=bets.size()-1;i>=0;i--){
							
							totalBet+=getAmount(bets.get(i).selectedChip);
							if(bets.get(i).win){
								// The stake is not added back on a win, because placing the bet
								// never took it off the stored balance.
								gotProfit+=getAmount(bets.get(i).selectedChip)*bets.get(i).winMultiplier;
								gain+=getAmount(bets.get(i).selectedChip)*bets.get(i).winMultiplier;
							}else{
								gotProfit-=getAmount(bets.get(i).selectedChip);
							}
							bets.remove(i);
						}
						
						//Add the net result of the round to the user's balance
						DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+gotProfit, CasinoStore.getInstance().online);
						screen.updateBalance(gotProfit);
						
						// Win stats are updated only when something won. Points grow by 2 percent
						// of all that was bet (110 gives 2.2), or by 0.5 percent on a losing
						// round.
						if(gain>0){
							gains=gain;
							showProfit=true;
							DataStore.getInstance().setRouletteWon(DataStore.getInstance().getRouletteWon(CasinoStore.getInstance().online)+1, CasinoStore.getInstance().online);
							DataStore.getInstance().setRouletteEarning(DataStore.getInstance().getRouletteEarning(CasinoStore.getInstance().online)+gain, CasinoStore.getInstance().online);
							if(DataStore.getInstance().getRouletteHighestEarning(CasinoStore.getInstance().online)<gain)
								DataStore.getInstance().setRouletteHighestEarning(gain, CasinoStore.getInstance().online);
							DataStore.getInstance().setPoints(""+(DataStore.getInstance().getPoints(CasinoStore.getInstance().online)+totalBet*0.02f), CasinoStore.getInstance().online);
						}else{
							DataStore.getInstance().setPoints(""+(DataStore.getInstance().getPoints(CasinoStore.getInstance().online)+totalBet*0.005f), CasinoStore.getInstance().online);
						}
					}
				}
			});
		}
	}

	/**
	 * Y that centres a bet chip on the dealer stack of its value. An unknown value gives 0.
	 */
	private float getDealerChipY(int selectedChip) {
		switch(selectedChip){
		case RouletteNumRects.RED_CHIP: return redDealerChip.getY()+redDealerChip.getHeight()/2-chips[0].getHeight()/2;
		case RouletteNumRects.GREEN_CHIP: return greenDealerChip.getY()+greenDealerChip.getHeight()/2-chips[0].getHeight()/2;
		case RouletteNumRects.BLUE_CHIP: return blueDealerChip.getY()+blueDealerChip.getHeight()/2-chips[0].getHeight()/2;
		case RouletteNumRects.VOILET_CHIP: return voiletDealerChip.getY()+voiletDealerChip.getHeight()/2-chips[0].getHeight()/2;
		case RouletteNumRects.BLACK_CHIP: return blackDealerChip.getY()+blackDealerChip.getHeight()/2-chips[0].getHeight()/2;
		default : return 0;
		}
	}

	/**
	 * X counterpart of getDealerChipY.
	 */
	private float getDealerChipX(int selectedChip) {
		switch(selectedChip){
		case RouletteNumRects.RED_CHIP: return redDealerChip.getX()+redDealerChip.getWidth()/2-chips[0].getWidth()/2;
		case RouletteNumRects.GREEN_CHIP: return greenDealerChip.getX()+greenDealerChip.getWidth()/2-chips[0].getWidth()/2;
		case RouletteNumRects.BLUE_CHIP: return blueDealerChip.getX()+blueDealerChip.getWidth()/2-chips[0].getWidth()/2;
		case RouletteNumRects.VOILET_CHIP: return voiletDealerChip.getX()+voiletDealerChip.getWidth()/2-chips[0].getWidth()/2;
		case RouletteNumRects.BLACK_CHIP: return blackDealerChip.getX()+blackDealerChip.getWidth()/2-chips[0].getWidth()/2;
		default : return 0;
		}
	
	}

	/**
	 * Same centring as the dealer helpers, but on the player's selector chips.
	 */
	private float getPlayerChipY(int selectedChip) {
		switch(selectedChip){
		case RouletteNumRects.RED_CHIP: return redChip.getY()+redChip.getHeight()/2-chips[0].getHeight()/2;
		case RouletteNumRects.GREEN_CHIP: return greenChip.getY()+greenChip.getHeight()/2-chips[0].getHeight()/2;
		case RouletteNumRects.BLUE_CHIP: return blueChip.getY()+blueChip.getHeight()/2-chips[0].getHeight()/2;
		case RouletteNumRects.VOILET_CHIP: return voiletChip.getY()+voiletChip.getHeight()/2-chips[0].getHeight()/2;
		case RouletteNumRects.BLACK_CHIP: return blackChip.getY()+blackChip.getHeight()/2-chips[0].getHeight()/2;
		default : return 0;
		}
	}

	private float getPlayerChipX(int selectedChip) {
		switch(selectedChip){
		case RouletteNumRects.RED_CHIP: return redChip.getX()+redChip.getWidth()/2-chips[0].getWidth()/2;
		case RouletteNumRects.GREEN_CHIP: return greenChip.getX()+greenChip.getWidth()/2-chips[0].getWidth()/2;
		case RouletteNumRects.BLUE_CHIP: return blueChip.getX()+blueChip.getWidth()/2-chips[0].getWidth()/2;
		case RouletteNumRects.VOILET_CHIP: return voiletChip.getX()+voiletChip.getWidth()/2-chips[0].getWidth()/2;
		case RouletteNumRects.BLACK_CHIP: return blackChip.getX()+blackChip.getWidth()/2-chips[0].getWidth()/2;
		default : return 0;
		}
	}
	private void drawPreviousNums(SpriteBatch batch2, ShapeRenderer sRend) {
		// Draws five 40-wide boxes placed relative to the red dealer stack, so the strip slides
		// with the dealer stacks. The newest result, at i 0, fills the rightmost slot, number 4.
		if(!previousNums.isEmpty()){
			sRend.begin(ShapeType.Line);
			sRend.setColor(Color.WHITE);
			int i=0;
			while(i<5){
				sRend.rect(redDealerChip.getX()-235+i*40, 365, 40, 45);
				i++;
			}
			// set() can switch the shape type inside begin and end only while auto shape type is
			// on.
			sRend.setAutoShapeType(true);
			sRend.set(ShapeType.Filled);
			i=0;
			while(i<previousNums.size()){
				if(previousNums.get(i).length()>0){
					sRend.setColor(getColor(Integer.parseInt(previousNums.get(i))));
					sRend.rect(redDealerChip.getX()-234+(4-i)*40, 366, 38, 43);
				}
				i++;
			}
			sRend.end();
			batch2.begin();
			for(i=0;i<previousNums.size();i++)
				numFont.draw(batch2, ""+previousNums.get(i), redDealerChip.getX()-234+(4-i)*40+19-MFont.getWidth(numFont, ""+previousNums.get(i))/2, 400);
			batch2.end();
		}
	}

	private void drawTable(SpriteBatch batch2) {
		// The draw order puts the wheel under the dealer stacks and the number layout on top. The
		// ball shows only while roll holds.
		table2.draw(batch2);
		table.draw(batch2);
		roller.draw(batch2);
		blackDealerChip.draw(batch2);
		voiletDealerChip.draw(batch2);
		blueDealerChip.draw(batch2);
		greenDealerChip.draw(batch2);
		redDealerChip.draw(batch2);
		
		if(roll)
			ball.draw(batch2);
		numbers.draw(batch2);
	}

	private void drawButtons(SpriteBatch batch2) {
		if(!hideButtons){
			buttonBar.draw(batch2);
			balance.getSprite().draw(batch2);
			// Recomputed every frame from getTotalBet, so an undo or a new bet changes the shown
			// balance at once.
			tinyFont.draw(batch2,getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)-getTotalBet()), balance.getX()+balance.getWidth()/2-MFont.getWidth(tinyFont,getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)-getTotalBet()))/2, balance.getY()+27);
			// Roll and undo appear only when at least one bet is down and no payout is pending.
			if(bets.size()>0&&!gameOver){
				rollButton.draw(batch2);
				undoButton.draw(batch2);
			}
			blackChip.draw(batch2);
			voiletChip.draw(batch2);
			blueChip.draw(batch2);
			greenChip.draw(batch2);
			redChip.draw(batch2);
			smallFont.draw(batch2, getInKorMorB(blackChipAmount), blackChip.getX()+blackChip.getWidth()/2-MFont.getWidth(smallFont, getInKorMorB(blackChipAmount))/2, 72.5f);
			smallFont.draw(batch2, getInKorMorB(voiletChipAmount), voiletChip.getX()+voiletChip.getWidth()/2-MFont.getWidth(smallFont, getInKorMorB(voiletChipAmount))/2, 72.5f);
			smallFont.draw(batch2, getInKorMorB(blueChipAmount), blueChip.getX()+blueChip.getWidth()/2-MFont.getWidth(smallFont, getInKorMorB(blueChipAmount))/2, 72.5f);
			smallFont.draw(batch2, getInKorMorB(greenChipAmount), greenChip.getX()+greenChip.getWidth()/2-MFont.getWidth(smallFont, getInKorMorB(greenChipAmount))/2, 72.5f);
			smallFont.draw(batch2, getInKorMorB(redChipAmount), redChip.getX()+redChip.getWidth()/2-MFont.getWidth(smallFont, getInKorMorB(redChipAmount))/2, 72.5f);
		}
	}

	private long getTotalBet() {
		long totalAmount=0;
		for(int i=0;i<bets.size();i++)totalAmount+=getAmount(bets.get(i).selectedChip);
		return totalAmount;
	}

	private long getAmount(int selectedChip) {
		// Maps a chip constant to its value; an unknown value gives 0.
		switch(selectedChip){
		case RouletteNumRects.RED_CHIP: return redChipAmount;
		case RouletteNumRects.GREEN_CHIP: return greenChipAmount;
		case RouletteNumRects.BLUE_CHIP: return blueChipAmount;
		case RouletteNumRects.VOILET_CHIP: return voiletChipAmount;
		case RouletteNumRects.BLACK_CHIP: return blackChipAmount;
		default:return 0;
		}
	}

	public String getInKorMorB(long amount) {
		// Shortens an amount to at most one decimal place plus a suffix by size. 2500 gives 2.5K,
		// 150000 gives 1.5L and 25000000 gives 2.5Cr; anything under 1000 prints whole.
		tempStr="";
		if(format==null)
			format=new DecimalFormat("#.#");
		if(amount>=10000000000000L)
			tempStr=format.format(amount/10000000000000f)+"N";
		else if(amount>=100000000000L)
			tempStr=format.format(amount/100000000000f)+"Kh";
		else if(amount>=1000000000L)
			tempStr=format.format(amount/1000000000f)+"Ar";
		else if(amount>=10000000L)
			tempStr=format.format(amount/10000000f)+"Cr";
		else if(amount>=100000L)
			tempStr=format.format(amount/100000f)+"L";
		else if(amount>=1000L)
			tempStr=format.format(amount/1000f)+"K";
		else tempStr=""+amount;
		return tempStr;
			
	}
	private void resetGame() {
		// Fires once when the timer runs out; the timer is reset before the slide back starts.
		if(resetGameTimer.isTimeOver()){
			resetGameTimer.reset();
			rollBackWheel();
		}
	}

	private void rollBackWheel() {
		// Runs once per spin. Clearing roll at once lets the frame loop read the pocket while the
		// table slides back.
		if(!rollBack){
			rollBack=true;
			roll=false;
			Timeline animation=Timeline.createParallel();
			// Uses the same targets as setSprite. Dealer stacks and bet chips move back by the 262
			// that rollWheel moved them.
			animation.push(Tween.to(table, SpriteAccessor.POSITION, 0.5f).target(440-table.getWidth()/2,table.getY()))
					.push(Tween.to(table2, SpriteAccessor.POSITION, 0.5f).target(-table.getWidth()/2.69f,table2.getY()))
					.push(Tween.to(numbers, SpriteAccessor.POSITION, 0.5f).target(10,numbers.getY()))
					.push(Tween.to(roller, SpriteAccessor.POSITION, 0.5f).target(-table.getWidth()/2.69f+25,roller.getY()))
					.push(Tween.to(redDealerChip, SpriteAccessor.POSITION, 0.5f).target(redDealerChip.getX()-262,redDealerChip.getY()))
					.push(Tween.to(greenDealerChip, SpriteAccessor.POSITION, 0.5f).target(greenDealerChip.getX()-262,greenDealerChip.getY()))
					.push(Tween.to(blueDealerChip, SpriteAccessor.POSITION, 0.5f).target(blueDealerChip.getX()-262,blueDealerChip.getY()))
					.push(Tween.to(voiletDealerChip, SpriteAccessor.POSITION, 0.5f).target(voiletDealerChip.getX()-262,voiletDealerChip.getY()))
					.push(Tween.to(blackDealerChip, SpriteAccessor.POSITION, 0.5f).target(blackDealerChip.getX()-262,blackDealerChip.getY()));
			
			/* Slide the bet chips back together with the table */
			for(int i=0;i<bets.size();i++){
				animation.push(Tween.to(bets.get(i).chip, SpriteAccessor.POSITION, 0.5f).target(bets.get(i).chip.getX()-262,bets.get(i).chip.getY()));
			}
			
			animation.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
				
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					// When the slide ends, the game is counted, the bar comes back and payout is
					// requested. gameOver keeps betting off until the payout is done.
					DataStore.getInstance().setRoulettePlayed(DataStore.getInstance().getRoulettePlayed(CasinoStore.getInstance().online)+1, CasinoStore.getInstance().online);
					hideButtons=false;
					distributeChips=true;
					gameOver=true;
				}
			});
		}
	}

	private Color getColor(int i) {
		// Returns red or black for 1 to 36 and green for 0. Any other value also gives green.
		switch(i){
		case 0:	return new Color(0.1f,0.45f,0.1f,1);
		case 1:	return Color.RED;
		case 2:	return Color.BLACK;
		case 3:	return Color.RED;
		case 4:	return Color.BLACK;
		case 5:	return Color.RED;
		case 6:	return Color.BLACK;
		case 7:	return Color.RED;
		case 8:	return Color.BLACK;
		case 9:	return Color.RED;
		case 10:
			return Color.BLACK;
		case 11:
			return Color.BLACK;
		case 12:
			return Color.RED;
		case 13:
			return Color.BLACK;
		case 14:
			return Color.RED;
		case 15:
			return Color.BLACK;
		case 16:
			return Color.RED;
		case 17:
			return Color.BLACK;
		case 18:
			return Color.RED;
		case 19:
			return Color.RED;
		case 20:
			return Color.BLACK;
		case 21:
			return Color.RED;
		case 22:
			return Color.BLACK;
		case 23:
			return Color.RED;
		case 24:
			return Color.BLACK;
		case 25:
			return Color.RED;
		case 26:
			return Color.BLACK;
		case 27:
			return Color.RED;
		case 28:
			return Color.BLACK;
		case 29:
			return Color.BLACK;
		case 30:
			return Color.RED;
		case 31:
			return Color.BLACK;
		case 32:
			return Color.RED;
		case 33:
			return Color.BLACK;
		case 34:
			return Color.RED;
		case 35:
			return Color.BLACK;
		case 36:
			return Color.RED;
		}
		return new Color(0.1f,0.45f,0.1f,1);
	}

	/****************EVENTS********************/
	private void spinWheel() {
		// Starts the spin on the frame after rollWheel's slide ends. The flag is cleared so the
		// spin starts once.
		if(spinWheel){
			spinWheel=false;
			spin();
		}
	}

	private void handleClicks() {
		
		// Acts on presses that touchUp recorded. Undo drops the newest bet, roll needs at least
		// one bet, and the balance bar opens buy chips. At most one of these acts per frame.
		if(undoButton.isClicked()){
			if(!bets.isEmpty()){
				bets.remove(bets.lastElement());
			}
		}else if(rollButton.isClicked()){
			if(bets.size()>0){
				rollWheel();
			}
		}else if(balance.isClicked()){
			openBuyChips();
		}
		
	}

	private void rollWheel() {
		
		// Hides the bar first so no more bets go down during the roll.
		hideButtons=true;
		
		Timeline animation=Timeline.createParallel();
		// The number layout moves from 10 to 272, that is 262 to the right, as do the dealer
		// stacks and bet chips, so chips stay on their areas. rects are not moved, which is why
		// betting stays off until rollBackWheel brings the layout home.
		animation.push(Tween.to(numbers, SpriteAccessor.POSITION, 0.5f).target(272,numbers.getY()))
				.push(Tween.to(table, SpriteAccessor.POSITION, 0.5f).target(350,table.getY()))
				.push(Tween.to(table2, SpriteAccessor.POSITION, 0.5f).target(0,table2.getY()))
				.push(Tween.to(roller, SpriteAccessor.POSITION, 0.5f).target(25,roller.getY()))
				.push(Tween.to(redDealerChip, SpriteAccessor.POSITION, 0.5f).target(redDealerChip.getX()+262,redDealerChip.getY()))
				.push(Tween.to(greenDealerChip, SpriteAccessor.POSITION, 0.5f).target(greenDealerChip.getX()+262,greenDealerChip.getY()))
				.push(Tween.to(blueDealerChip, SpriteAccessor.POSITION, 0.5f).target(blueDealerChip.getX()+262,blueDealerChip.getY()))
				.push(Tween.to(voiletDealerChip, SpriteAccessor.POSITION, 0.5f).target(voiletDealerChip.getX()+262,voiletDealerChip.getY()))
				.push(Tween.to(blackDealerChip, SpriteAccessor.POSITION, 0.5f).target(blackDealerChip.getX()+262,blackDealerChip.getY()));
				
		/* Slide the bet chips together with the table */
		for(int i=0;i<bets.size();i++){
			animation.push(Tween.to(bets.get(i).chip, SpriteAccessor.POSITION, 0.5f).target(bets.get(i).chip.getX()+262,bets.get(i).chip.getY()));
		}
		animation.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				spinWheel=true;
			}
		});
	}

	private void drawChips(SpriteBatch batch2) {
		for(int i=0;i<bets.size();i++)bets.get(i).chip.draw(batch2);
	}
	

	private String getBallNum() {
		// 9.473784 is about 360/38, the angle of one pocket. i counts the pockets the roller has
		// turned and j those the ball has turned the other way; num is indexed at i+1+j mod 38.
		// Example: roller 95 and ball -20 give i 10 and j 2, so num[13], which is 16.
		int i=(int) (roller.getRotation()/9.473784f)%38;
		int j=(int) (ball.getRotation()/9.473784f)%38;
		j=Math.abs(j);
		return num[(i+1+j)%38];
	}
	
	private void manageBall() {

		// The pivot stays at screen x 184.9 while spin tweens the ball's x from about 300 to 278,
		// so the orbit tightens as the ball slows.
		ball.setOrigin(184.9f-ball.getX(), 6);

		/* While the ball still has speed keep it rotating and slow it down step by step */

		if(ballSpeed>0){
			ballRotation+=ballSpeed;
			ball.setRotation(-ballRotation);
			
			// The first call starts the timer. After that, each time it runs out, the speed drops
			// by 0.1 and the timer restarts.
			if(!ballSpeedDecreaseTimer.isTimerStarted()){
				ballSpeedDecreaseTimer.start();
				
			}else if(ballSpeedDecreaseTimer.isTimeOver()){
				ballSpeed=(float)(ballSpeed-0.1);
				ballSpeedDecreaseTimer.reset();
				ballSpeedDecreaseTimer.start();
			}
			
		}else{
			
			// Runs once per spin, because only spin clears ballSet.
			if(!ballSet){
				ballSet=true;
				// Snaps the ball forward to the next pocket edge. Example: a rotation of -100
				// gives i = 10 and snapRotation = 11 * -9.473784, about -104.2.
				int i=(int) (ball.getRotation()/-9.473784f);
				snapRotation=(i+1)*-9.473784f;
				// Keeps the frame loop in the spin branch until the snap tween ends, so the pocket
				// is read only after the snap.
				ballAnimation=true;
				
				Timeline animation=Timeline.createParallel();
				animation.push(Tween.to(ball, SpriteAccessor.ROTATION, 1).target(snapRotation));
				animation.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if(type==TweenCallback.COMPLETE){
							System.out.println("----------------->Now Complete<----------------");
							ballAnimation=false;
						}
					}
				});
			}
			
		}
	}
	
	/****************--->>  INPUT PROCESSSOR METHODS  <<-----*********************/
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touches act on release in touchUp, so a press is left unhandled here.
		return false;
	}

	@Override
	public boolean touchUp(Vector3 vector3) {
		// A disabled table or an open connection error swallows every touch.
		if(!enable||connectionPop!=null)return true;
		// Open popups take the touch in this order, and the touch goes no further.
		if(videoRewardPop!=null){
			videoRewardPop.handleTouch(vector3);
			return true;
		}
		if (freeChipsPop != null) {
	        freeChipsPop.handleTouch(vector3);
	        return true;
		}
		if (buyChipsPop != null) {
			buyChipsPop.handleTouch(vector3);
			return true;
		}
		if (noChipsPop != null) {
			noChipsPop.handleTouch(vector3);
			return true;
		}
		// While the profit popup shows, a touch only dismisses it and re-arms the win sound.
		if(showProfit){
			showProfit=false;
			soundPlayed=false;
			gains=0;
		}else if(confirmationPop != null){
			confirmationPop.handleTouch(vector3.x, vector3.y);
			return true;
		}else if(exitPop != null){
			exitPop.handleTouch(vector3.x, vector3.y);
			 return true;
		}else if(!hideButtons&&!gameOver){
			/**
			 * While the wheel is rolling a touch pauses or resumes the reset timer. */
			if(roll){
				if(resetGameTimer.isTimerStarted()){
					resetGameTimer.stop();
				}else{
					resetGameTimer.start();
				}
			}
			// The red chip check stands apart from the chain below, so the balance check still
			// runs after it. In the rest of the chain, the first hit wins.
			if(redChip.getBoundingRectangle().contains(vector3.x,vector3.y)){
				makeOtherChipsOff();
				selectedChip=RouletteNumRects.RED_CHIP;
				redChip.setAlpha(0.7f);
			}
			if(balance.contains(vector3)) {
				balance.setClicked();
			}else
			if(greenChip.getBoundingRectangle().contains(vector3.x,vector3.y)){
				makeOtherChipsOff();
				selectedChip=RouletteNumRects.GREEN_CHIP;
				greenChip.setAlpha(0.7f);
			}
			else if(blueChip.getBoundingRectangle().contains(vector3.x,vector3.y)){
				makeOtherChipsOff();
				selectedChip=RouletteNumRects.BLUE_CHIP;
				blueChip.setAlpha(0.7f);
			}
			else if(voiletChip.getBoundingRectangle().contains(vector3.x,vector3.y)){
				makeOtherChipsOff();
				selectedChip=RouletteNumRects.VOILET_CHIP;
				voiletChip.setAlpha(0.7f);
			}
			else if(blackChip.getBoundingRectangle().contains(vector3.x,vector3.y)){
				makeOtherChipsOff();
				selectedChip=RouletteNumRects.BLACK_CHIP;
				blackChip.setAlpha(0.7f);
			}
			else if(bets.size()>0&&undoButton.contains(vector3)){
				undoButton.setClicked();
			}else if(bets.size()>0&&rollButton.contains(vector3)){
					rollButton.setClicked();
			}
			// Runs for every touch in this branch. Betting areas start at y 135, above the chip
			// row that ends at y 53, so a chip tap places no bet.
			containsIntoAnyRect(vector3);
			
		}
		return true;
	}

	private void makeOtherChipsOff() {
		// All five chips go back to full alpha before the caller dims the newly chosen one.
		redChip.setAlpha(1);
		greenChip.setAlpha(1);
		blueChip.setAlpha(1);
		voiletChip.setAlpha(1);
		blackChip.setAlpha(1);
	}

	private boolean containsIntoAnyRect(Vector3 vector3) {
		// Bets on the first area that holds the point. The chip's value must be strictly below the
		// balance left after the bets on the table. With 1000 stored and 900 bet, a 10 chip goes
		// down, but a 100 chip opens the not-enough popup. Returns true on any area hit, even a
		// refused one.
		int rectIndex=-1;
		int i=0;
		while(i<rects.size()){
			if(rects.get(i).contains(vector3.x, vector3.y)){
				rectIndex=i;
				break;
			}
			i++;
		}
		if(rectIndex>-1){
			if(getAmount(selectedChip)<(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)-getTotalBet())){
				// Each bet gets its own copy of the template sprite, so its chip can be tweened
				// alone.
				bets.add(new RouletteNumRects(rects.get(rectIndex),selectedChip,new
						Sprite(chips[selectedChip-1])));
				playSound(1);
			}else{
				openNoChipPop();
			}

			return true;
		}
		return false;
	}
	private void openNoChipPop() {
		if(noChipsPop == null){
			noChipsPop = new NotEnoughChipsPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					noChipsPop = null;
				}
			}, this, "BET");
		}
	}
	/**
	 * Starts one spin at speed 5 per frame. Clearing ballSet and numSet lets the ball snap and the
	 * settlement each run once.
	 */
	private void spin() {
		ballSpeed = 5;
		ballSet = false;
		rollBack=false;
		snapRotation=0.0f;
		// The ball starts 0 to 9 right of x 300, level with the roller's centre.
		ball.setPosition(300+MathUtils.random.nextInt(10), (roller.getY()+roller.getHeight()/2)-ball.getHeight()/2);
		roll=true;
		numSet=false;
		playSound(5);
		Timeline animation=Timeline.createParallel();
		// The roller turns 2160, six full turns, plus 0 to 71 pockets over 10 seconds. Meanwhile
		// the ball closes in to x 278 over 9 seconds.
		animation.push(Tween.to(roller, SpriteAccessor.ROTATION, 10).target(roller.getRotation()+2160+ 9.473784f*MathUtils.random.nextInt(72)))
				 .push(Tween.to(ball, SpriteAccessor.POSITION, 9).target(278, ball.getY()));
		animation.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// Only when all tweens end is the wheel sound stopped and the countdown to
				// rollBackWheel started.
				if(type==TweenCallback.COMPLETE){
					stopSound(1);
					resetGameTimer.start();
				}
			}
		});
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
	
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public boolean isGame() {
		return true;
	}


	@Override
	public void openBuyChips() {
		if(buyChipsPop == null){
			buyChipsPop = new BuyChipsPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					buyChipsPop = null;
				}
			}, casino, this);
		}
	}

	@Override
	public void openFreeChips() {
		if(freeChipsPop == null){
			// The free chips popup gets the stage and is handed the screen's input multiplexer.
			freeChipsPop = new FreeChips(CasinoStore.getInstance().getStage(), null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					freeChipsPop = null;
				}
			}, casino, this);
			freeChipsPop.setMultiplexer(screen.multiplexer);
		}
	}

	@Override
	public void onFetchCompleted() {}

	@Override
	public void onFetchFailed() {}

	@Override
	public void onShow() {}

	@Override
	public void onHide() {}
	
	@Override
	public void onVideoStarted() {
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean isCompleted) {
		// Credits 2500 for a video watched to the end. The pop itself is opened from render on
		// the next frame through this flag.
		if (!isCompleted)
			return;
		showVideoRewardPop = true;
		DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+2500L, CasinoStore.getInstance().online);
		screen.updateBalance(2500L);
	}

	@Override
	public void startVideo() {
		// Plays an ad with this table as listener, so onVideoCompleted receives the result.
		casino.playAd(this);
	}
	
	@Override
	public boolean canShowAd() {
		return casino.canShowVideo();
	}

	private void playSound(int id){
		// Nothing plays while the table is disabled. This class calls ids 1 (chip), 5 (wheel) and
		// 6 (win).
		if(isEnable()){
			switch(id){
			case 0:
				CasinoSound.getInstance().playCheck();
				break;
			case 1:
				CasinoSound.getInstance().playChip();
				break;
			case 2:
				CasinoSound.getInstance().playBell();
				break;
			case 3:
				CasinoSound.getInstance().playCard();
				break;
			case 4:
				CasinoSound.getInstance().playFold();
				break;
			case 5:
				CasinoSound.getInstance().playRouletteSound();
				break;
			case 6:
				CasinoSound.getInstance().playWin();
				break;
			}
		}
	}
	
	private void stopSound(int id){
		if(isEnable()){
			// Only id 1, the wheel sound, is stopped by this class. Nothing happens while the
			// table is disabled.
			switch(id){
			case 0:
				CasinoSound.getInstance().stopTikTok();
				break;
			case 1:
				CasinoSound.getInstance().stopRouletteSound();
				break;
			}
		}
	}
	@Override
	public String getName() {
		return "ROULETTE";
	}

	@Override
	public void updateBalance(long amount) {
		// Adds the amount to the stored balance for the current mode and tells the screen. Chip
		// values are not rescaled.
		DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+amount, CasinoStore.getInstance().online);
		screen.updateBalance(amount);
	}

	@Override
	public void showConnectionError() {
		// Opens at most one connection popup. While it is open, render blanks the table and
		// touchUp ignores touches.
		if(connectionPop == null){
			connectionPop = new ConnectionErrorPop(null, null, new DialogCloseInterface() {
					@Override
					public void makeItNull() {
					connectionPop = null;
				}
			});
		}
	}

	@Override
	public void closeConnectionError() {
		if(connectionPop != null) connectionPop.cancel();
	}

}

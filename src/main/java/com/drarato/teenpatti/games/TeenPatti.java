/*
 * Runs one Teen Patti table in which the human sits at PLAYER_SEAT and the other seats are played
 * by the computer. Each frame, render, or renderSmall with its own zoomed camera and batch, first
 * draws the whole table. It then calls manageGame, resetGame, startGame, handleClicks and
 * distributeCards in that order, so game logic runs after drawing. touchUp only marks buttons
 * clicked or toggles pre-selected actions. handleClicks and manageTurn then apply those choices to
 * shared state: the players vector, the turn index into it, and the toBet stake. A hand ends by
 * everyone else packing, by a show, or by the LIMIT pot cap; each of these pays winners through
 * distributeMoney and starts resetTimer, after which resetGame records stats, drops broke seats
 * and deals again.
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
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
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
import com.drarato.teenpatti.animations.WinChipsAnimation;
import com.drarato.teenpatti.interfaces.MultiScreen;
import com.drarato.teenpatti.interfaces.WatchVideoListener;
import com.drarato.teenpatti.popups.BuyChipsPop;
import com.drarato.teenpatti.popups.Chat;
import com.drarato.teenpatti.popups.ConfirmExitPop;
import com.drarato.teenpatti.popups.ConnectionErrorPop;
import com.drarato.teenpatti.popups.ExitPop;
import com.drarato.teenpatti.popups.FreeChips;
import com.drarato.teenpatti.popups.NotEnoughChipsPop;
import com.drarato.teenpatti.popups.ProfilePop;
import com.drarato.teenpatti.popups.SideShowPop;
import com.drarato.teenpatti.popups.TeenPattiRaisePop;
import com.drarato.teenpatti.popups.VideoRewardPop;
import com.drarato.teenpatti.screens.GameChooser;
import com.drarato.teenpatti.screens.GameScreen;
import com.drarato.teenpatti.sounds.CasinoSound;

import java.text.DecimalFormat;
import java.util.Vector;

public class TeenPatti implements MultiScreen, WatchVideoListener  {
	/**
	 * chips holds red, green and blue templates copied into each chip animation. dealer holds
	 * three frames chosen by dealerCount while dealing; dealer[0] is drawn once the cards are
	 * dealt and dealer[1] before dealing starts.
	 */
	private Sprite[] chips, dealer;
	public TeenPattiPlayer player;
	/**
	 * distributing is true while one dealt card's tween is in flight and distributed once three
	 * rounds are done. The auto flags are pre-selected actions that changeTurn fires and clears.
	 * canShow and allSeen are latches cleared only in resetGame. show and sideShow mark a pending
	 * hand comparison.
	 */
	private boolean distributed, allGameOver, startWhenPlayerComes, distributing,
			autoChaal, autoPack, autoDouble, autoShow,autoSideShow,noSideShow,
			foldAnimation, canShow,canSideShow,sideShow, winsByFold,allSeen,show;
	/**
	 * Last unpacked seat found by everyOneFolded; it receives the fold-win chips and is passed to
	 * the winning-hand banner.
	 */
	private TeenPattiPlayer foldWinPlayer;
	/**
	 * Current stake unit. After the boot it is twice the boot: a blind player pays toBet/2 and a
	 * seen player pays toBet, e.g. boot 50 gives toBet 100, so blind costs 50 and chaal costs 100.
	 */
	public long toBet;
	/**
	 * distributeTurn is the players index receiving the next card and cardNo the round, 0 to 3.
	 * temp is stepped by every chip animation callback. winStreak counts the human's consecutive
	 * wins, and winingHand is the hand value shown on the winner banner.
	 */
	private int distributeTurn, dealerCount, temp, cardNo, winStreak, winingHand;
	/**
	 * Each action button has an On and an Off twin at the same spot. The plain buttons take clicks
	 * on the human's turn; the twins are drawn off-turn to show the pre-selection state.
	 */
	private MyButton getMoney, showButton, showOff, showOn, packOff, packOn,
			chaalOff, chaalOn, doubleOff, doubleOn, packButton, seeCards, join,
			chaalButton, doubleButton, helpButton,sideShowButton,sideShowOn,sideShowOff,
			infoButton;
	private Sprite msgBox, star, starCircle, winner, handSprite, hsmBar,
			hsmFill, buttonBar, frame, closedCard1, foldCard1,
			foldCard2, foldCard3, chip, cardBack, closedCard, balanceSprite,
			helpbg, lineImg, status,infoPop,sideShowAvatar1,sideShowAvatar2;
	/**
	 * Buy-in per seat; it also picks the dealer art and sets the LIMIT boot at 1 percent.
	 */
	private final long tableAmount;
	/**
	 * Set only in LIMIT mode, so in NO_LIMIT all three stay 0 and drawInfo, which is reachable
	 * only in LIMIT, never shows them.
	 */
	private long bootAmount, chaalLimit, potLimit;
	private final TeenPattiMode mode;
	private final SpriteBatch batch;
	private final GameView view;
	/**
	 * True from the end of dealing until a hand ends; it gates the turn clock, computer moves,
	 * buttons and bet drawing.
	 */
	public boolean startGame;
	private Vector<Sprite> allAvatars;
	private BitmapFont smallFont, headingFont, potFont,infoFont;
	/**
	 * Grid of 126x175 card cells. The hand-ranking pictures index it as [suit][rank], rank 0 to
	 * 12.
	 */
	private TextureRegion[][] allCards;
	/**
	 * Marks dealt cards with 1 per suit and rank. setNumDrawn fills it with -1, so any value other
	 * than 1 means the card is still free; every seat's setCards shares this grid, so no card
	 * repeats within a hand.
	 */
	private int[][] numDrawn = new int[4][13];
	/**
	 * Two table-level cards drawn by setCards; passed to TeenPattiHands.sort when ranks are
	 * assigned.
	 */
	public Vector<Cards> cards = new Vector<Cards>();
	private DecimalFormat df;
	private String tempStr;
	/**
	 * Kept in ascending seatNo order by getIndexForPlayer. turn, dealerIndex and distributeTurn
	 * are indexes into this vector, not seat numbers, so every insert or removal must remap them.
	 */
	private Vector<TeenPattiPlayer> players = new Vector<TeenPattiPlayer>();
	/**
	 * Starts at a random index 0 to 4. PLAYER_LIMIT is a compile-time constant, so it can be read
	 * here although it is declared further down.
	 */
	private int turn, dealerIndex = MathUtils.random.nextInt(PLAYER_LIMIT);
	/**
	 * distributeTimer drives the dealer's dealing frame; playerTimer is the turn clock shown by
	 * view.drawTimer.
	 */
	private Timer distributeTimer = new Timer(150, false),
			playerTimer = new Timer(8, true);
	/**
	 * Hit area for avatar taps in playerClicked; the constructor sets radius 36 and playerClicked
	 * re-centres it on each avatar.
	 */
	private Circle circle = new Circle();
	private Vector<Chat> chatMsgs = new Vector<Chat>();
	/**
	 * Started when a hand ends. While it runs, the winner banner and stars are drawn; when it
	 * expires, resetGame deals the next hand.
	 */
	private Timer resetTimer = new Timer(10, true);
	/**
	 * Chip animations wait in these queues until render starts any entry not yet animating; the
	 * tween callback removes the entry when it completes.
	 */
	private Vector<ThrowAnimation> throwingAnimation = new Vector<ThrowAnimation>();
	private Vector<WinChipsAnimation> winningAnimation = new Vector<WinChipsAnimation>();
	private Color timerColor;
	private ConnectionErrorPop connectionPop;
	private FreeChips freeChipsPop;
	private final GameScreen screen;
	/**
	 * Full-screen overlays for hand rankings and table info; the next touch anywhere closes them.
	 */
	private boolean showHandRank,showInfo;
	private BuyChipsPop buyChipsPop;
	private TeenPattiRaisePop raisePop;
	private NotEnoughChipsPop noChipsPop;
	private SideShowPop sideShowPop;
	private VideoRewardPop videoRewardPop;
	/**
	 * Set by onVideoCompleted and consumed on the next frame by showVideoRewardPop, so the popup
	 * is built inside the render loop.
	 */
	private boolean showVideoRewardPop;
	/**
	 * The first empty seat fills after the initial limit; each later seat after 10 to 19, set in
	 * welcomeNewPlayer.
	 */
	private Timer addPlayerTimer= new Timer(20,true);
	/**
	 * Delay before a computer side show is settled; render re-arms it with 2 to 4 after each one.
	 */
	private Timer sideShowTimer= new Timer(4,true);
	private ProfilePop profile;
	private ConfirmExitPop confirmationPop;
	private ExitPop exitPop;
	/**
	 * One bucket of player indexes per hand value. openPlayersCards fills them and assignRanks
	 * walks buckets 1 to 7, strongest hand value first.
	 */
	public TeenPattiHands[] teenPattiHands=new TeenPattiHands[8];

	/**
	 * Scale of the ranking-screen cards: a 126-wide cell is drawn 47.25 wide.
	 */
	private float size=0.375f;
	/**
	 * Zoom becomes 1 + 1.2 = 2.2, so renderSmall draws the 800x480 table at a smaller size
	 * wherever setSecondaryCameraPosition puts it.
	 */
	private final OrthographicCamera secondaryCamera;
	private final SpriteBatch secondaryBatch;
	private Sprite bg1;
	
	private final Casino casino;	
	/**
	 * Builds sprites and fonts before setPlayers, because setPlayers passes allAvatars, which
	 * setSprite loads.
	 */
	public TeenPatti(Casino casino,long amount,final TeenPattiMode mode,GameScreen screen){
		this.screen=screen;
		this.casino=casino;
		this.mode=mode;
		this.tableAmount=amount;
		// Shared batch owned by CasinoStore; dispose leaves it alone.
		batch=CasinoStore.getInstance().getSpriteBatch();
		view=new GameView();
		secondaryCamera = new OrthographicCamera();
		secondaryCamera.setToOrtho(false, 800, 480);
		secondaryCamera.zoom+=1.2f;
		secondaryCamera.update();
		secondaryBatch = new SpriteBatch();
		// setSprite also reads view positions, so view must be built first, as it is two lines up.
		setSprite();		
		setFonts();
		setPlayers();
		circle.setRadius(36);
	}
	/**
	 * Creates every seat, posts the boot for each and picks the first actor. A fresh table always
	 * starts full with PLAYER_LIMIT seats.
	 */
	private void setPlayers(){
		for(int i=0;i<teenPattiHands.length;i++)
			teenPattiHands[i]=new TeenPattiHands();
		// Clears the dealt-card grid before any seat draws cards.
		setNumDrawn(numDrawn);
		// NO_LIMIT starts with toBet 100 and leaves bootAmount, chaalLimit and potLimit at 0.
		if(this.mode==TeenPattiMode.NO_LIMIT)
			toBet=100;
		else{
			// Example at a 5000 table: boot and toBet 50, chaalLimit 50*128 = 6400, potLimit
			// 6400*8 = 51200. The limits are computed before toBet is doubled below.
			bootAmount=toBet=(long) (tableAmount*0.01f);
			chaalLimit=toBet*128;
			potLimit=chaalLimit*8;
			
		}
		TeenPattiPlayer player;
		for (int i = 0; i < PLAYER_LIMIT; i++) {

			// The human seat and every LIMIT seat get the full buy-in; NO_LIMIT computer seats
			// start with half.
			if (i == PLAYER_SEAT||this.mode==TeenPattiMode.LIMIT)
				player = new TeenPattiPlayer( tableAmount );
			else
				player = new TeenPattiPlayer(tableAmount/2);
			player.seatNo = i;
			if (i == PLAYER_SEAT)
				this.player = player;
			player.setAvatarsIndex( players, i,allAvatars);
			player.setCards( numDrawn);
			// The boot goes straight into onBet, so getTotalBet counts it in the pot from the
			// first frame.
			player.onBet=toBet;
			player.cashInHand-=toBet;
			players.add(player);
		}

		// The seat after the dealer acts first, wrapping with the modulo.
		turn = (dealerIndex+1)%PLAYER_LIMIT;
		// With the boots posted, the stake doubles: boot 50 makes toBet 100.
		toBet *= 2;
	}

	/**
	 * PLAYER_LIMIT is the seat count, 0 to 4; PLAYER_SEAT is the human's fixed seat, 2.
	 */
	private static final int PLAYER_LIMIT = 5;
	public static final int PLAYER_SEAT = 2;
	/**
	 * Replaces cards with two distinct random cards. Each is redrawn until its grid cell is not 1,
	 * then the cell is marked 1. Cards receives 1-based suit and rank, so grid cell [0][0] becomes
	 * Cards(1, 1).
	 */
	public void setCards(int[][] numDrawn) {
		
		
		cards.clear();
		int suit = MathUtils.random.nextInt(4);
		int num = MathUtils.random.nextInt(13);
		while (numDrawn[suit][num] == 1) {
			suit = MathUtils.random.nextInt(4);
			num = MathUtils.random.nextInt(13);
		}
		cards.add(new Cards(suit + 1, num + 1));
		numDrawn[suit][num] = 1;
		suit = MathUtils.random.nextInt(4);
		num = MathUtils.random.nextInt(13);
		while (numDrawn[suit][num] == 1) {
			suit = MathUtils.random.nextInt(4);
			num = MathUtils.random.nextInt(13);
		}
		cards.add(new Cards(suit + 1, num + 1));
		numDrawn[suit][num] = 1;

	}

	/**
	 * Fills every cell with -1; setCards treats only the value 1 as taken.
	 */
	private void setNumDrawn(int[][] numDrawn) {
		for (int i = 0; i < numDrawn.length; i++) {
			for (int ii = 0; ii < numDrawn[i].length; ii++) {
				numDrawn[i][ii] = -1;
			}
		}
	}

	/**
	 * Each setFont call builds a new font, and dispose releases all four of these.
	 */
	private void setFonts() {

		smallFont = setFont(20, Color.GOLDENROD);
		headingFont = setFont(30, Color.BLACK);
		infoFont= setFont(35, Color.WHITE);
		potFont = setFont(22, Color.BLACK);

	}

	/**
	 * Loads every sprite and button from the shared atlas and fixes their layout for an 800x480
	 * table. Several positions depend on mode and on view's seat positions.
	 */
	private void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		bg1 = atlas.createSprite("table1");

	

		allAvatars = CasinoStore.getInstance().getAllAvatar(atlas);

		chip = atlas.createSprite("redchip");
		chip.setSize(chip.getWidth() * 0.45f, chip.getHeight() * 0.45f);
		// The filter is set on the atlas page texture, so it affects every region on that page,
		// not just this sprite.
		chip.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		frame = atlas.createSprite("frame");
		frame.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		frame.setColor(Color.GOLD);
		
		status = atlas.createSprite("status");
		status.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		status.setAlpha(0.5f);
		

		// Splitting the allcards region gives rows and columns of 126x175 regions.
		allCards = atlas.createSprite("allcards").split(126, 175);
		for (int i = 0; i < allCards.length; i++)
			for (int ii = 0; ii < allCards[i].length; ii++)
				allCards[i][ii].getTexture().setFilter(TextureFilter.Linear,
						TextureFilter.Linear);
		cardBack = atlas.createSprite("card back");
		// closedCard is the single card tweened from the deck to each seat while dealing.
		// closedCard1 is a small static deck at 348,225 drawn under the dealer during dealing.
		closedCard = new Sprite(cardBack);
		closedCard1 = new Sprite(cardBack);
		closedCard1.setScale(0.125f);
		closedCard1.setOrigin(closedCard.getWidth() / 2, closedCard.getHeight()
				/ 2);
		closedCard1.setPosition(348f, 225f);

		// One shared set of fold sprites; packAnimation plays a single fold tween at a time.
		foldCard1 = new Sprite(cardBack);
		foldCard2 = new Sprite(cardBack);
		foldCard3 = new Sprite(cardBack);

		chips = new Sprite[] { atlas.createSprite("redchip"),
				atlas.createSprite("greenchip"), atlas.createSprite("bluechip") };
		for (int i = 0; i < chips.length; i++)
			chips[i].getTexture().setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
		balanceSprite = atlas.createSprite("balance");
		balanceSprite.setColor(Color.ROYAL);

		buttonBar = atlas.createSprite("header");
		buttonBar.setSize(800, 48);
		hsmBar = atlas.createSprite("unselected_tab");
		hsmBar.setBounds(5, 5, 190, 20);
		hsmFill = atlas.createSprite("unselected_tab");
		hsmFill.setPosition(6, 5);
		// Frame names come from getDealerIndex; a 25000 table gives dealer10, dealer11 and
		// dealer12.
		dealer = new Sprite[] { atlas.createSprite("dealer" + getDealerIndex() + "0"),
				atlas.createSprite("dealer" + getDealerIndex() + "1"),
				atlas.createSprite("dealer" + getDealerIndex() + "2") };
		dealer[0].setScale(0.85f);
		// Frame 0, the dealt pose, sits higher (y 315) than frames 1 and 2 (y 290).
		dealer[0].setPosition(410 - dealer[0].getWidth() / 2, 315);
		for (int i = 1; i < dealer.length; i++) {
			dealer[i].setScale(0.85f);
			dealer[i].setPosition(410 - dealer[i].getWidth() / 2, 290);
		}

		star = atlas.createSprite("star3");
		starCircle = atlas.createSprite("star circle");
		handSprite = atlas.createSprite("handsprite");
		handSprite.setScale(0.75f);
		handSprite.setPosition(400 - handSprite.getWidth() / 2,
				view.cardPos[0].y - handSprite.getHeight() * 0.35f);

		// Drawn over the human seat only while player is null, so a busted human can buy back in.
		join = new MyButton(atlas.createSprite("Spin Button"), null, "", true, false);
		join.setPosition(view.avaPos[PLAYER_SEAT].x - join.getWidth() / 2,
				view.avaPos[PLAYER_SEAT].y - join.getHeight() / 2);
		join.setText("JOIN", setFont(35, Color.GOLDENROD));

		helpButton = new MyButton(atlas.createSprite("help"), null, "", true, false);
		helpButton.setText("HANDS #", setFont(22, Color.GOLDENROD));
		helpButton.setSize(helpButton.getWidth()*1.5f,helpButton.getHeight());
		helpButton.setPosition(3, 380);
		
		infoButton = new MyButton(atlas.createSprite("help"), null, "", true, false);
		infoButton.setText("INFO", setFont(22, Color.GOLDENROD));
		infoButton.setSize(infoButton.getWidth()*1.25f,infoButton.getHeight());
		infoButton.setPosition(3, 325);

		msgBox = atlas.createSprite("help");

		chaalButton = new MyButton(atlas.createSprite("green"), atlas.createSprite("green selected"),"", false, false);
		chaalButton.setText("BLIND", setFont(20, Color.WHITE));

		getMoney = new MyButton(
				atlas.createSprite("surrender button 2"),
				atlas.createSprite("surrender button"), "", false, false);
		getMoney.setText("GET MONEY", setFont(20, Color.WHITE));
		getMoney.setPosition(440, -2);

		packButton = new MyButton(atlas.createSprite("red"), atlas.createSprite("red selected"),"", false, false);
		packButton.setText("PACK", setFont(22, Color.WHITE));

		doubleButton = new MyButton( atlas.createSprite("blue"), atlas.createSprite("blue selected"), "", false, false);
		// The same slot reads DOUBLE in LIMIT and RAISE in NO_LIMIT; drawButtons rewrites the
		// label every frame.
		doubleButton.setText((this.mode==TeenPattiMode.LIMIT)?"DOUBLE":"RAISE", setFont(20, Color.WHITE));

		showButton = new MyButton(atlas.createSprite("brown"), atlas.createSprite("brown selected"),"", false, false);
		showButton.setText("SHOW", setFont(22, Color.WHITE));
		// Show and double swap places by mode: LIMIT puts show at 676 and double at 558, NO_LIMIT
		// the reverse.
		showButton.setPosition((this.mode==TeenPattiMode.LIMIT)?676:558,-2);
		
		sideShowButton = new MyButton(atlas.createSprite("brown"), atlas.createSprite("brown selected"),"", false, false);
		sideShowButton.setText("SIDE SHOW", setFont(22, Color.WHITE));
		// Shares the show slot; drawButtons draws SIDE SHOW only when canShow is false.
		sideShowButton.setPosition(showButton.getX(),showButton.getY());

		packButton.setPosition(201, -2);
		chaalButton.setPosition(440, -2);
		doubleButton.setPosition((this.mode==TeenPattiMode.LIMIT)?558:676, -2);

		// Each On/Off twin is a single-sprite button copied to its action button's position and
		// label.
		packOff = new MyButton(atlas.createSprite("red"),null, "", false, false);
		packOff.setPosition(packButton.getX(), packButton.getY());
		packOff.setText("PACK", setFont(22, Color.WHITE));
		packOn = new MyButton(atlas.createSprite("red selected"), null,"", false, false);
		packOn.setPosition(packButton.getX(), packButton.getY());
		packOn.setText("PACK", setFont(22, Color.WHITE));

		chaalOff = new MyButton(atlas.createSprite("green"), null, "", false, false);
		chaalOff.setPosition(chaalButton.getX(), chaalButton.getY());
		chaalOff.setText("BLIND", setFont(20, Color.WHITE));
		chaalOn = new MyButton(atlas.createSprite("green selected"), null,"", false, false);
		chaalOn.setPosition(chaalButton.getX(), chaalButton.getY());
		chaalOn.setText("BLIND", setFont(20, Color.WHITE));

		doubleOff = new MyButton(atlas.createSprite("blue"), null,"", false, false);
		doubleOff.setPosition(doubleButton.getX(), doubleButton.getY());
		doubleOff.setText((this.mode==TeenPattiMode.LIMIT)?"DOUBLE":"RAISE", setFont(20, Color.WHITE));
		doubleOn = new MyButton(atlas.createSprite("blue selected"), null,"", false, false);
		doubleOn.setPosition(doubleButton.getX(), doubleButton.getY());
		doubleOn.setText((this.mode==TeenPattiMode.LIMIT)?"DOUBLE":"RAISE", setFont(20, Color.WHITE));

		showOff = new MyButton(atlas.createSprite("brown"),null, "", false, false);
		showOff.setPosition(showButton.getX(), showButton.getY());
		showOff.setText("SHOW", setFont(22, Color.WHITE));
		showOn = new MyButton(atlas.createSprite("brown selected"), null,"", false, false);
		showOn.setPosition(showButton.getX(), showButton.getY());
		showOn.setText("SHOW", setFont(22, Color.WHITE));
		
		sideShowOff = new MyButton(atlas.createSprite("brown"),null, "", false, false);
		sideShowOff.setPosition(showButton.getX(), showButton.getY());
		sideShowOff.setText("SIDE SHOW", setFont(22, Color.WHITE));
		sideShowOn = new MyButton(atlas.createSprite("brown selected"), null,"", false, false);
		sideShowOn.setPosition(showButton.getX(), showButton.getY());
		sideShowOn.setText("SIDE SHOW", setFont(22, Color.WHITE));

		seeCards = new MyButton(atlas.createSprite("free Button"),null, "", false, false);
		seeCards.setText("SEE", setFont(20, Color.BLACK));
		seeCards.setSize(seeCards.getWidth() * 0.5f, seeCards.getHeight()* 0.5f);
		// Sits at the human's card position, half size, shown while the human is still blind.
		seeCards.setPosition(view.tpCardPos[2].x,
				view.tpCardPos[2].y - seeCards.getHeight() * 0.5f);

		view.setWinAnimation(star, starCircle);
		winner = atlas.createSprite("winner");

		helpbg = atlas.createSprite("sbg");
		lineImg = atlas.createSprite("lower_bar");
		lineImg.setSize(3, 350);
		lineImg.setPosition(400 - lineImg.getWidth() / 2, 180
				- lineImg.getHeight() / 2);
		
		infoPop = atlas.createSprite("pop");
		infoPop.setColor(Color.FIREBRICK);
		infoPop.setSize(infoPop.getWidth()*0.85f, infoPop.getHeight()*0.85f);
		infoPop.setPosition(400 - infoPop.getWidth() / 2, 240
				- infoPop.getHeight() / 2);
	}
	/**
	 * Maps each known buy-in to a dealer art index 0 to 9, e.g. 100000 gives 2. Any other amount
	 * falls through to the starting value 9.
	 */
	private int getDealerIndex(){
		int index=9;
		if(tableAmount==5000)
			index=0;
		else
			if(tableAmount==25000)
				index=1;
			else
				if(tableAmount==100000)
					index=2;
				else
					if(tableAmount==500000)
						index=3;
					else
						if(tableAmount==2500000)
							index=4;
						else
							if(tableAmount==10000000)
								index=5;
							else
								if(tableAmount==50000000)
									index=6;
								else
									if(tableAmount==100000000)
										index=7;
									else
										if(tableAmount==500000000)
											index=8;
										else
									if(tableAmount==1000000000)
										index=9;
		return index;
	}

	/**
	 * Returns a new font with linear filtering and the given colour; the caller owns it and must
	 * dispose it.
	 */
	public BitmapFont setFont(int size, Color color) {

		BitmapFont font = CasinoStore.getNewFont(size);
		font.getRegion()
				.getTexture()
				.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		font.setColor(color);
		return font;
	}

	@Override
	public boolean canShowAd() {
		return casino.canShowVideo();
	}

	/**
	 * The turn clock runs only while a hand is live and no show or side show is pending. On
	 * timeout the current seat is packed and `turn` steps by one directly. It does not go through
	 * changeTurn, so no fold-win check or queued action runs here. The raise popup closes.
	 */
	private void drawTimer(SpriteBatch batch, OrthographicCamera camera) {
		if (startGame&&!allGameOver&&!sideShow && !show) {
			if(!playerTimer.isTimerStarted())
				playerTimer.start();
			else
				if(!playerTimer.isTimeOver())
					view.drawTimer(batch,playerTimer.getTimelimit(),playerTimer.getTimeInMillis(),players.get(turn).seatNo,this,camera);
				else{
					if(!players.get(turn).packed)
					packAnimation(turn);
					playerTimer.reset();
					if(raisePop!=null)raisePop.cancel();
					// The seat reached here is not checked for packing. A packed computer seat is
					// skipped by manageGame on the next frame; a packed human seat waits out the
					// clock again.
					turn = (++turn) % players.size();
					stopSound(0);
				}
		}
		
	}

	/**
	 * The seat is always marked packed. While another fold animation is still running, no new one
	 * starts. `foldAnimation` is cleared only by the tween's COMPLETE callback.
	 */
	private void packAnimation(int index) {
		players.get(index).packed = true;
		// Only computer seats have cardGot cleared; the human seat keeps its card count.
		if (players.get(index).seatNo != PLAYER_SEAT)
			players.get(index).cardGot = 0;
		if (!foldAnimation) {
			foldAnimation = true;
				foldCard1.setScale(players.get(index).seatNo == PLAYER_SEAT?0.35f:0.15f);
				foldCard1.setRotation(-180);
				// The start offsets match the first dealt card's: +25 for seats 0 and 1, then
				// minus 45/65 for the human seat or 40/85 for the others, taken from pCardPos.
				foldCard1.setPosition(view.pCardPos[players.get(index).seatNo].x
						+ (players.get(index).seatNo< 2 ? 25 : 0)
						- (players.get(index).seatNo == PLAYER_SEAT ? 45 : 40),
						view.pCardPos[players.get(index).seatNo].y
								- (players.get(index).seatNo == PLAYER_SEAT ? 65 : 85  ));
				foldCard1.setOrigin(foldCard1.getWidth() / 2, foldCard1.getHeight() / 2);
				foldCard2.setScale(players.get(index).seatNo == PLAYER_SEAT?0.35f:0.15f);
				foldCard2.setRotation(-170);
				foldCard2.setPosition(view.pCardPos[players.get(index).seatNo].x
						+ (players.get(index).seatNo< 2 ? 25 : 0)-(players.get(index).seatNo == PLAYER_SEAT ? 30 : 25),
						view.pCardPos[players.get(index).seatNo].y
								- (players.get(index).seatNo == PLAYER_SEAT ? 70 : 85));
				foldCard2.setOrigin(foldCard2.getWidth() / 2, foldCard2.getHeight() / 2);

				foldCard3.setScale(players.get(index).seatNo == PLAYER_SEAT?0.35f:0.15f);
				foldCard3.setRotation(-170);
				foldCard3.setPosition(view.pCardPos[players.get(index).seatNo].x
						+ (players.get(index).seatNo< 2 ? 25 : 0)-(players.get(index).seatNo == PLAYER_SEAT ? 30 : 25),
						view.pCardPos[players.get(index).seatNo].y
								- (players.get(index).seatNo == PLAYER_SEAT ? 70 : 85));
				// All three fold sprites are copies of cardBack, so foldCard2's size gives the
				// same centre origin.
				foldCard3.setOrigin(foldCard2.getWidth() / 2, foldCard2.getHeight() / 2);
				
				playSound(4);
				// move the three folded cards to the table centre while shrinking and straightening them
				Timeline.createParallel().push(Tween.to(foldCard1, SpriteAccessor.POSITION, 0.6f).target(330, 225))
				.push(Tween.to(foldCard2, SpriteAccessor.POSITION, 0.6f).target(330, 225))
				.push(Tween.to(foldCard3, SpriteAccessor.POSITION, 0.6f).target(330, 225))
				.push(Tween.to(foldCard1, SpriteAccessor.SCALE, 0.6f).target(0.1f, 0.1f))
				.push(Tween.to(foldCard2, SpriteAccessor.SCALE, 0.6f).target(0.1f, 0.1f))
				.push(Tween.to(foldCard3, SpriteAccessor.SCALE, 0.6f).target(0.1f, 0.1f))
				.push(Tween.to(foldCard1, SpriteAccessor.ROTATION, 0.6f).target(0))
				.push(Tween.to(foldCard2, SpriteAccessor.ROTATION, 0.6f).target(0))
				.push(Tween.to(foldCard3, SpriteAccessor.ROTATION, 0.6f).target(0)).
				start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type,BaseTween<?> source) {
						if(type==TweenCallback.COMPLETE){
							foldAnimation=false;
						}
					}
				});

			}
		}

	/**
	 * Numbered cues: 0 check, 1 coins, 2 bell, 3 card, 4 fold, 5 tick, 6 win. Nothing plays while
	 * the table is disabled.
	 */
	void playSound(int n) {
		if (isEnable()) {
			switch (n) {
			case 0:
				CasinoSound.getInstance().playCheck();
				break;
			case 1:
				CasinoSound.getInstance().playCoins();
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
				CasinoSound.getInstance().playTiktok();
				break;
			case 6:
				// The win cue plays once per hand; resetGame clears soundPlayed for every seat.
				if(!player.soundPlayed){
					player.soundPlayed=true;
					CasinoSound.getInstance().playWin();
					}
				break;
			}
		}
	}
	/**
	 * Stored for getColor; the table passes itself to view.drawTimer.
	 */
	public void setColor(Color color){
		timerColor=color;
	}

	/**
	 * Draws everything in one batch, then each open popup with its own render, then runs the game
	 * logic. Input marked in touchUp therefore takes effect after this frame's drawing.
	 */
	@Override
	public void render(float delta ) {
		batch.begin();
		bg1.draw(batch);
		helpButton.draw(batch);
		if(mode== TeenPattiMode.LIMIT)infoButton.draw(batch);

		// dealerCount is 2 while distributeTimer runs and 1 once it expires. The deal tween's
		// callback sets it to 0, which holds only until the next frame if the timer is still
		// running.
		if (distributeTimer.isTimerStarted())
			dealerCount = 2;
		if (distributeTimer.isTimeOver()) {
			distributeTimer.reset();
			dealerCount = 1;
		}
		// In LIMIT mode this call can end the hand: drawTotalBet triggers the showdown once the
		// pot reaches potLimit.
		drawTotalBet(batch);
		if (distributing) {
			closedCard1.draw(batch);
			dealer[dealerCount].draw(batch);
		} else if (distributed)
			dealer[0].draw(batch);
		else
			dealer[1].draw(batch);

		drawButtons(batch);
		drawPlayers(batch);
		drawTimer(batch,CasinoStore.getInstance().getCamera());
		drawChats(batch);
		drawJoinButton(batch);
		drawBets(batch);
		drawPlayerCards(batch);
		TeenPattiPlayer player = getPlayer();
		if(player!=null&&!player.packed){
			if(player.blind&&startGame){
				seeCards.draw(batch);
			}
		}
		drawCardAnimation(batch);
		drawWiningHand(batch);
		drawSideShow(batch);
		drawFoldAnimation(batch);
		drawChipsAnimation(batch);
		drawWinChipsAnimation(batch);
		drawStarsAnimation(batch);
		drawHandRanking(batch);
		drawInfo(batch);
		batch.end();
		
		if(sideShowPop!=null)sideShowPop.render(delta, batch);
		if(profile!=null)profile.render(delta,batch);
		if(noChipsPop!=null)noChipsPop.render(delta,batch);
		if(videoRewardPop!=null)videoRewardPop.render(delta,batch);
		if(buyChipsPop!=null)buyChipsPop.render(delta, batch);
		if(freeChipsPop!=null)freeChipsPop.render(delta, batch);
		if(raisePop!=null)raisePop.render(delta, batch);
		if(exitPop!=null)exitPop.render(delta, batch);
		if(confirmationPop!=null)confirmationPop.render(delta, batch);
		// A connection error repaints the background first, hiding the table behind its popup.
		if(connectionPop!=null){
			batch.begin();
			bg1.draw(batch);
			batch.end();
			connectionPop.render(delta,batch);
		}
		// manageGame runs before resetGame, so a hand ending this frame is not reset until
		// resetTimer later expires.
		manageGame();
		resetGame();
		startGame();
		handleClicks();
		// distributeCards starts at most one card tween per call and ignores calls while that
		// tween is running.
		if(!distributed)
		distributeCards();
		// Starts every queued throw animation once; the flag keeps a running animation from being
		// restarted on later frames.
		if (throwingAnimation.size() > 0) {
			for (int i = 0; i < throwingAnimation.size(); i++)
				if (!throwingAnimation.get(i).animating) {
					throwingAnimation.get(i).animating = true;
					throughChips(throwingAnimation.get(i));
				}

		}
		if (winningAnimation.size() > 0) {
			for (int i = 0; i < winningAnimation.size(); i++)
				if (!winningAnimation.get(i).animating) {
					winningAnimation.get(i).animating = true;
					throughWinningChips(winningAnimation.get(i));
				}

		}
		keepAddingPlayers();
		showVideoRewardPop();
		// The first frame of a side show marks both seats and builds their avatar copies for
		// drawSideShow. Later frames wait for sideShowTimer, and also for the human's popup to
		// close if the human was asked.
		if(sideShow){
			if(!sideShowTimer.isTimerStarted()){
				sideShowTimer.start();
				players.get(turn).sideShow=true;
				int previous=getIndexOfPreviousPlayer(turn);
				players.get(previous).sideShow=true;
				// A computer seat being asked, holding a hand value below PAIR, refuses half the
				// time. Lower values rank higher in comparePlayerHands, so these are hands better
				// than a pair.
				if(players.get(previous).seatNo!=PLAYER_SEAT&&players.get(previous).hand<TeenPattiHands.PAIR&&MathUtils.random.nextBoolean()){
					noSideShow=true;
				}
				sideShowAvatar1=new Sprite(players.get(turn).avatar);
				sideShowAvatar2=new Sprite(players.get(previous).avatar);
				sideShowAvatar1.setSize(50, 50);
				sideShowAvatar2.setSize(50, 50);
			}
			if(sideShowTimer.isTimeOver()&&sideShowPop==null){
				sideShowTimer.reset();
				// The next side show waits 2 to 4 units before settling.
				sideShowTimer.changeTimeLimit(MathUtils.random.nextInt(3)+2,true);
				// A pre-decided refusal always declines; otherwise a coin flip chooses between
				// comparing hands and declining.
				if(noSideShow){
					noSideShow();
				}
				else
				if(MathUtils.random.nextBoolean())comparePlayers(turn);
				else
					noSideShow();
				sideShow=false;
			}
		}
	
	}
	private void drawSideShow(SpriteBatch batch) {
		if(sideShow&&sideShowAvatar1!=null&&sideShowAvatar2!=null){
		view.drawTpSideShow(sideShowAvatar1,sideShowAvatar2,batch);
		}
		
	}
	private void drawWinChipsAnimation(SpriteBatch batch) {
		for (int i = 0; i < winningAnimation.size(); i++)
			if (winningAnimation.get(i).animating)
				winningAnimation.get(i).draw(batch);
	}
	/**
	 * Accept path, called from outside this class when a side show is agreed. It clears the
	 * pending state, re-arms the timer with 0 to 4 and compares the requester with the previous
	 * active seat; the loser packs.
	 */
	public void sideShow(){
		if(sideShow){
			sideShow=false;
			sideShowTimer.reset();
		sideShowTimer.changeTimeLimit(MathUtils.random.nextInt(5),true);
			comparePlayers(turn);
		}
		
	}
	/**
	 * Decline path: clears both seats' side-show markers and passes the turn without comparing.
	 * Nothing happens unless a side show is pending.
	 */
	public void noSideShow(){
		if(sideShow){
			sideShow=false;
			noSideShow=false;
			players.get(turn).sideShow=false;
			int previous=getIndexOfPreviousPlayer(turn);
			players.get(previous).sideShow=false;
			// A computer seat that declines shows a REJECTED bubble; the human's refusal shows
			// none.
			if(players.get(previous).seatNo!=PLAYER_SEAT)addChat(TeenPattiPlayer.DENIED,players.get(previous).seatNo);
			playerTimer.reset();
			changeTurn();
		}
		
	}
	/**
	 * The first press opens the raise popup. Its close callback nulls raisePop and restores the
	 * RAISE label, and drawButtons shows CONFIRM while the popup is open.
	 */
	private void openRaise() {
		if(raisePop==null){
			raisePop=new TeenPattiRaisePop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					raisePop=null;
					doubleButton.setText("RAISE");
					
				}
			}, this);
		}
		else{
			// second press confirms the raise
			manageTurn(TeenPattiPlayer.RAISE,raisePop.getAmountToRaise());
			raisePop.cancel();

		}
		
	}
	/**
	 * At most one click is handled per frame, in the order of this chain. Buttons are only marked
	 * clicked in touchUp when the rules there allow it. A turn action whose turn has passed since,
	 * e.g. on the turn clock, is dropped.
	 */
	private void handleClicks() {
		if (doubleButton.isClicked()&&isPlayerTurn()) {
		if(mode==TeenPattiMode.LIMIT)
		manageTurn(TeenPattiPlayer.DOUBLE_BET);
		else openRaise();
	} else if (packButton.isClicked()&&isPlayerTurn()) {
		manageTurn(TeenPattiPlayer.PACK);
	} else if (chaalButton.isClicked()&&isPlayerTurn()) {
		// Blind players pay the blind rate and seen players the chaal rate; both map to manageTurn
		// cases.
		if (player.blind)
			manageTurn(TeenPattiPlayer.BLIND);
		else
			manageTurn(TeenPattiPlayer.CHAAL);
	} else if (seeCards.isClicked()) {
		// Seeing cards is allowed at any time, not only on the human's turn; from then on the main
		// button charges chaal.
		chaalButton.setText("CHAAL");
		player.openCards();
	} else if (showButton.isClicked()&&isPlayerTurn()) {
		manageTurn(TeenPattiPlayer.SHOW);
	}else if(sideShowButton.isClicked()&&isPlayerTurn()){
		manageTurn(TeenPattiPlayer.SIDE_SHOW);
	}else if(helpButton.isClicked()){
			showHandRank=true;
		}else if(infoButton.isClicked()){
			showInfo=true;
		
		}else if (getMoney.isClicked()){
			if(player!=null){
				// GET MONEY tops up a full buy-in if the wallet covers it and a double: toBet*4
				// when blind, toBet*2 when seen. With toBet 100 a blind player needs 400. Otherwise
				// the whole remaining wallet moves to the table, and an empty wallet opens the
				// not-enough-chips popup.
				if(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)>=((player.blind)?toBet*4:toBet*2)
						&&DataStore.getInstance().getAmount(CasinoStore.getInstance().online)>=tableAmount){
					player.cashInHand+= tableAmount;
					updateBalance(-tableAmount);
				}
				else 
					if(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)>0){
						player.cashInHand+=DataStore.getInstance().getAmount(CasinoStore.getInstance().online);
						updateBalance(-DataStore.getInstance().getAmount(CasinoStore.getInstance().online));
					}
					else{
						openNoChipPop();
					}
			}
		}else if(join.isClicked()){
			joinPlayerBack();
		}

	}

	/**
	 * Buys the human back in for tableAmount. The new seat is packed, so it sits out until
	 * resetGame deals. Without enough balance, the not-enough-chips popup opens instead.
	 */
	private void joinPlayerBack() {
		if(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)>=tableAmount){
			updateBalance(-tableAmount);
			TeenPattiPlayer p=new TeenPattiPlayer(tableAmount);
			p.seatNo=PLAYER_SEAT;
			p.setAvatarsIndex(players, players.size(), allAvatars);
			p.packed=true;
			player=p;
			// Inserting shifts indexes, so turn is recomputed from the acting seat's number.
			// Example: seats [0,1,3,4] with turn 2 (seat 3); the human is inserted at index 2 and
			// turn becomes 3.
			int seatNo=players.get(turn).seatNo;
			players.add(getIndexForPlayer(PLAYER_SEAT), p);
			turn=getIndexOfSeatNo(seatNo);
					
		}
		else{
			openNoChipPop();
		}
	}
	/**
	 * Opens at most one not-enough-chips popup; its close callback nulls the field.
	 */
	private void openNoChipPop(){
		if(noChipsPop==null){
			noChipsPop=new NotEnoughChipsPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					noChipsPop=null;
				}
			}, this, "REJOIN THIS TABLE");
		}
	}
	
	
	/**
	 * Consumes the flag once and opens the reward popup unless one is already showing.
	 */
	private void showVideoRewardPop() {
		if(showVideoRewardPop){
			showVideoRewardPop=false;
			if(videoRewardPop==null)
			videoRewardPop=new VideoRewardPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					videoRewardPop=null;	
				}
			},this);
		}
		
	}

	/**
	 * Runs every frame while fewer than PLAYER_LIMIT seats are filled.
	 */
	private void keepAddingPlayers() {
		if(players.size()<PLAYER_LIMIT){
			if(players.size()==6&&player==null)return;
			welcomeNewPlayer();

		}	
	}
	/**
	 * When addPlayerTimer expires, seats a new computer player in the lowest free seat other than
	 * PLAYER_SEAT. The seat is packed so it joins at the next deal, and the timer is re-armed to
	 * 10 to 19.
	 */
	private void welcomeNewPlayer() {
		if(!addPlayerTimer.isTimerStarted())
			addPlayerTimer.start();
		if(addPlayerTimer.isTimeOver()){
			int seatNo=getVacantSeat();
			// With no free seat, the timer is left expired, so the search repeats every frame
			// until a seat opens.
			if(seatNo!=-1){
				addPlayerTimer.reset();
				addPlayerTimer.changeTimeLimit(MathUtils.random.nextInt(10)+10,true);
				TeenPattiPlayer p=new TeenPattiPlayer(tableAmount);
				p.seatNo=seatNo;
				p.setAvatarsIndex(players, players.size(), allAvatars);
				p.packed=true;
			int seat=players.get(turn).seatNo;
			players.add(getIndexForPlayer(seatNo), p);
			turn=getIndexOfSeatNo(seat);
			}
		}
		
	}
	/**
	 * Returns the first index whose seat is higher, keeping players sorted; for seats [0,1,4],
	 * seat 3 goes to index 2. It returns size() to append.
	 */
	private int getIndexForPlayer(int seatNo){
		for(int i=0;i<players.size();i++){
			if(players.get(i).seatNo>seatNo){
				return i;
			}
		}
		return players.size();
	}
	/**
	 * Returns 0 when no player has that seat.
	 */
	private int getIndexOfSeatNo(int seatNo){
		for(int i=0;i<players.size();i++){
			if(players.get(i).seatNo==seatNo){
				return i;
			}
		}
		return 0;
	}

	/**
	 * Lowest empty seat, never PLAYER_SEAT, which only joinPlayerBack fills; -1 when there is
	 * none.
	 */
	private int getVacantSeat() {
		for(int i=0;i<PLAYER_LIMIT;i++){
			if(i!=PLAYER_SEAT&&!seatOccupied(i))
				return i;
		}
		return -1;
	}
	private boolean seatOccupied(int seatNo) {
		for(int i=0;i<players.size();i++){
			if(players.get(i).seatNo==seatNo)return true;
		}
		return false;
	}
	/**
	 * Queues chips flying from the current turn's seat; render starts the animation.
	 */
	private void throughChips() {
		throwingAnimation.add(new ThrowAnimation(chips,
				players.get(turn).seatNo));
	}

	private void giveWinningChips(int seatNo) {
		winningAnimation.add(new WinChipsAnimation(chips, seatNo));
	}

	/**
	 * Chips start on the pot at 358,260. Chip i flies to the winner's avatar 0.15*i seconds after
	 * the first, shrinks from 0.45 to 0.35 starting 0.5 seconds after its flight, and the
	 * animation plays the coin sound and leaves the queue when done.
	 */
	private void throughWinningChips(final WinChipsAnimation winAnimation) {
		Timeline t = Timeline.createParallel();
		for (int i = 0; i < winAnimation.chips.length; i++) {
			winAnimation.chips[i].setPosition(358, 260);
			winAnimation.chips[i].setScale(0.45f);
			winAnimation.chips[i].setAlpha(1);
			winAnimation.chips[i].setOrigin(chips[i].getWidth() / 2,
					chips[i].getHeight() / 2);
			// Seats left of PLAYER_SEAT aim 100 units further left, as the throw animation does
			// for the same seats.
			t.push(Tween.to(winAnimation.chips[i], SpriteAccessor.POSITION, 0.25f)
					.delay(i * 0.15f).target(
							(20 + view.avaPos[winAnimation.seatNo].x)
									- (winAnimation.seatNo < PLAYER_SEAT?100:0),
							view.avaPos[winAnimation.seatNo].y - 50));
			t.push(Tween.to(winAnimation.chips[i], SpriteAccessor.SCALE, 0.25f)
					.delay(.5f + (i) * 0.15f).target(0.35f, 0.35f));
		}
		t.start(CasinoStore.getInstance().getTweenManager()).setCallback(
				new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if (type == TweenCallback.COMPLETE) {
							
							playSound(1);
						
							// temp cycles through 0 to size-1, advancing once per finished chip
							// animation.
							temp = (++temp) % players.size();
							winningAnimation.remove(winAnimation);
						}
					}
				});
	}

	/**
	 * Each chip appears invisible at 0.2 scale by the seat, fades in while stacking 5 units lower
	 * per chip, then flies to the pot at 358,272.5. Example: chip 2 starts after 0.3 seconds,
	 * lands 10 units down, and leaves for the pot at 0.8 seconds.
	 */
	private void throughChips( final ThrowAnimation throwAnimation) {
		Timeline t = Timeline.createParallel();
		for (int i = 0; i < throwAnimation.chips.length; i++) {
			throwAnimation.chips[i].setPosition(
					20 + view.avaPos[throwAnimation.seatNo].x
							- (throwAnimation.seatNo < PLAYER_SEAT?100:0),
					view.avaPos[throwAnimation.seatNo].y - 50);
			throwAnimation.chips[i].setScale(0.2f);
			throwAnimation.chips[i].setAlpha(0);
			throwAnimation.chips[i].setOrigin(chips[i].getWidth() / 2,
					chips[i].getHeight() / 2);
			t.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.POSITION, 0.15f)
					.delay(i * 0.15f)
					.target(
							(20 + view.avaPos[throwAnimation.seatNo].x)
									- (throwAnimation.seatNo < PLAYER_SEAT?100:0),
							view.avaPos[throwAnimation.seatNo].y
									- (i * 5)));
			t.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.SCALE, 0.15f)
					.delay(i * 0.15f).target(0.35f, 0.35f));
			t.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.ALPHA, 0.15f)
					.delay(i * 0.15f).target(1));
			// The pot flight starts 0.5 seconds after the chip's appearance, so the stack is
			// visible briefly.
			t.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.POSITION, 0.25f)
					.delay(i * 0.15f + .5f).target(358, 272.5f));
			t.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.SCALE, 0.25f)
					.delay(i * 0.15f + .5f).target(0.45f, 0.45f));
		}
		t.start(CasinoStore.getInstance().getTweenManager()).setCallback(
				new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if (type == TweenCallback.COMPLETE) {
							playSound(1);
						
							temp = (++temp) % players.size();
							throwingAnimation.remove(throwAnimation);
						}
					}
				});
	}

	/**
	 * Deals one card per call, in players order from distributeTurn, skipping packed seats. A hand
	 * takes three rounds, and the next card starts only after the previous tween's callback clears
	 * distributing.
	 */
	private void distributeCards() {

			if (!distributing) {
				distributing = true;
				closedCard.setRotation(0);
				closedCard.setScale(0.1f);
				closedCard.setOrigin(closedCard.getWidth() / 2,
						closedCard.getHeight() / 2);
				closedCard.setPosition(337.5f, 210);
				distributeTimer.start();
				playSound(3);
				// Target offsets: the first card lands at minus 45/65 for the human seat or 40/85
				// for the others, later cards at 30/70 or 25/85. Seats 0 and 1 shift 25 right, and
				// the first card turns -180 while later cards turn -170.
				Timeline.createParallel().push(Tween.to(closedCard, SpriteAccessor.POSITION, 0.15f)
						.target(
								view.tpCardPos[players.get(distributeTurn).seatNo].x
										+ (players.get(distributeTurn).seatNo < PLAYER_SEAT ? 25
												: 0)

										- (cardNo == 0 ? (players
												.get(distributeTurn).seatNo == PLAYER_SEAT ? 45
												: 40)
												: (players
														.get(distributeTurn).seatNo == PLAYER_SEAT ? 30
														: 25)),
								view.tpCardPos[players.get(distributeTurn).seatNo].y
										- (cardNo == 0 ? (players
												.get(distributeTurn).seatNo == PLAYER_SEAT ? 65
												: 85)
												: (players
														.get(distributeTurn).seatNo == PLAYER_SEAT ? 70
														: 85))))
						.push(Tween.to(closedCard, SpriteAccessor.SCALE, 0.15f)
								.target(
										players.get(distributeTurn).seatNo == PLAYER_SEAT?0.35f:0.15f,
										players.get(distributeTurn).seatNo == PLAYER_SEAT?0.35f:0.15f)

								)
						.push(Tween.to(closedCard, SpriteAccessor.ROTATION, 0.15f).target(
								cardNo == 0 ? -180 : -170)).start(
								CasinoStore.getInstance().getTweenManager())
						.setCallback(new TweenCallback() {
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								if (type == TweenCallback.COMPLETE) {
									dealerCount = 0;
									// cardGot tells the player view how many cards this seat
									// holds, 1 to 3.
									players.get(distributeTurn).cardGot = cardNo + 1;
									int dealt = distributeTurn;
									distributeTurn++;
									distributeTurn %= players.size();

									// Skips packed seats so late joiners, who are packed, receive
									// no cards.
									while (players.get(distributeTurn).packed) {
										distributeTurn++;
										distributeTurn %= players.size();
									}
									// A pass counts as finished when the turn wraps round to the
									// start of the list, packed seats there skipped.
									if (distributeTurn <= dealt)
										cardNo++;
									// After the third round, play starts and the human's
									// games-played count rises by one, when a human is seated.
									if (cardNo == 3) {
										
										distributed = true;
										startGame = true;
										if(player!=null){
											System.out.println("Increaaaaaaaaaaaaaaaaaaaasing");
											DataStore.getInstance().setTeenPattiPlayed(DataStore.getInstance().getTeenPattiPlayed(CasinoStore.getInstance().online)+1,CasinoStore.getInstance().online);
										}
									}
									// Cleared last so the next frame's distributeCards starts the
									// next card.
									distributing = false;

								}
							}

						});
			
		}

	}

	/**
	 * Adds twice the loss points: tableAmount/5000*2, e.g. 10 at a 25000 table; any table under
	 * 5000 adds 0.
	 */
	private void addWinPoints() {
		DataStore.getInstance().setPoints(
				 "" + (DataStore.getInstance().getPoints(CasinoStore.getInstance().online)+(int)(tableAmount/5000)*2),
				 CasinoStore.getInstance().online);
	}
	
	/**
	 * Adds tableAmount/5000 points, e.g. 5 at a 25000 table.
	 */
	private void addLosePoints() {
		DataStore.getInstance().setPoints(
				"" + (DataStore.getInstance().getPoints(CasinoStore.getInstance().online)+(int) (tableAmount/5000)),
				CasinoStore.getInstance().online);
	}

	/**
	 * Walks backwards so removals don't skip entries. Dropping the human nulls player, which
	 * brings back the JOIN button.
	 */
	private void eliminatePlayers() {
		for (int i = players.size() - 1; i >= 0; i--)
			if (players.get(i).cashInHand <= 0) {
				if(players.get(i).seatNo==PLAYER_SEAT)player=null;
				players.remove(i);
			}
	}

	/**
	 * Runs once per expiry of resetTimer: records the finished hand, removes broke seats, rotates
	 * the dealer, posts new boots and re-arms dealing. Before the first hand ends, the timer never
	 * starts, so nothing happens.
	 */
	private void resetGame() {
		if (resetTimer.isTimeOver()) {
			resetTimer.reset();
			// Only the human's result counts here. A win raises the streak, the longest streak if
			// beaten, the win count and points; anything else resets the streak and gives the
			// smaller points.
			if (player != null && player.win) {
				winStreak++;
				if(winStreak>DataStore.getInstance().getTeenPattiLongestStreak(CasinoStore.getInstance().online))
				DataStore.getInstance().setTeenPattiLongestStreak(winStreak,CasinoStore.getInstance().online);
				DataStore.getInstance().setTeenPattiWon(
						DataStore.getInstance().getTeenPattiWon(CasinoStore.getInstance().online) + 1, CasinoStore.getInstance().online);
				addWinPoints();
			} else {
				winStreak = 0;
				addLosePoints();
			}
			// Online only: each computer seat's profile gains a streak on a win or fold win and
			// loses it otherwise.
			if(CasinoStore.getInstance().online)
			for(int i=0;i<players.size();i++){
				if(players.get(i).seatNo!=PLAYER_SEAT){
					if( players.get(i).win||players.get(i).winByPack){
						CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).winStreak++;
						// highestHand keeps the lowest hand value reached, the strongest, since
						// lower values rank higher; fold wins don't count as hands.
						if(!players.get(i).winByPack&&players.get(i).hand<CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).highestHand)
						CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).highestHand=players.get(i).hand;
					}else{
						CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).winStreak=0;
					}
				}
			}
			// Broke seats leave before the dealer rotates, so dealerIndex and turn below index the
			// remaining list.
			eliminatePlayers();

			allGameOver = false;
			winsByFold=false;
			// Back to the base boot, 100 in NO_LIMIT or 1 percent of the table in LIMIT, e.g. 50
			// at 5000; it is doubled again once boots are posted.
			toBet =(mode==TeenPattiMode.NO_LIMIT)?100:(long) (tableAmount*0.01f);
			// Taken modulo the current size, because seats may have been removed.
			dealerIndex++;
			dealerIndex %= players.size();
			turn = (dealerIndex+1)%players.size();
			setNumDrawn(numDrawn);
			show=false;
			sideShow=false;
			canShow=false;allSeen=false;
			autoSideShow=false;
			autoShow = false;
			autoPack = false;
			autoDouble = false;
			autoChaal = false;
			
			for(int i=0;i<teenPattiHands.length;i++)teenPattiHands[i].clear();

			for (int i = 0; i < players.size(); i++) {
			players.get(i).cardGot = 0;
			players.get(i).hand=0;
			players.get(i).rank=0;
			players.get(i).show=false;
			players.get(i).cards.clear();
				players.get(i).packed = false;
				players.get(i).blind = true;
				players.get(i).blindCount = 0;
				players.get(i).win = false;
				players.get(i).soundPlayed=false;
				players.get(i).onBet = 0;
				players.get(i).lastBet = 0;
				players.get(i).chaalCount=0;
				players.get(i).showCount=0;
				// Cards and boots are handed out only when at least two seats remain; a lone seat
				// is only cleared.
				if (players.size() > 1) {
					players.get(i).setCards(numDrawn);

					// A seat holding no more than the boot posts through chaal instead of a direct
					// deduction.
					if (players.get(i).cashInHand <= toBet)
						players.get(i).chaal(toBet);
					else {
						players.get(i).onBet=toBet;
						players.get(i).cashInHand-=toBet;
					}

				}
			}
			chaalButton.setUnclicked();
			packButton.setUnclicked();
			doubleButton.setUnclicked();
			showButton.setUnclicked();
			sideShowButton.setUnclicked();
			getMoney.setUnclicked();
			// Example: boot 50 is posted, then toBet becomes 100 for play.
			toBet*=2;
			cards.clear();
			chaalButton.setText("BLIND");
			cardNo = 0;
			// With a single seat, dealing waits until startGame sees a second player.
			if (players.size() > 1)
				distributed = false;
			else
				startWhenPlayerComes =true;
			disableAllButtons();
		}
		
	}

	private void disableAllButtons() {
	}

	/**
	 * Runs when a lone seat waited and a second player has arrived. Every seat is unpacked, dealt
	 * and charged the current toBet, and dealing re-arms.
	 */
	private void startGame() {
		if (startWhenPlayerComes && players.size() > 1) {
			startWhenPlayerComes = false;
			for (int i = 0; i < players.size(); i++) {
				players.get(i).packed = false;
				players.get(i).setCards(numDrawn);

				if (players.get(i).cashInHand <= toBet)
					players.get(i).chaal(toBet);

				else {
					players.get(i).onBet=toBet;
					players.get(i).cashInHand-=toBet;
				}
			}
			turn= (dealerIndex+1)%players.size();
			distributed = false;

		}
	}

	/**
	 * Splits the pot evenly among winners and zeroes every onBet and lastBet. The division runs
	 * only for a winner, so win is at least 1 there. It is integer division: pot 1001 with two
	 * winners gives each 500.
	 */
	private void distributeMoney(Vector<TeenPattiPlayer> players) {
		long add=getTotalBet();
		long cash=0;
		int win=getNoOfWinners();
		for(int i=0;i<players.size();i++){
			cash= players.get(i).cashInHand;
			if(players.get(i).win ){
				players.get(i).onBet=0;
				cash+=add/win;
			}
			else
				players.get(i).onBet=0;
				
			players.get(i).cashInHand=cash;
			players.get(i).lastBet = 0;
		}
	}

	private int getNoOfWinners() {
		int num=0;
		for(int i=0;i<players.size();i++){
			num+=players.get(i).win?1:0;
		}
		return num;
	}

	/**
	 * Each frame while a hand is live: refreshes the show and all-seen latches, then lets a
	 * computer seat on turn act. A packed computer seat is skipped, and nothing is decided while a
	 * side show is pending.
	 */
	private void manageGame() {
		if (!startGame || allGameOver )
			return;
		int input = -1;
		eligibleToShow();
		allSeen();
		// The third getInput argument is true when the previous active seat has seen its cards,
		// the same test drawButtons uses for side shows.
		if (players.get(turn).seatNo != PLAYER_SEAT && !sideShow) {
			if(players.get(turn).packed)changeTurn();
			else
			input = players.get(turn).getInput(toBet, canShow,
					players.get(getIndexOfPreviousPlayer(turn)).blind ? false : true);
		}
		if (input != -1)
			manageTurn(input);

	}
	

	/**
	 * Latches true once every unpacked seat has seen; resetGame clears it.
	 */
	private boolean allSeen() {
		if(allSeen)return allSeen;
		for(int i=0;i<players.size();i++){
			if(players.get(i).blind&&!players.get(i).packed)return false;
		}
		allSeen=true;
		return true;
	}

	/**
	 * Latches true once exactly two seats are unpacked and stops counting at three. With fewer
	 * than two left it stays false.
	 */
	private boolean eligibleToShow() {
		if(canShow)return canShow;
		int count=0;
		for(int i=0;i<players.size();i++){
			count+=(players.get(i).packed?0:1);
			if(count>2)return false;
		}
		canShow=count==2;
		return count==2;
	}

	/**
	 * Raise path: with amount -1 the seat raises from the current toBet, otherwise to the popup
	 * amount. The seat's raise returns the new stake, which becomes toBet.
	 */
	private void manageTurn(int input, long amount) {
		if (turn < players.size()&&players.get(turn).seatNo != PLAYER_SEAT)
			addChat(input, players.get(turn).seatNo);
		throughChips();
		if(amount==-1)toBet=players.get(turn).raise(toBet);
		else
		toBet=players.get(turn).raise(amount);
		playerTimer.reset();
		changeTurn();
		
	}
	/**
	 * Applies one action for the seat on turn. Every branch except show and side show moves the
	 * turn through changeTurn. Chat bubbles are posted before the action, so they show the stake
	 * before it changes.
	 */
	private void manageTurn(int input) {
		if (turn < players.size()&&players.get(turn).seatNo != PLAYER_SEAT)
			addChat(input, players.get(turn).seatNo);
		switch (input) {

		// Blind pays at the blind rate through the seat's blind method, which takes mode into
		// account.
		case TeenPattiPlayer.BLIND:
			throughChips();
			players.get(turn).blind(toBet,mode);
			playerTimer.reset();
			changeTurn();
			break;
		case TeenPattiPlayer.PACK:
			packAnimation(turn);
			playerTimer.reset();
			changeTurn();
			break;
		case TeenPattiPlayer.CHAAL:
			throughChips();
			players.get(turn).chaal(toBet);
			playerTimer.reset();
			changeTurn();
			break;
		// A show pays a chaal, then compares hands with the other unpacked seat. Because show is
		// set, the comparison ends the hand instead of packing the loser.
		case TeenPattiPlayer.SHOW:
			throughChips();
			players.get(turn).show = true;
			players.get(turn).chaal(toBet);
			playerTimer.reset();
			show=true;
			// With canShow holding, two seats are unpacked, so getAnotherPlayer finds the single
			// opponent.
			comparePlayerHands(turn,getAnotherPlayer(turn));
			break;
		// The requester pays a chaal first. If the previous active seat is the human, a popup
		// asks; otherwise render settles it when sideShowTimer expires. The turn clock stops
		// meanwhile.
		case TeenPattiPlayer.SIDE_SHOW:
			throughChips();
			players.get(turn).chaal(toBet);
			if(players.get(getIndexOfPreviousPlayer(turn)).seatNo==PLAYER_SEAT)
			askPlayerForSideShow(turn);
			// Resetting the timer lets render's first-frame branch mark both seats and start the
			// wait.
			sideShowTimer.reset();
			sideShow=true;
			playerTimer.stop();
			break;

		// NO_LIMIT turns double into the raise path, which posts its own RAISE bubble.
		case TeenPattiPlayer.DOUBLE_BET:
			if(mode== TeenPattiMode.NO_LIMIT){
				manageTurn(TeenPattiPlayer.RAISE,-1);
				return;
			}
			// In LIMIT, a double past chaalLimit becomes a plain chaal. Example: chaalLimit 6400
			// with toBet 6400 means 12800 > 6400, so the seat chaals.
			if(chaalLimit<toBet*2)manageTurn(TeenPattiPlayer.CHAAL);
			else{
			throughChips();
			players.get(turn).doubleBet(toBet);
			toBet *= 2;
			playerTimer.reset();
			changeTurn();
			}
			break;

		}
	}



	/**
	 * First unpacked index other than turn, or 0 when there is none.
	 */
	private int getAnotherPlayer(int turn) {
		for(int i=0;i<players.size();i++){
			if(i!=turn&&!players.get(i).packed)return i;
		}
		return 0;
	}
	private void comparePlayers(int firstPlayerIndex) {
		comparePlayerHands(firstPlayerIndex,getIndexOfPreviousPlayer(firstPlayerIndex));
		
	}

	/**
	 * Tries turn-1, turn-2, and so on, wrapping: i runs from size-1 down to 1 in (turn+i)%size.
	 * Example: 5 seats with turn 0 tries 4 first. Returns 0 when every other seat is packed.
	 */
	private int getIndexOfPreviousPlayer(int turn) {
		int nextTurn;
		for(int i=players.size()-1;i>0;i--){

			nextTurn=(turn+i)%players.size();
			if(!players.get(nextTurn).packed)
				return (turn+i)%players.size();
		}
		return 0;
	}

	/**
	 * The lower hand value wins. Equal pairs compare pair then kicker; other equal hands compare
	 * high cards. A full tie goes against the seat in turn, because it wins only when the
	 * comparison returns 1.
	 */
	private void comparePlayerHands(int turn, int anotherPlayer) {
		players.get(turn).sideShow=false;
		players.get(anotherPlayer).sideShow=false;
		players.get(turn).computeHand();
		players.get(anotherPlayer).computeHand();

		if(players.get(turn).hand<players.get(anotherPlayer).hand){
			packAndChangeTurnOrMakeDecision(anotherPlayer,turn);
		}
		else
			if(players.get(turn).hand==players.get(anotherPlayer).hand){
				// Example: both hold pairs of equal value and kicker; comparePair returns 0, so
				// turn is packed and anotherPlayer wins.
				switch(players.get(turn).hand){
				case TeenPattiHands.PAIR:
					if(comparePair(turn,anotherPlayer)==1){
					packAndChangeTurnOrMakeDecision(anotherPlayer,turn);
						}else packAndChangeTurnOrMakeDecision(turn,anotherPlayer);
						break;
				default:
					if(compareCard(turn,anotherPlayer)==1){
				packAndChangeTurnOrMakeDecision(anotherPlayer,turn);
					}else packAndChangeTurnOrMakeDecision(turn,anotherPlayer);
					break;
				}
			}
			else
				packAndChangeTurnOrMakeDecision(turn,anotherPlayer);
	}

	/**
	 * In a show, the comparison ends the hand: all hands open, the winner is marked and paid, and
	 * the reset delay starts; the loser is not packed. In a side show, the loser packs and play
	 * continues.
	 */
	private void packAndChangeTurnOrMakeDecision(int packIndex, int winIndex) {
		if(show){
			startGame=false;
			openPlayersCards();
			players.get(winIndex).win = true;
			giveWinningChips(players.get(winIndex).seatNo);
			winingHand=players.get(winIndex).hand;
			distributeMoney(players);
			resetTimer.start();
			
			
		}else{
			packAnimation(packIndex);
			playerTimer.reset();
			changeTurn();
			
		}
	}

	

	/**
	 * Opens the cards of every unpacked seat holding three cards and files its index under its
	 * hand value for assignRanks. Packed seats stay hidden and unranked.
	 */
	private void openPlayersCards() {
		for(int i=0;i<players.size();i++){
			if(players.get(i).packed||players.get(i).cards.size()!=3)continue;
			players.get(i).cards.get(0).open();
			players.get(i).cards.get(1).open();
			players.get(i).cards.get(2).open();
			players.get(i).computeHand();
			
			// Buckets are cleared only in resetGame, so this runs once per hand.
			teenPattiHands[players.get(i).hand].add(i);
			
		}
		
	}

	/**
	 * Compares card values from highest to lowest through getHighestCardVal(0..2); the first
	 * difference decides. It returns 1 when turn is higher, -1 when lower, 0 when all three match.
	 */
	private int compareCard(int turn, int anotherPlayer) {
		System.out.println("Comparing "+turn+" and "+anotherPlayer);
		for(int i=0;i<3;i++){
			if (players.get(turn).getHighestCardVal(i)>players
					.get(anotherPlayer).getHighestCardVal(i))
				return 1;
			else if(players.get(turn).getHighestCardVal(i)<players
					.get(anotherPlayer).getHighestCardVal(i))
				return -1;
		}
		return 0;//turn has equal card
	}

	/**
	 * The pair value decides first, then the kicker. Returns 0 only when both match.
	 */
	private int comparePair(int first,int second) {
		if(players.get(first).getPairVal()>players.get(second).getPairVal())
			return 1;
		if(players.get(first).getPairVal()==players.get(second).getPairVal()){
			if(players.get(first).getKickerVal()>players
					.get(second).getKickerVal())
				return 1;
			else if(players.get(first).getKickerVal()<players
					.get(second).getKickerVal())
				return -1;
			return 0;
		}
		return -1;
	}

	/**
	 * Opens at most one side-show popup naming the requester; its close callback nulls the field
	 * so render can settle the side show.
	 */
	private void askPlayerForSideShow(final int fromTurn) {
		if(sideShowPop==null){
			sideShowPop=new SideShowPop(null, null, new DialogCloseInterface() {
				
				@Override
				public void makeItNull() {
					sideShowPop=null;
				}
			}, this, players.get(fromTurn).name);
		}
	
	}

	/**
	 * Ends the hand when at most one seat is unpacked. Otherwise it moves turn to the next
	 * unpacked seat, and on the human's turn plays cues and fires any pre-selected action.
	 */
	private void changeTurn() {
		stopSound(0);
		// everyOneFolded also sets win on the last seat standing, which distributeMoney then pays.
		if (everyOneFolded()) {
			startGame = false;
			winsByFold=true;
			distributeMoney(this.players);
			giveWinningChips(foldWinPlayer.seatNo);
			resetTimer.start();

		} else {
			turn = (++turn) % players.size();
			// The skip runs only while a hand is live, so it stops after a show has cleared
			// startGame.
			while (players.get(turn).packed&&startGame) {
				turn = (++turn) % players.size();
			}
			// At most one pre-selection fires, in priority chaal, side show, double, pack, show.
			// Its manageTurn call may call changeTurn again before the flags are cleared below.
			if (turn < players.size()&&players.get(turn).seatNo == PLAYER_SEAT) {
				playSound(2);
				if(DataStore.getInstance().isVibration()){
					
					casino.vibrate();
				}
				// run the pre-selected action, if any
				if (autoChaal) {
					manageTurn((players.get(turn).blind) ? TeenPattiPlayer.BLIND
							: TeenPattiPlayer.CHAAL);
				} else if (autoSideShow) {
					manageTurn(TeenPattiPlayer.SIDE_SHOW);
				}else if (autoDouble) {
					manageTurn(TeenPattiPlayer.DOUBLE_BET);
				} else if (autoPack) {
					manageTurn(TeenPattiPlayer.PACK);
				} else if (autoShow) {
					manageTurn(TeenPattiPlayer.SHOW);
				}
				// All pre-selections are cleared once the human's turn comes, whether or not one
				// fired.
				autoSideShow=false;
				autoShow =false;
				autoPack =false;
				autoDouble=false;
				autoChaal=false;
			}
		}
	}

	/**
	 * Counts unpacked seats, remembering the last one as foldWinPlayer. win and winByPack are set
	 * true on that seat only when the count is at most one, and false otherwise.
	 */
	private boolean everyOneFolded() {
		int count = 0;
		int index = 0;
		for (int i = 0; i < players.size(); i++)
			if (!players.get(i).packed) {
				count++;
				index = i;
				foldWinPlayer = players.get(i);
					
			}

		// With no unpacked seat, index stays 0, so seat index 0 receives the win flags.
		players.get(index).winByPack =players.get(index).win=  count > 1 ? false : true;
	
		return count <= 1;
	}

	/**
	 * Adds a speech bubble for a computer seat's action. Amounts use toBet as it was before the
	 * action.
	 */
	private void addChat(int input, int seatNo) {
		// NO_LIMIT doubles become raises, which post their own RAISE bubble, so none is posted
		// here.
		if(mode== TeenPattiMode.NO_LIMIT&&input== TeenPattiPlayer.DOUBLE_BET)return;
		switch (input) {

		case TeenPattiPlayer.CHAAL:
			chatMsgs.add(new Chat(msgBox, "CHAAL "+getInKorMorB(toBet), seatNo, smallFont));
			break;
		case TeenPattiPlayer.DENIED:
			chatMsgs.add(new Chat(msgBox, "REJECTED", seatNo, smallFont));
			break;
		// Blind shows half the stake: toBet 200 reads BLIND 100.
		case TeenPattiPlayer.BLIND:
			chatMsgs.add(new Chat(msgBox, "BLIND " + getInKorMorB(toBet/2), seatNo,
					smallFont));
			break;
		case TeenPattiPlayer.PACK:
			chatMsgs.add(new Chat(msgBox, "PACK", seatNo, smallFont));
			break;
		case TeenPattiPlayer.RAISE:
			chatMsgs.add(new Chat(msgBox, "RAISE", seatNo, smallFont));
			break;
		// A blind seat doubles to toBet, a seen seat to toBet*2: toBet 200 seen reads DOUBLE 400.
		case TeenPattiPlayer.DOUBLE_BET:
			chatMsgs.add(new Chat(msgBox, "DOUBLE "+getInKorMorB((players.get(turn).blind)?toBet:toBet*2), seatNo,
					smallFont));

			break;
		case TeenPattiPlayer.SHOW:
			chatMsgs.add(new Chat(msgBox, "SHOW", seatNo, smallFont));
			break;
		case TeenPattiPlayer.SIDE_SHOW:
			chatMsgs.add(new Chat(msgBox, "SIDE SHOW", seatNo, smallFont));
			break;
		}

	}
	
	/**
	 * Table limits screen, reachable only in LIMIT. Rows sit at 75, 55, 35 and 15 percent of the
	 * panel height, and the blind limit is drawn as a fixed 4.
	 */
	private void drawInfo(SpriteBatch batch) {
		if(showInfo){
			infoPop.draw(batch);
			infoFont.draw(batch, "INFO", 400 - MFont.getWidth(infoFont, "INFO")/2, infoPop.getY()+infoPop.getHeight()*0.9f);
			infoFont.draw(batch, "BOOT", infoPop.getX()+25,infoPop.getY()+infoPop.getHeight()*0.75f);
			infoFont.draw(batch, ":", infoPop.getX()+infoPop.getWidth()/2,infoPop.getY()+infoPop.getHeight()*0.75f);
			infoFont.draw(batch, bootAmount+"", infoPop.getX()+infoPop.getWidth()-25-MFont.getWidth(infoFont, bootAmount+""),infoPop.getY()+infoPop.getHeight()*0.75f);
			infoFont.draw(batch, "POT LIMIT", infoPop.getX()+25,infoPop.getY()+infoPop.getHeight()*0.55f);
			infoFont.draw(batch, ":", infoPop.getX()+infoPop.getWidth()/2,infoPop.getY()+infoPop.getHeight()*0.55f);
			infoFont.draw(batch, potLimit+"", infoPop.getX()+infoPop.getWidth()-25-MFont.getWidth(infoFont, potLimit+""),infoPop.getY()+infoPop.getHeight()*0.55f);
			infoFont.draw(batch, "CHAAL LIMIT", infoPop.getX()+25,infoPop.getY()+infoPop.getHeight()*0.35f);
			infoFont.draw(batch, ":", infoPop.getX()+infoPop.getWidth()/2,infoPop.getY()+infoPop.getHeight()*0.35f);
			infoFont.draw(batch, chaalLimit+"", infoPop.getX()+infoPop.getWidth()-25-MFont.getWidth(infoFont, chaalLimit+""),infoPop.getY()+infoPop.getHeight()*0.35f);
			infoFont.draw(batch, "BLIND LIMIT", infoPop.getX()+25,infoPop.getY()+infoPop.getHeight()*0.15f);
			infoFont.draw(batch, ":", infoPop.getX()+infoPop.getWidth()/2,infoPop.getY()+infoPop.getHeight()*0.15f);
			infoFont.draw(batch, 4+"", infoPop.getX()+infoPop.getWidth()-25-MFont.getWidth(infoFont, 4+""),infoPop.getY()+infoPop.getHeight()*0.15f);
		}
		
	}

	/**
	 * Two columns of examples: trail, pure sequence and sequence at x 25, and color, pair and high
	 * card at x 425, each at y 250, 135 and 20.
	 */
	private void drawHandRanking(SpriteBatch batch) {
		if(showHandRank){
			
			helpbg.draw(batch);
			headingFont.draw(batch, "HIGHEST HAND WINS. RANKING FROM HIGH TO LOW IS:",400-MFont.getWidth(headingFont, "HIGHEST HAND WINS. RANKING FROM HIGH TO LOW IS:")/2, 410);
			lineImg.draw(batch);
			drawTrail(batch,250);
			drawPureSequence(batch,135);
			drawSequence(batch,20);
			drawColor(batch,250);
			drawPair(batch,135);
			drawHighCard(batch,20);
		
		}
		
	}

	

	/**
	 * Each example card is an allCards[suit][rank] cell scaled by size. Cards in a group overlap
	 * 20 units apart, and groups start 90 or 275 units from the column edge.
	 */
	private void drawHighCard(SpriteBatch batch,int y) {
		potFont.draw(batch, "6. HIGH CARD", 425, y+90);
		batch.draw(allCards[0][0], 425, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[1][12], 425+20, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][10], 425+40, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
		batch.draw(allCards[2][0], 425+90, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[0][12], 425+110, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][9], 425+130, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
	
		batch.draw(allCards[3][4], 425+275, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][2], 425+295, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][1], 425+315, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
	}

	private void drawPair(SpriteBatch batch,int y) {
		potFont.draw(batch, "5. PAIR (TWO CARDS OF SAME RANKS)", 425, y+90);
		batch.draw(allCards[0][0], 425, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[1][0], 425+20, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][12], 425+40, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
		batch.draw(allCards[2][0], 425+90, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[0][0], 425+110, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][11], 425+130, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
		batch.draw(allCards[3][1], 425+275, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][1], 425+295, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][2], 425+315, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
	}

	private void drawColor(SpriteBatch batch,float y) {
		potFont.draw(batch, "4. COLOR", 425, y+90);
		batch.draw(allCards[0][0], 425, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[0][12], 425+20, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[0][10], 425+40, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
		batch.draw(allCards[1][0], 425+90, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[1][12], 425+110, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[1][9], 425+130, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
	
		batch.draw(allCards[2][4], 425+275, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][2], 425+295, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][1], 425+315, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
	}

	private void drawSequence(SpriteBatch batch,int y) {
		potFont.draw(batch, "3. SEQUENCE (RUN)", 25, y+90);
		batch.draw(allCards[0][0], 25, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[1][12], 25+20, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][11], 25+40, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
		batch.draw(allCards[0][0], 25+90, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[1][1], 25+110, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][3], 25+130, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
		batch.draw(allCards[0][12], 25+180, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[1][11], 25+200, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][10], 25+220, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
	
		batch.draw(allCards[0][1], 25+275, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[1][1], 25+295, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][1], 25+315, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
	}

	private void drawPureSequence(SpriteBatch batch, float y) {
		potFont.draw(batch, "2. PURE SEQUENCE", 25, y+90);
		batch.draw(allCards[0][0], 25, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[0][12], 25+20, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[0][11], 25+40, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
		batch.draw(allCards[0][0], 25+90, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[0][1], 25+110, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[0][3], 25+130, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
		batch.draw(allCards[0][12], 25+180, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[0][11], 25+200, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[0][10], 25+220, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
		batch.draw(allCards[0][1], 25+275, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[0][1], 25+295, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[0][1], 25+315, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
	}

	private void drawTrail(SpriteBatch batch, float y) {
		potFont.draw(batch, "1. TRAIL OR SET (THREE OF SAME RANK)", 25, y+90);
		batch.draw(allCards[0][0], 25, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[1][0], 25+20, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][0], 25+40, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
		batch.draw(allCards[0][12], 25+90, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[1][12], 25+110, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][12], 25+130, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
		batch.draw(allCards[0][1], 25+275, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[1][1], 25+295, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		batch.draw(allCards[2][1], 25+315, y, allCards[0][0].getRegionWidth()*size,allCards[0][0].getRegionHeight()*size);
		
	}

	private void drawChipsAnimation(SpriteBatch batch) {
		for (int i = 0; i < throwingAnimation.size(); i++)
			if (throwingAnimation.get(i).animating)
				throwingAnimation.get(i).draw(batch);
	}

	/**
	 * Draws the single shared fold sprite set while its tween runs.
	 */
	private void drawFoldAnimation(SpriteBatch batch) {
		if(foldAnimation){
			foldCard1.draw(batch);
			foldCard2.draw(batch);
			foldCard3.draw(batch);
		}
	}

	private void drawCardAnimation(SpriteBatch batch) {
		if (distributing)
		
			closedCard.draw(batch);	}

	/**
	 * Player bets show only while a hand is live.
	 */
	private void drawBets(SpriteBatch batch) {
		if (players.size() != 0&&startGame)
			view.drawTPBet(players, chip,batch,balanceSprite);
	}

	private void drawPlayerCards(SpriteBatch batch) {
		view.drawTeenPattiPlayersCards(players,allCards,cardBack,batch);
	}

	private void drawJoinButton(SpriteBatch batch) {
		if(player==null){
			join.draw(batch);
			
			
		}
		
	}

	/**
	 * While the reset delay runs after a human win, stars are drawn each frame and the win sound
	 * plays once.
	 */
	private void drawStarsAnimation(SpriteBatch batch) {
		if (player!=null&& player.win  &&resetTimer.isTimerStarted()) {
			playSound(6);
			view.drawStars(batch);
		}
	}

	/**
	 * The winning hand banner shows for as long as resetTimer runs.
	 */
	private void drawWiningHand(SpriteBatch batch) {
		if(resetTimer.isTimerStarted())
			view.drawTPWinningHand(winingHand,handSprite,winsByFold,foldWinPlayer,players,batch);
		
	}

	private void drawChats(SpriteBatch batch) {
		if (chatMsgs.size() != 0)
			for (int i = chatMsgs.size() - 1; i >= 0; i--)
				chatMsgs.get(i).draw(batch, chatMsgs, smallFont);
	}

	private void drawPlayers(SpriteBatch batch) {
		if (players.size() != 0) {
			view.drawTeenPattiPlayers(players,chip,batch,frame,status,startGame,winner);
		}
	}

	/**
	 * Falls back to searching for PLAYER_SEAT when the field is null; returns null if the human is
	 * not seated.
	 */
	protected TeenPattiPlayer getPlayer() {
		if(player==null){
			for(int i=0;i<players.size();i++){
				if(players.get(i).seatNo==PLAYER_SEAT)
					return players.get(i);
			}
			return null;
		}else
		return player;
	}

	/**
	 * Draws the action bar only while a hand is live and the human is seated and unpacked. It also
	 * recomputes canSideShow and every button label, so touchUp sees values from the last drawn
	 * frame.
	 */
	private void drawButtons(SpriteBatch batch) {
	if(!startGame)return;
		if(player==null)
			player=getPlayer();
		if(player==null)return;
		if(player.packed)return;

		buttonBar.draw(batch);
		if (!player.blind)
				drawHSM(batch);
			// A side show is offered only when both the human and the previous active seat have
			// seen their cards.
			canSideShow=!(players.get(getIndexOfPreviousPlayer(getIndexOfSeatNo(PLAYER_SEAT))).blind||player.blind);
			String inKShort="";
			// Blind labels: toBet 100 gives 50 BLIND and, in LIMIT, 100 DOUBLE.
			if (player.blind) {
			inKShort=getInKorMorB(toBet/2)+"\nBLIND";
			chaalOn.setText(inKShort);
			chaalOff.setText(inKShort);
			chaalButton.setText(inKShort);
				if(mode== TeenPattiMode.LIMIT){
					inKShort=getInKorMorB(toBet)+"\nDOUBLE";
				}else inKShort="RAISE";
				doubleOn.setText(inKShort);
				doubleOff.setText(inKShort);
				doubleButton.setText(inKShort);
			} else{
				// Seen labels: toBet 100 gives 100 CHAAL and, in LIMIT, 200 DOUBLE; NO_LIMIT shows
				// CONFIRM while the raise popup is open.
				inKShort=getInKorMorB(toBet)+"\nCHAAL";
				chaalOn.setText(inKShort);
				chaalOff.setText(inKShort);
				chaalButton.setText(inKShort);
			
				if(mode== TeenPattiMode.LIMIT){
					inKShort=getInKorMorB(toBet*2)+"\nDOUBLE";
				}else inKShort=(raisePop==null)?"RAISE":"CONFIRM";
				
				doubleOn.setText(inKShort);
				doubleOff.setText(inKShort);
				doubleButton.setText(inKShort);
			}
			// while waiting for the turn, the On/Off buttons show the pre-selected action
			if(players.get(turn).seatNo!=PLAYER_SEAT){
			// A human who cannot afford the call sees only GET MONEY and pack.
			if(player.cashInHand<((player.blind)?toBet/2:toBet)){
				getMoney.draw(batch);
				(autoPack?packOn:packOff).draw(batch);
			}
			else{
			(autoChaal?chaalOn:chaalOff).draw(batch);
			// The off-turn double toggle needs cash for the doubled stake and is never shown in
			// NO_LIMIT.
			if(player.cashInHand>=((player.blind)?toBet:toBet*2)&&mode!=TeenPattiMode.NO_LIMIT)
			(autoDouble?doubleOn:doubleOff).draw(batch);

				(autoPack?packOn:packOff).draw(batch);
			if(canShow)
			(autoShow?showOn:showOff).draw(batch);
			else if(canSideShow){
				(autoSideShow?sideShowOn:sideShowOff).draw(batch);
			
				}
			}
			}
			else {
				if(player.cashInHand<((player.blind)?toBet/2:toBet)){
					getMoney.draw(batch);
					packButton.draw(batch);
				}
				else{
					packButton.draw(batch);
					chaalButton.draw(batch);
					// On the human's turn, a NO_LIMIT raise needs more than the call (toBet/2+1
					// blind, toBet+1 seen), while a LIMIT double needs the full double (toBet
					// blind, toBet*2 seen). touchUp uses the same test.
					if(player.cashInHand>=((mode== TeenPattiMode.NO_LIMIT)?(player.blind?((toBet/2)+1):toBet+1):(player.blind)?toBet:toBet*2)){
						doubleButton.draw(batch);
					}
					
				
				if(canShow){
					showButton.draw(batch);
				}else if(canSideShow){
					sideShowButton.draw(batch);
					
				}
		}
			}

	}
	/**
	 * Shortens amounts by size thresholds with at most one decimal: 999 stays 999, 2500 gives
	 * 2.5K, 150000 gives 1.5L, 10000000 gives 1Cr. The larger suffixes start at 1e9, 1e11 and
	 * 1e13.
	 */
	public String getInKorMorB(long input) {
		tempStr = "";
		if (df == null)
			df = new DecimalFormat("#.#");

		if (input >= 10000000000000l) {
			tempStr = df.format(input / 10000000000000f) + "N";
		} else
		if (input >= 100000000000l) {
			tempStr = df.format(input / 100000000000f) + "Kh";
		} else
		if (input >= 1000000000l) {
			tempStr = df.format(input / 1000000000f) + "Ar";
		} else
		if (input >= 10000000) {
			tempStr = df.format(input / 10000000f) + "Cr";
		} else if (input >= 100000) {
			tempStr = df.format(input / 100000f) + "L";
		}
		 else if (input >= 1000) {
			tempStr = df.format(input / 1000f) + "K";
		}
		 else
			 
			tempStr = input + "";
		return tempStr;
	}

	/**
	 * Shown only after the human has seen; hand name centred at x 100 above a strength bar.
	 */
	private void drawHSM(SpriteBatch batch) {
		hsmBar.draw(batch);
		smallFont.draw(batch, player.getHandName(), 100
				- MFont.getWidth(smallFont, player.getHandName()) / 2, 40);
		drawHSMFill(player.hand, batch);
	}

	/**
	 * Fill width is the bar's percent and its colour runs from red to green: 60 gives 114 of 190
	 * units wide, coloured (0.4, 0.6, 0).
	 */
	private void drawStrength(SpriteBatch batch, int i, float percent) {
		hsmFill.setSize(hsmBar.getWidth() * percent / 100, hsmBar.getHeight());
		hsmFill.setColor(1 - percent / 100, (percent / 100), 0, 0.8f);
		hsmFill.draw(batch);
	}

	/**
	 * Strength per hand value, from 100 for trail down to 60 for pair. High card is split by top
	 * card: ace 50, king 40, queen 30, otherwise 20.
	 */
	private void drawHSMFill(int position, SpriteBatch batch) {
		switch (position) {
		case TeenPattiHands.TRAIL:
			drawStrength(batch,1,100);
			break;
		case TeenPattiHands.PURE_SEQUENCE:
			drawStrength(batch,2,90);
			break;
		case TeenPattiHands.SEQUENCE:
			drawStrength(batch,3,80);
			break;
		case TeenPattiHands.COLOR:
			drawStrength(batch,4,70);
			break;
		case TeenPattiHands.PAIR:
			drawStrength(batch,5,60);
			break;
		case TeenPattiHands.HIGHCARD:
			
			TeenPattiPlayer player = getPlayer();
			if(player==null)return;
			// Rank 1 is tested as ace, 13 as king and 12 as queen. The result is cached in the
			// have flags and cardsNotKnown is cleared so the lookup runs once.
			if(player.cardsNotKnown){
				if(player.contains(new int[]{1}))player.haveAce=true;
				if(player.contains(new int[]{13}))player.haveKing=true;
				if(player.contains(new int[]{12}))player.haveQueen=true;
				player.cardsNotKnown=false;
			}
			if(player.haveAce)
				drawStrength(batch,6,50);
			else if(player.haveKing)
				drawStrength(batch,6,40);
			else if(player.haveQueen)
				drawStrength(batch,6,30);
			else
				drawStrength(batch,6,20);
			break;
		}
	}

	/**
	 * The pot is drawn only once dealt and while the hand is live. In LIMIT it also ends the hand
	 * when the pot reaches potLimit, e.g. 51200 at a 5000 table.
	 */
	private void drawTotalBet(SpriteBatch batch) {
		if(!distributed||!startGame)return;
		long total=getTotalBet();
		if(total>=potLimit&&mode== TeenPattiMode.LIMIT){
			showAllAndMakeDecision();
		}
		view.drawTotalBetOnTable(total,chip,batch);
	}
	/**
	 * Pot-limit showdown: every unpacked hand opens, ranks are assigned, all rank-1 seats win, and
	 * the pot is split among them.
	 */
	private void showAllAndMakeDecision() {
		startGame=false;
		openPlayersCards();
		assignRanks();
		setWinners();
		distributeMoney(this.players);
		resetTimer.start();
	}
	/**
	 * Every seat ranked 1 wins, so tied top hands share the pot through distributeMoney's
	 * division.
	 */
	private void setWinners() {
		for(int i=0;i<players.size();i++){
			System.out.println("Rank="+players.get(i).rank+", Hand="+players.get(i).hand);
			if(players.get(i).rank==1){
				players.get(i).win=true;
				giveWinningChips(players.get(i).seatNo);
				winingHand=players.get(i).hand;
			}
		}
		
	}
	/**
	 * Walks the buckets from hand value 1, the strongest, upward. A bucket with one seat gets the
	 * next rank; a bucket with several is ordered by its own sort, which returns the last rank it
	 * used. Example: one trail and two pairs give the trail rank 1, and the pairs continue from 1.
	 */
	private void assignRanks() {
		int prevRank=0;
		for(int hand=1;hand<teenPattiHands.length;hand++){
			if(teenPattiHands[hand].getSize()>1){
				prevRank=teenPattiHands[hand].sort(players,cards,hand,prevRank);
		}else if(teenPattiHands[hand].getSize()>0){
				TeenPattiPlayer  player=players.get(teenPattiHands[hand].indexes.get(0));
				prevRank++;
				player.rank=prevRank;
		}
		}
		
	}
	private void assignRankComparingSameHands(int index, int prevPlayer) {
		while(players.get(index).hand<=players.get(prevPlayer).hand){
			System.out.println("c "+index+", "+prevPlayer);
		if(players.get(index).hand<players.get(prevPlayer).hand){
			System.out.println("c "+index+", "+prevPlayer+" in diff hand");
			if(players.get(index).rank>players.get(prevPlayer).rank){
				int temp=players.get(index).rank;
				players.get(index).rank=players.get(prevPlayer).rank;
				players.get(prevPlayer).rank=temp;
			}
			prevPlayer=getPreviousPlayerIndex(prevPlayer);
			if(prevPlayer==-1)break;
		}else{
			System.out.println("c "+index+", "+prevPlayer+" in same hand");
			switch (players.get(index).hand) {
			case TeenPattiHands.PAIR:
				switch(comparePair(index,prevPlayer)){
				case 0:
					players.get(index).rank=players.get(prevPlayer).rank;
					return;
				case 1:
					if(players.get(index).rank>players.get(prevPlayer).rank){
						int temp=players.get(index).rank;
						players.get(index).rank=players.get(prevPlayer).rank;
						players.get(prevPlayer).rank=temp;
					}
					prevPlayer=getPreviousPlayerIndex(prevPlayer);
					
					break;
				default:
					return;
				}
				break;
			default:
				switch(compareCard(index,prevPlayer)){
				case 0:
					System.out.println("Tie");
					players.get(index).rank=players.get(prevPlayer).rank;
					return;
				case 1:
					System.out.println(index+" Wins");
					if(players.get(index).rank>players.get(prevPlayer).rank){
						int temp=players.get(index).rank;
						players.get(index).rank=players.get(prevPlayer).rank;
						players.get(prevPlayer).rank=temp;
					}
					prevPlayer=getPreviousPlayerIndex(prevPlayer);
					break;
				default:
					return;
				}
				break;
			}
			if(prevPlayer==-1)break;
		}
		}
		
	}
	/**
	 * Nearest unpacked index below winIndex, or -1 when there is none.
	 */
	private int getPreviousPlayerIndex(int winIndex) {
		for(int i=winIndex-1;i>=0;i--){
			if(!players.get(i).packed)
				return i;
		}
		return -1;
	}
	/**
	 * The pot is the sum of every seat's onBet, boots included; distributeMoney zeroes onBet when
	 * paying.
	 */
	private long getTotalBet(){
		long amount=0;
		for(int i=0;i<players.size();i++){
			amount+=players.get(i).onBet;
		}
		return amount;
		 
	}
	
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
		return false;
	}
	/**
	 * Vertical drags go to the open raise popup to move its amount.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if(enable)
			if(raisePop!=null)
				raisePop.handleDrag(screenY);
		return true;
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
	public boolean touchUp(Vector3 vec) {
		// While disabled or showing a connection error, every touch is consumed and ignored.
		if(!enable||connectionPop!=null)return true;
		if(profile!=null){
			profile.handleTouch(vec.x,vec.y);
		}else
		if(showHandRank){
			showHandRank=false;
			
		}else
		if(showInfo){
			showInfo=false;
			
		}else
		if(videoRewardPop!=null){
			
			videoRewardPop.handleTouch(vec);
		}else if(freeChipsPop!=null){
			freeChipsPop.handleTouch(vec);
		}else if(buyChipsPop!=null){
			buyChipsPop.handleTouch(vec);
		}else if(noChipsPop!=null){
			noChipsPop.handleTouch(vec);
		}else if(confirmationPop!=null)confirmationPop.handleTouch(vec.x,vec.y);
		else if(exitPop!=null)exitPop.handleTouch(vec.x,vec.y);
		else if(raisePop!=null){
			// With the raise popup open, pressing the raise button again confirms through
			// handleClicks; any other touch goes to the popup.
			if(doubleButton.contains(vec)){
				doubleButton.setClicked();
			}else raisePop.handleTouch(vec.x,vec.y);
		}else if(helpButton.contains(vec))
			helpButton.setClicked();
		else if(infoButton.contains(vec)&&mode==TeenPattiMode.LIMIT)
			infoButton.setClicked();
		else if(sideShowPop!=null){
			sideShowPop.handleTouch(vec);
		}else{
		// In online mode, tapping another seat's avatar opens its profile and consumes the touch.
		if(players.size()>0&&playerClicked(vec))return true;
		if(turn<players.size()){
		if(players.get(turn).seatNo == PLAYER_SEAT){
			// A human who cannot afford the call can only get money or pack; the other buttons
			// follow the same affordability and show rules as drawButtons.
			if(player.cashInHand<((player.blind)?toBet/2:toBet)){
				if(getMoney.contains(vec))
					getMoney.setClicked();
				else if(packButton.contains(vec))
					packButton.setClicked();
			}else
				
			if(chaalButton.contains(vec))
				chaalButton.setClicked();
			else if(packButton.contains(vec))
				packButton.setClicked();
			else if(player.cashInHand>=((mode== TeenPattiMode.NO_LIMIT)?(player.blind?((toBet/2)+1):toBet+1):(player.blind)?toBet:toBet*2)&&doubleButton.contains(vec))
				doubleButton.setClicked();
			else if(canShow&&showButton.contains(vec))
				showButton.setClicked();
			else if(canSideShow&&sideShowButton.contains(vec))
				sideShowButton.setClicked();
		}
		// On the human's own turn this block only checks seeCards, because the toggles require
		// another seat on turn.
		if(player!=null){
			// outside the player's turn the buttons toggle the pre-selected action
			if(players.get(turn).seatNo != PLAYER_SEAT){
				if(player.cashInHand<((player.blind)?toBet/2:toBet)){
					if(getMoney.contains(vec)){
						getMoney.setClicked();
					}
					else if(packButton.contains(vec))
						autoPack =!autoPack;
				}else
			if(chaalButton.contains(vec))
				autoChaal=!autoChaal;
			else if(packButton.contains(vec)){
				autoPack =!autoPack;
			}
			else if(player.cashInHand>=((player.blind)?toBet:toBet*2)&&mode!=TeenPattiMode.NO_LIMIT&&doubleButton.contains(vec))
				autoDouble =!autoDouble;
			else if(canShow&&showButton.contains(vec))
				autoShow =!autoShow;
			else if(canSideShow&&sideShowButton.contains(vec))
				autoSideShow=!autoSideShow;
			}
			// Seeing cards works at any time while blind; JOIN responds only while the human is
			// unseated.
			if(player.blind)
			if(seeCards.contains(vec))
				seeCards.setClicked();
		}else if(join.contains(vec))
			join.setClicked();
		}
		return false;
		}
		return true;
	}
	
	/**
	 * Online only: hit-tests each computer seat's avatar with the 36-radius circle, opening the
	 * first profile hit.
	 */
	private boolean playerClicked(Vector3 vec2){
		if(!CasinoStore.getInstance().online)return false;
		for(int i=0;i<players.size();i++){
			
			if(players.get(i).seatNo!=PLAYER_SEAT){
				circle.setPosition(view.avaPos[players.get(i).seatNo]);
				if(circle.contains(vec2.x,vec2.y)){
					openProfile(players.get(i));
					return true;
				}
			
			}
		}
		return false;
	}
	private void openProfile(TeenPattiPlayer teenPattiPlayer) {
		if(profile==null){
			profile=new ProfilePop(null, null,new DialogCloseInterface() {
				
				@Override
				public void makeItNull() {
					profile=null;
					
				}
			}, teenPattiPlayer.avatarIndex, teenPattiPlayer.seatNo, false);
		}
		
	}
	@Override
	public void enable() {
		enable=true;
	}
	private boolean enable;
	@Override
	public boolean isEnable() {
		return enable;
	}
	/**
	 * The tick sound is stopped before the flag clears, because stopSound does nothing while
	 * disabled.
	 */
	@Override
	public void disable() {
		stopSound(0);
		enable=false;
	}
	/**
	 * Cue 0 stops the turn tick; other numbers do nothing, and nothing happens while disabled.
	 */
	private void stopSound(int n){
		if(isEnable()){
			switch(n){
			case 0:CasinoSound.getInstance().stopTikTok()	;
			break;
			}
		}
		
	}
	@Override
	public void swipeRight() {
		
	}
	@Override
	public void swipeLeft() {
		
	}
	@Override
	public void openExitPop() {
		if(showHandRank)
			showHandRank=false;
		else if(profile!=null)profile.cancel();
		else if(freeChipsPop!=null)
			freeChipsPop.handleExit();
		else if(buyChipsPop!=null)buyChipsPop.cancel();
		else if(noChipsPop!=null)noChipsPop.cancel();
		else if(exitPop==null){
			exitPop=new ExitPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					exitPop=null;
					
				}
			}, this);
		}
	}
	@Override
	public void openConfirmationPop(final boolean toBack) {
		if(confirmationPop==null){
		confirmationPop=new ConfirmExitPop(null, null, new DialogCloseInterface() {
			
			@Override
			public void makeItNull() {
				confirmationPop=null;
			}
		}, this,toBack);	
		}
		
	}
	@Override
	public void exitToLobby() {
		if(player!=null)
		DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+player.cashInHand,CasinoStore.getInstance().online);
		screen.updateData();
		screen.startGame(this, new GameChooser(screen,casino));
		dispose();
	}
	@Override
	public void closeTab() {
		if(player!=null)
		
			DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+player.cashInHand,CasinoStore.getInstance().online);
		screen.updateData();
		screen.closeTab(this);
		dispose();
		}

	/**
	 * Releases what this table built for itself once its tab is gone. The batch from CasinoStore
	 * is shared and stays.
	 */
	private void dispose() {
		secondaryBatch.dispose();
		for (BitmapFont font : new BitmapFont[] { smallFont, headingFont, infoFont, potFont })
			font.dispose();
		for (MyButton button : new MyButton[] { join, helpButton, infoButton, chaalButton, getMoney, packButton,
				doubleButton, showButton, sideShowButton, packOff, packOn, chaalOff, chaalOn, doubleOff, doubleOn,
				showOff, showOn, sideShowOff, sideShowOn, seeCards })
			button.getFont().dispose();
	}
	
	@Override
	public boolean isGame() {
		return true;
	}
	@Override
	public void startVideo() {
		casino.playAd(this);
	}
	@Override
	public void openBuyChips() {
		if(buyChipsPop==null){
			buyChipsPop=new BuyChipsPop(null, null, new DialogCloseInterface() {
				
				@Override
				public void makeItNull() {
					buyChipsPop=null;
					
				}
			}, casino, this);
		}
		
	}
	@Override
	public void openFreeChips() {
		if(freeChipsPop==null){
			freeChipsPop=new FreeChips(CasinoStore.getInstance().getStage(), null, new DialogCloseInterface() {
				
				@Override
				public void makeItNull() {
					freeChipsPop=null;
					
				}
			}, casino, this);
			// The free chips popup works on the shared stage and needs the screen's input
			// multiplexer.
			freeChipsPop.setMultiplexer(screen.multiplexer);
		}
		
		
	}
	@Override
	public String getName() {
		return "3 PATTI";
	}
	public boolean isPlayerTurn(){
		if(players.size()>0&&turn<players.size())
		return players.get(turn).seatNo==PLAYER_SEAT;
		return false;
	}
	public Color getColor(){
		return timerColor;
	}
	@Override
	public void updateBalance(long amount) {
		DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+amount,CasinoStore.getInstance().online);
		screen.updateBalance(amount);
		
	}
	@Override
	public void showConnectionError() {
		if(connectionPop==null){
			connectionPop=new ConnectionErrorPop(null, null, new DialogCloseInterface() {
				
				@Override
				public void makeItNull() {
					connectionPop=null;
					
				}
			});
		}
	}
	@Override
	public void closeConnectionError() {
		if(connectionPop!=null)
			connectionPop.cancel();
		
	}
	@Override
	public void renderSmall(float delta) {
		secondaryBatch.begin();
		bg1.draw(secondaryBatch);
		helpButton.draw(secondaryBatch);
		if(mode== TeenPattiMode.LIMIT)infoButton.draw(secondaryBatch);

		if (distributeTimer.isTimerStarted())
			dealerCount = 2;
		if (distributeTimer.isTimeOver()) {
			distributeTimer.reset();
			dealerCount = 1;
		}
		drawTotalBet(secondaryBatch);
		if (distributing) {
			closedCard1.draw(secondaryBatch);
			dealer[dealerCount].draw(secondaryBatch);
		} else if (distributed)
			dealer[0].draw(secondaryBatch);
		else
			dealer[1].draw(secondaryBatch);

		drawButtons(secondaryBatch);
		drawPlayers(secondaryBatch);
		drawTimer(secondaryBatch,secondaryCamera);
		drawChats(secondaryBatch);
		drawJoinButton(secondaryBatch);
		drawBets(secondaryBatch);
		drawPlayerCards(secondaryBatch);
		TeenPattiPlayer player = getPlayer();
		if(player!=null&&!player.packed){
			if(player.blind&&startGame){
				seeCards.draw(secondaryBatch);
			}
		}
		drawCardAnimation(secondaryBatch);
		drawWiningHand(secondaryBatch);
		drawSideShow(secondaryBatch);
		drawFoldAnimation(secondaryBatch);
		drawChipsAnimation(secondaryBatch);
		drawWinChipsAnimation(secondaryBatch);
		drawStarsAnimation(secondaryBatch);
		drawHandRanking(secondaryBatch);
		drawInfo(secondaryBatch);
		secondaryBatch.end();
		
		if(sideShowPop!=null)sideShowPop.render(delta, secondaryBatch);
		if(profile!=null)profile.render(delta,secondaryBatch);
		if(noChipsPop!=null)noChipsPop.render(delta,secondaryBatch);
		if(videoRewardPop!=null)videoRewardPop.render(delta,secondaryBatch);
		if(buyChipsPop!=null)buyChipsPop.render(delta, secondaryBatch);
		if(freeChipsPop!=null)freeChipsPop.render(delta, secondaryBatch);
		if(raisePop!=null)raisePop.render(delta, secondaryBatch);
		if(exitPop!=null)exitPop.render(delta, secondaryBatch);
		if(confirmationPop!=null)confirmationPop.render(delta, secondaryBatch);
		if(connectionPop!=null){
			secondaryBatch.begin();
			bg1.draw(secondaryBatch);
			secondaryBatch.end();
			connectionPop.render(delta,secondaryBatch);
		}
		manageGame();
		resetGame();
		startGame();
		handleClicks();
		if(!distributed)
		distributeCards();
		if (throwingAnimation.size() > 0) {
			for (int i = 0; i < throwingAnimation.size(); i++)
				if (!throwingAnimation.get(i).animating) {
					throwingAnimation.get(i).animating = true;
					throughChips(throwingAnimation.get(i));
				}

		}
		if (winningAnimation.size() > 0) {
			for (int i = 0; i < winningAnimation.size(); i++)
				if (!winningAnimation.get(i).animating) {
					winningAnimation.get(i).animating = true;
					throughWinningChips(winningAnimation.get(i));
				}

		}
		keepAddingPlayers();
		showVideoRewardPop();
		if(sideShow){
			if(!sideShowTimer.isTimerStarted()){
				sideShowTimer.start();
				players.get(turn).sideShow=true;
				int previous=getIndexOfPreviousPlayer(turn);
				players.get(previous).sideShow=true;
				sideShowAvatar1=new Sprite(players.get(turn).avatar);
				sideShowAvatar2=new Sprite(players.get(previous).avatar);
				sideShowAvatar1.setSize(50, 50);
				sideShowAvatar2.setSize(50, 50);
			}
			// When the wait ends, the side show always compares hands, and the next wait is 0 to 4
			// instead of 2 to 4.
			if(sideShowTimer.isTimeOver()&&sideShowPop==null){
				sideShow=false;
				sideShowTimer.reset();
				sideShowTimer.changeTimeLimit(MathUtils.random.nextInt(5),true);
				comparePlayers(turn);
			}
		}
	}

	@Override
	public void setSecondaryCameraPosition(Vector2 vector2) {
		secondaryCamera.position.set(vector2,0);                              
		secondaryCamera.update();
		secondaryBatch.setProjectionMatrix(secondaryCamera.combined);
	}
	@Override
	public void onVideoStarted() {
		
		
	}
	/**
	 * Credits 2500 chips for a video watched to the end. The reward popup opens on the next render.
	 */
	@Override
	public void onVideoCompleted(String rewardItemKey, boolean isCompleted) {
		if(!isCompleted)return;
		showVideoRewardPop=true;
		updateBalance(2500);
		
	}
	@Override
	public boolean isSlot() {
		return false;
	}
	@Override
	public boolean isRoulette() {
		return false;
	}
	@Override
	public void onFetchCompleted() {
		
	}
	@Override
	public void onFetchFailed() {
		
	}
	@Override
	public void onShow() {
	
	}
	@Override
	public void onHide() {
		
	}

}

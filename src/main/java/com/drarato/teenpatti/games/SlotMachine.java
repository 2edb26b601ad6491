/*
 * Runs a five-reel, nine-payline slot machine tab. render or renderSmall draws the scene and then
 * runs that frame's logic: touchUp only marks the button that was hit, and handleClicks acts on
 * it. A spin is a tween timeline that slides five anchor sprites down, while drawItemLines stacks
 * each reel's twelve symbols above its anchor and wraps them. When the timeline completes, the
 * calculate flag makes the next render read the symbols under fixed probe points for each active
 * payline, add the payouts to won and settle the balance in DataStore. Popups are nullable fields,
 * created on demand and cleared by their close callbacks.
 */
package com.drarato.teenpatti.games;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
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
import com.drarato.teenpatti.interfaces.MultiScreen;
import com.drarato.teenpatti.interfaces.WatchVideoListener;
import com.drarato.teenpatti.popups.BuyChipsPop;
import com.drarato.teenpatti.popups.ConfirmExitPop;
import com.drarato.teenpatti.popups.ConnectionErrorPop;
import com.drarato.teenpatti.popups.ExitPop;
import com.drarato.teenpatti.popups.FreeChips;
import com.drarato.teenpatti.popups.HelpPop;
import com.drarato.teenpatti.popups.NotEnoughChipsPop;
import com.drarato.teenpatti.popups.VideoRewardPop;
import com.drarato.teenpatti.screens.GameChooser;
import com.drarato.teenpatti.screens.GameScreen;
import com.drarato.teenpatti.sounds.CasinoSound;

import java.text.DecimalFormat;
import java.util.Vector;

public class SlotMachine implements MultiScreen, WatchVideoListener {
	/**
	 * True while the win popup is up. calculate sets it when a spin paid anything, and the next
	 * tap in touchUp clears it, which also lets drawGains play the win sound again for the next
	 * result.
	 */
	protected boolean					showProfit;
	/**
	 * Raised by the timeline's COMPLETE callback and consumed by the next render, which calls
	 * calculate after drawItemLines has already placed the symbols at their final positions in
	 * that frame.
	 */
	protected boolean					calculate;
	private MyButton					helpButton;
	private MyButton					balance;
	private Sprite						bet, totalBet, wins;
	private Sprite						lines;
	private MyButton					startButton, linePlus, lineMinus, betPlus, betMinus;
	/**
	 * True from the start of a spin until the timeline completes; startSlotMachine ignores presses
	 * meanwhile, and enable restarts the spin sound if it is still set.
	 */
	private boolean						moving;
	private BitmapFont					smallFont;
	private Sprite						mBG;
	private Sprite						mFrame;

	private Sprite						buttonBar, buttonBar1;

	private Sprite						popup;

	private VideoRewardPop				videoRewardPop;
	private Sprite						numCircle;

	private BitmapFont					miniFont, tinyFont;

	/**
	 * Amount shown in the win popup; it equals won after a paying spin and goes back to 0 when the
	 * popup is dismissed.
	 */
	protected long						gains;

	private HelpPop						helpPop;

	private ExitPop						exitPop;

	/**
	 * All five are started together at each spin. drawItemLines resets each one when it runs out
	 * and plays the reel-stop sound, so the five stop sounds come one after another, 500 timer
	 * units apart, in the same steps as the 0.5 s gaps between the reel tween durations.
	 */
	private Timer[]						timers				= new Timer[] { new Timer(1800, false), //
			new Timer(2300, false), //
			new Timer(2800, false), //
			new Timer(3300, false), //
			new Timer(3800, false), };

	private ConfirmExitPop				confirmationPop;

	/**
	 * Set by enable and cleared by disable; while false, touches are ignored, playSound and
	 * stopSound do nothing and drawGains skips the ad calls.
	 */
	private boolean						enable;
	private FreeChips					freeChipsPop;

	/**
	 * Paylines that paid in the last spin, indexed 0 to 8; cleared when a spin starts, filled by
	 * the checkForLine methods, and drawn until the next spin.
	 */
	protected boolean[]					winLines			= new boolean[9];
	/**
	 * Short preview of the active paylines after the line count changes; manageShowTimer clears it
	 * when showLinesTimer runs out.
	 */
	protected boolean[]					showLines			= new boolean[9];

	/**
	 * Payout of the current spin: reset to 0 when a spin starts and accumulated by the payout
	 * methods; the win box keeps showing it until the next spin.
	 */
	private long						won;

	/**
	 * Makes drawGains play the win sound once per shown result instead of every frame.
	 */
	private boolean						soundPlayed;
	private BuyChipsPop					buyChipsPop;
	/**
	 * Bet per payline; starts at 100 and moves in steps of 100, so the total stake is onBet *
	 * noLines (100 * 9 = 900 at start).
	 */
	private long						onBet;
	/**
	 * Number of active paylines, 1 to 9; only the first noLines lines are checked in calculate and
	 * counted by getLoseLines.
	 */
	private int							noLines;
	private String						tempStr;
	/**
	 * The five reels, each holding all twelve symbols once in random order, each entry with its
	 * own Sprite.
	 */
	private Vector<SlotMachineItems>	line1, line2, line3, line4, line5;
	/**
	 * line1Sprite to line5Sprite are anchors: their x is the reel column, and their y, moved by
	 * the spin tween, is where item 0 of that reel sits before wrapping.
	 */
	private Sprite						line1Sprite;
	private Sprite						line3Sprite;
	private Sprite						line5Sprite;
	private Sprite						line4Sprite;
	private Sprite						line2Sprite;
	/**
	 * Vertical spacing of symbols on a reel; twelve symbols at 80 make one full reel 960 high.
	 */
	private int							gap					= 80;

	/**
	 * upperBoundary plus bottomBoundary is 960, one full reel, so adding it to a y below -272
	 * lifts a symbol by exactly one reel length without changing which symbol follows which.
	 */
	private float						upperBoundary		= 688f;
	private int							bottomBoundary		= 272;

	private NotEnoughChipsPop			noChipsPop;
	/**
	 * Set by onVideoCompleted and turned into a VideoRewardPop on the next render, so the popup is
	 * always created on the render path.
	 */
	private boolean						showVideoRewardPop;
	/**
	 * The constructor sets all nine true; calculate checks a line only when its flag is set and
	 * its index is below noLines.
	 */
	protected boolean[]					betLines			= new boolean[9];
	private ConnectionErrorPop			connectionPop;
	/**
	 * Started by showLines whenever the line count changes; manageShowTimer hides the preview once
	 * it runs out.
	 */
	private Timer						showLinesTimer		= new Timer(3, true);

	float								lineWidth			= 2f;

	private GameScreen					screen;

	private Casino						casino;

	private SpriteBatch					batch;

	private ShapeRenderer				shapeRenderer;

	/**
	 * Second view of the same scene for renderSmall: an 800x480 camera whose zoom is raised from 1
	 * to 2.2, so it covers 2.2 times the width and height. setSecondaryCameraPosition moves it and
	 * updates the batch and renderer built with it.
	 */
	private final OrthographicCamera	secondaryCamera;
	private final ShapeRenderer			secondaryRenderer;
	private final SpriteBatch			secondaryBatch;

	private GameView					view;

	/**
	 * Builds the sprites before the fonts, turns on all nine bet flags and starts at 9 lines with
	 * 100 per line. The batch and shape renderer come shared from CasinoStore, while the secondary
	 * camera, renderer and batch belong to this instance and are released in dispose.
	 */
	public SlotMachine(Casino game, GameScreen screen) {
		this.screen = screen;
		this.casino = game;
		batch = CasinoStore.getInstance().getSpriteBatch();
		shapeRenderer = CasinoStore.getInstance().getShapeRenderer();

		secondaryCamera = new OrthographicCamera();
		secondaryCamera.setToOrtho(false, 800, 480);
		secondaryCamera.zoom += 1.2f;
		secondaryCamera.update();
		secondaryRenderer = new ShapeRenderer();
		secondaryRenderer.setProjectionMatrix(secondaryCamera.combined);
		secondaryBatch = new SpriteBatch();

		view = new GameView();
		setSprite();
		for (int i = 0; i < betLines.length; i++) {
			betLines[i] = true;
		}
		setFonts();
		noLines = 9;
		onBet = 100;
	}

	/**
	 * Three gold fonts, sizes 20, 25 and 23; dispose releases all three.
	 */
	private void setFonts() {
		tinyFont = setFont(20, Color.GOLD);
		smallFont = setFont(25, Color.GOLD);
		miniFont = setFont(23, Color.GOLD);
	}

	/**
	 * Loads every sprite from the shared atlas and places it. The bottom bar controls are scaled
	 * by 0.81 and then chained left to right from x = 8.5, each starting at the right edge of the
	 * one before, so resizing one shifts all that follow.
	 */
	private void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		balance = new MyButton(atlas.createSprite("chipsBar"), null, "", true, false);
		// Centred on the 800-wide layout at y = 400; render draws the balance text over it, and a
		// tap on it opens the buy-chips popup.
		balance.setPosition((800 / 2 - balance.getWidth() / 2), 400);
		setItems(atlas);

		float scaling = .81f;

		startButton = new MyButton(atlas.createSprite("spin_button"), null, "", true, false);
		startButton.setSize(startButton.getWidth() * scaling, startButton.getHeight() * scaling);

		mBG = atlas.createSprite("sbg");
		mBG.setPosition(800 / 2 - mBG.getWidth() / 2, 0);

		mFrame = atlas.createSprite("samp");

		numCircle = atlas.createSprite("number circle");
		// Tinted gold and handed to view to draw the payline numbers on both sides.
		numCircle.setColor(Color.GOLD);

		linePlus = new MyButton(atlas.createSprite("plus"), null, "", true, false);
		lineMinus = new MyButton(atlas.createSprite("minus"), null, "", true, false);

		linePlus.setSize(linePlus.getWidth() * scaling, linePlus.getHeight() * scaling);
		lineMinus.setSize(lineMinus.getWidth() * scaling, lineMinus.getHeight() * scaling);

		lines = atlas.createSprite("lines");
		lines.setSize(lines.getWidth() * scaling, lines.getHeight() * scaling);

		betPlus = new MyButton(atlas.createSprite("plus"), null, "", true, false);
		betPlus.setSize(betPlus.getWidth() * scaling, betPlus.getHeight() * scaling);
		betMinus = new MyButton(atlas.createSprite("minus"), null, "", true, false);
		betMinus.setSize(betMinus.getWidth() * scaling, betMinus.getHeight() * scaling);
		bet = atlas.createSprite("bets");
		bet.setSize(bet.getWidth() * scaling, bet.getHeight() * scaling);

		totalBet = atlas.createSprite("total_bet");
		totalBet.setSize(totalBet.getWidth() * scaling, totalBet.getHeight() * scaling);

		wins = atlas.createSprite("win");
		wins.setSize(wins.getWidth() * scaling, wins.getHeight() * scaling);

		buttonBar = atlas.createSprite("header");
		// The bottom header keeps its width but is cut to 48 high; buttonBar1, a second copy at
		// full height, sits 10 below the screen edge and is drawn behind it.
		buttonBar.setSize(buttonBar.getWidth(), 48);

		buttonBar1 = atlas.createSprite("header");
		buttonBar1.setPosition(0, -10);

		lineMinus.setPosition(8.5f, 0);
		linePlus.setPosition(lineMinus.getX() + lineMinus.getWidth(), 0);
		lines.setPosition(linePlus.getX() + linePlus.getWidth(), 0);
		betMinus.setPosition(lines.getX() + lines.getWidth(), 0);
		betPlus.setPosition(betMinus.getX() + betMinus.getWidth(), 0);
		bet.setPosition(betPlus.getX() + betPlus.getWidth(), 0);
		totalBet.setPosition(bet.getX() + bet.getWidth(), 0);
		startButton.setPosition(totalBet.getX() + totalBet.getWidth(), 0);

		// The win box is centred just above the bar, 3 units lower than the bar's height so the
		// two overlap slightly.
		wins.setPosition((800 / 2 - wins.getWidth() / 2), totalBet.getHeight() - 3);

		popup = atlas.createSprite("pop");
		popup.setScale(.85f);
		popup.setColor(Color.ROYAL);
		// Scaled to 0.85, tinted and centred on the 800x480 layout; drawGains has view draw the
		// gains text on it.
		popup.setPosition(800 / 2 - popup.getWidth() / 2, 480 / 2 - popup.getHeight() / 2);

		Sprite star3 = atlas.createSprite("star3");
		Sprite starCircle = atlas.createSprite("star circle");
		// view keeps these star sprites for the win animation that drawGains plays through
		// drawStars.
		view.setWinAnimation(star3, starCircle);

		helpButton = new MyButton(atlas.createSprite("help"), null, "", true, false);
		// The help button gets its own size-40 font, which dispose frees through getFont.
		helpButton.setText("i", setFont(40, Color.GOLDENROD));
		helpButton.setPosition(3, 380);
	}

	/**
	 * Maps a symbol index to its pay table; indices follow the order of the array built in
	 * setItems, from 0 for bell to 11 for watermelon. Each table adds onBet times a multiplier to
	 * won for a run of no symbols, and a run length missing from a table adds nothing, so two
	 * watermelons pay 0.
	 */
	private void addWin(int item, int no) {
		switch (item) {
		case 0:
			addBellWin(no);
			break;
		case 1:
			addCherryWin(no);
			break;
		case 2:
			addGrapeWin(no);
			break;
		case 3:
			addPlumWin(no);
			break;
		case 4:
			addGreenCloverWin(no);
			break;
		case 5:
			addHeartWin(no);
			break;
		case 6:
			addHorseShoeWin(no);
			break;
		case 7:
			addJackpotWin(no);
			break;
		case 8:
			addBarWin(no);
			break;
		case 9:
			addRubyWin(no);
			break;
		case 10:
			addSevenWin(no);
			break;
		case 11:
			addWaterMelonWin(no);
			break;
		}
	}

	/**
	 * Watermelon pays only from three. The 75f multiplier makes the product a float, and += casts
	 * it back to long, so onBet 100 gives 7500 for four.
	 */
	private void addWaterMelonWin(int no) {
		switch (no) {
		case 3:
			won += onBet * 20;
			break;
		case 4:
			won += onBet * 75f;
			break;
		case 5:
			won += onBet * 150;
			break;

		}
	}

	/**
	 * Seven pays from two: onBet 100 with three sevens adds 100 * 40 = 4000.
	 */
	private void addSevenWin(int no) {
		switch (no) {
		case 2:
			won += onBet * 4;
			break;
		case 3:
			won += onBet * 40;
			break;
		case 4:
			won += onBet * 200;
			break;
		case 5:
			won += onBet * 500;
			break;

		}
	}

	private void addRubyWin(int no) {
		switch (no) {
		case 2:
			won += onBet * 10;
			break;
		case 3:
			won += onBet * 100;
			break;
		case 4:
			won += onBet * 200;
			break;
		case 5:
			won += onBet * 500;
			break;

		}
	}

	private void addBarWin(int no) {
		switch (no) {
		case 2:
			won += onBet * 5;
			break;
		case 3:
			won += onBet * 50;
			break;
		case 4:
			won += onBet * 250;
			break;
		case 5:
			won += onBet * 500;
			break;

		}
	}

	/**
	 * Index 7 also acts as the wildcard in the line checks; these multipliers apply only when reel
	 * 1 itself shows it, up to 750 times the bet for five.
	 */
	private void addJackpotWin(int no) {
		switch (no) {
		case 2:
			won += onBet * 5;
			break;
		case 3:
			won += onBet * 50;
			break;
		case 4:
			won += onBet * 250;
			break;
		case 5:
			won += onBet * 750;
			break;

		}
	}

	/**
	 * Horseshoe has no entry for two, matching the three-in-a-row rule the line checks apply to
	 * it.
	 */
	private void addHorseShoeWin(int no) {
		switch (no) {
		case 3:
			won += onBet * 10;
			break;
		case 4:
			won += onBet * 30;
			break;
		case 5:
			won += onBet * 80;
			break;

		}
	}

	private void addHeartWin(int no) {
		switch (no) {
		case 3:
			won += onBet * 4;
			break;
		case 4:
			won += onBet * 15;
			break;
		case 5:
			won += onBet * 50;
			break;

		}
	}

	/**
	 * Like watermelon, the 3f multiplier is worked out in float and cast back: two clovers at 100
	 * add 300.
	 */
	private void addGreenCloverWin(int no) {
		switch (no) {
		case 2:
			won += onBet * 3f;
			break;
		case 3:
			won += onBet * 30;
			break;
		case 4:
			won += onBet * 150;
			break;
		case 5:
			won += onBet * 300;
			break;

		}
	}

	private void addPlumWin(int no) {
		switch (no) {
		case 3:
			won += onBet * 5;
			break;
		case 4:
			won += onBet * 20;
			break;
		case 5:
			won += onBet * 60;
			break;

		}
	}

	private void addGrapeWin(int no) {
		switch (no) {
		case 3:
			won += onBet * 15;
			break;
		case 4:
			won += onBet * 50;
			break;
		case 5:
			won += onBet * 100;
			break;

		}
	}

	private void addCherryWin(int no) {
		switch (no) {
		case 2:
			won += onBet * 3;
			break;
		case 3:
			won += onBet * 25;
			break;
		case 4:
			won += onBet * 100;
			break;
		case 5:
			won += onBet * 200;
			break;

		}
	}

	private void addBellWin(int no) {

		switch (no) {
		case 2:
			won += onBet * 3;
			break;
		case 3:
			won += onBet * 30;
			break;
		case 4:
			won += onBet * 150;
			break;
		case 5:
			won += onBet * 300;
			break;

		}
	}

	/**
	 * Builds the twelve symbol templates and the five reels, then places the five anchors.
	 */
	private void setItems(TextureAtlas atlas) {
		SlotMachineItems items[] = new SlotMachineItems[] { new SlotMachineItems(0, atlas.createSprite("bell")), //
				new SlotMachineItems(1, atlas.createSprite("cherry")), //
				new SlotMachineItems(2, atlas.createSprite("grape")), //
				new SlotMachineItems(3, atlas.createSprite("plum")), //
				new SlotMachineItems(4, atlas.createSprite("greenclover")), //
				new SlotMachineItems(5, atlas.createSprite("heart")), //
				new SlotMachineItems(6, atlas.createSprite("horseshoe")), //
				new SlotMachineItems(7, atlas.createSprite("jackpot")), //
				new SlotMachineItems(8, atlas.createSprite("redbar")), //
				new SlotMachineItems(9, atlas.createSprite("ruby")), //
				new SlotMachineItems(10, atlas.createSprite("seven")), //
				new SlotMachineItems(11, atlas.createSprite("watermelon")), };
		// Only the jackpot sprite is forced to 70x70; the others keep their atlas size.
		items[7].sprite.setSize(70, 70);
		for (int i = 0; i < items.length; i++) {
			items[i].sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		line1 = new Vector<SlotMachineItems>();
		line2 = new Vector<SlotMachineItems>();
		line3 = new Vector<SlotMachineItems>();
		line4 = new Vector<SlotMachineItems>();
		line5 = new Vector<SlotMachineItems>();
		SlotMachineItems item;
		// Draws random symbols and rejects any already on the reel until it holds 12. With exactly
		// 12 templates, each reel ends up as a random ordering of all of them; with fewer than 12
		// templates this loop could not end.
		while (line1.size() != 12) {
			do {
				item = items[MathUtils.random.nextInt(items.length)];
			} while (line1.contains(item));
			line1.add(item);
		}
		while (line2.size() != 12) {
			do {
				item = items[MathUtils.random.nextInt(items.length)];
			} while (line2.contains(item));
			line2.add(item);
		}
		while (line3.size() != 12) {
			do {
				item = items[MathUtils.random.nextInt(items.length)];
			} while (line3.contains(item));
			line3.add(item);
		}
		while (line4.size() != 12) {
			do {
				item = items[MathUtils.random.nextInt(items.length)];
			} while (line4.contains(item));
			line4.add(item);
		}
		while (line5.size() != 12) {
			do {
				item = items[MathUtils.random.nextInt(items.length)];
			} while (line5.contains(item));
			line5.add(item);
		}

		// Replaces every entry with a fresh SlotMachineItems and Sprite copy, because
		// drawItemLines sets each entry's position per reel; shared templates would let the five
		// reels overwrite one another's positions.
		for (int i = 0; i < line1.size(); i++) {
			line1.set(i, new SlotMachineItems(line1.get(i).index, new Sprite(line1.get(i).sprite)));
			line2.set(i, new SlotMachineItems(line2.get(i).index, new Sprite(line2.get(i).sprite)));
			line3.set(i, new SlotMachineItems(line3.get(i).index, new Sprite(line3.get(i).sprite)));
			line4.set(i, new SlotMachineItems(line4.get(i).index, new Sprite(line4.get(i).sprite)));
			line5.set(i, new SlotMachineItems(line5.get(i).index, new Sprite(line5.get(i).sprite)));
		}

		// Anchors start as copies of the bell sprite at y = 128, the bottom row, with columns
		// 106.5 apart; only their positions are used, they are never drawn.
		line1Sprite = new Sprite(items[0].sprite);
		line2Sprite = new Sprite(items[0].sprite);
		line3Sprite = new Sprite(items[0].sprite);
		line4Sprite = new Sprite(items[0].sprite);
		line5Sprite = new Sprite(items[0].sprite);
		line1Sprite.setPosition(157.5f, 128);
		line2Sprite.setPosition(264, 128);
		line3Sprite.setPosition(370.5f, 128);
		line4Sprite.setPosition(477, 128);
		line5Sprite.setPosition(583.5f, 128);
	}

	/**
	 * Creates a new font of the given size from CasinoStore, linear filtered and tinted; the
	 * caller owns it and has to dispose it.
	 */
	public BitmapFont setFont(int size, Color color) {
		BitmapFont font = CasinoStore.getNewFont(size);
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setColor(color);
		return font;
	}

	@Override
	public void render(float dt) {
		// Reels are drawn before the frame, buttons and bar, so those sprites cover any symbol
		// they overlap.
		batch.begin();
		mBG.draw(batch);
		drawItemLines(batch);

		mFrame.draw(batch);
		helpButton.draw(batch);

		balance.getSprite().draw(batch);
		// Balance for the current mode (CasinoStore's online flag), abbreviated and centred on the
		// chips bar.
		String bal = getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online));
		tinyFont.draw(batch, bal, balance.getX() + balance.getWidth() / 2 - MFont.getWidth(tinyFont, bal) / 2, balance.getY() + 27);

		drawButtons(batch);
		drawNumbers(batch);
		batch.end();
		// Paylines are drawn after batch.end, since the ShapeRenderer needs its own begin and end
		// pass; they lie over the reels and under the popups.
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		drawLines(shapeRenderer);
		shapeRenderer.end();
		// drawGains opens its own batch pass, and each popup is handed the closed batch.
		drawGains(batch);
		if (helpPop != null) {
			helpPop.render(dt, batch);
		}

		if (noChipsPop != null) {
			noChipsPop.render(dt, batch);
		}

		if (videoRewardPop != null) {
			videoRewardPop.render(dt, batch);
		}
		if (buyChipsPop != null) {
			buyChipsPop.render(dt, batch);
		}
		if (freeChipsPop != null) {
			freeChipsPop.render(dt, batch);
		}

		// Background and frame are drawn again over the whole machine, so while the connection
		// error is up only the bare table and that popup are visible.
		if (connectionPop != null) {
			batch.begin();
			mBG.draw(batch);
			mFrame.draw(batch);
			batch.end();
			connectionPop.render(dt, batch);
		}

		if (exitPop != null) {
			exitPop.render(dt, batch);
		}

		if (confirmationPop != null) {
			confirmationPop.render(dt, batch);
		}
		// Logic runs after drawing, so a result worked out here shows from the next frame;
		// calculate also relies on drawItemLines having set the symbol positions earlier in this
		// frame.
		if (calculate) {
			calculate();
		}
		handleClicks();
		showVideoRewardPop();
		manageShowTimer();
	}

	@Override
	public void setSecondaryCameraPosition(Vector2 pos) {
		// Moves the small view's camera to pos and pushes the new matrix to the secondary batch
		// and renderer; the main batch is left untouched.
		secondaryCamera.position.set(pos, 0);
		secondaryCamera.update();
		secondaryBatch.setProjectionMatrix(secondaryCamera.combined);
		secondaryRenderer.setProjectionMatrix(secondaryCamera.combined);
	}

	@Override
	public void renderSmall(float dt) {
		// Same scene and same frame logic as render, drawn through the secondary camera; whichever
		// of the two the screen calls is what advances calculate, clicks and timers.
		secondaryBatch.begin();
		mBG.draw(secondaryBatch);
		drawItemLines(secondaryBatch);

		mFrame.draw(secondaryBatch);
		helpButton.draw(secondaryBatch);

		balance.getSprite().draw(secondaryBatch);
		String bal = getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online));
		tinyFont.draw(secondaryBatch, bal, balance.getX() + balance.getWidth() / 2 - MFont.getWidth(tinyFont, bal) / 2, balance.getY() + 27);

		drawButtons(secondaryBatch);
		drawNumbers(secondaryBatch);
		secondaryBatch.end();

		secondaryRenderer.begin(ShapeRenderer.ShapeType.Filled);
		drawLines(secondaryRenderer);
		secondaryRenderer.end();
		drawGains(secondaryBatch);
		if (helpPop != null) {
			helpPop.render(dt, secondaryBatch);
		}

		if (noChipsPop != null) {
			noChipsPop.render(dt, secondaryBatch);
		}

		if (videoRewardPop != null) {
			videoRewardPop.render(dt, secondaryBatch);
		}
		if (buyChipsPop != null) {
			buyChipsPop.render(dt, secondaryBatch);
		}
		if (freeChipsPop != null) {
			freeChipsPop.render(dt, secondaryBatch);
		}

		if (connectionPop != null) {
			secondaryBatch.begin();
			mBG.draw(secondaryBatch);
			mFrame.draw(secondaryBatch);
			secondaryBatch.end();
			connectionPop.render(dt, secondaryBatch);
		}

		if (exitPop != null) {
			exitPop.render(dt, secondaryBatch);
		}

		if (confirmationPop != null) {
			confirmationPop.render(dt, secondaryBatch);
		}
		if (calculate) {
			calculate();
		}
		handleClicks();
		showVideoRewardPop();
		manageShowTimer();
	}

	private void manageShowTimer() {
		// Once the preview time is over, all preview flags are cleared; winLines stays, so paid
		// lines remain drawn.
		if (showLinesTimer.isTimerStarted()) {
			if (showLinesTimer.isTimeOver()) {
				showLinesTimer.reset();
				for (int i = 0; i < showLines.length; i++) {
					showLines[i] = false;
				}
			}
		}
	}

	private void showVideoRewardPop() {
		// The flag is cleared even when a reward popup is already open, so at most one exists and
		// a second completed video opens none.
		if (showVideoRewardPop) {
			showVideoRewardPop = false;
			if (videoRewardPop == null) {
				videoRewardPop = new VideoRewardPop(null, null, new DialogCloseInterface() {

					@Override
					public void makeItNull() {
						videoRewardPop = null;
					}
				}, this);
			}
		}

	}

	/**
	 * Settles a finished spin. won was set to 0 when the spin started, and checking each active
	 * line fills won and winLines. The stake is not taken at spin start; only losing lines are
	 * charged here. Example: 9 lines at 100 with two lines paying 300 and 3000 credits 3300,
	 * charges 7 * 100 = 700, and passes +2600 to the screen.
	 */
	private void calculate() {
		calculate = false;
		gains = 0;
		for (int i = 0; i < noLines; i++) {
			if (betLines[i]) {
				checkForLine(i);
			}
		}
		// Win statistics and the larger points bonus apply only to a paying spin; the
		// highest-earning record is replaced only when this win is larger.
		if (won > 0) {
			DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + won, CasinoStore.getInstance().online);
			gains = won;
			showProfit = true;
			DataStore.getInstance().setSlotsWon(DataStore.getInstance().getSlotMachineWon(CasinoStore.getInstance().online) + 1, CasinoStore.getInstance().online);
			DataStore.getInstance().setSlotsEarning(DataStore.getInstance().getSlotMachineEarning(CasinoStore.getInstance().online) + gains, CasinoStore.getInstance().online);
			if (DataStore.getInstance().getSlotMachineHighestEarning(CasinoStore.getInstance().online) < gains) {
				DataStore.getInstance().setSlotsHighestEarning(gains, CasinoStore.getInstance().online);
			}
			// setPoints is given getPoints plus 2% of the per-line bet, as a string; with onBet
			// 100 that adds 2.0, and a non-paying spin adds 0.5% instead.
			DataStore.getInstance().setPoints((DataStore.getInstance().getPoints(CasinoStore.getInstance().online) + (onBet * .02f)) + "", CasinoStore.getInstance().online);
		} else {
			DataStore.getInstance().setPoints((DataStore.getInstance().getPoints(CasinoStore.getInstance().online) + (onBet * .005f)) + "", CasinoStore.getInstance().online);
		}
		System.out.println("Lines Loss------------->" + getLoseLines());
		// Charged after any win is credited; a line that paid costs nothing, so getLoseLines must
		// see winLines already filled.
		DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) - (getLoseLines() * onBet), CasinoStore.getInstance().online);
		screen.updateBalance(-(getLoseLines() * onBet) + gains);
	}

	private void drawGains(SpriteBatch batch) {
		// While the win popup is up, ads are shown, and otherwise hidden, both only when enabled;
		// hideAds is therefore called on every frame without a popup.
		if (showProfit) {
			if (enable) {
				casino.showAds();
			}
			if (!soundPlayed) {
				soundPlayed = true;
				playSound(2);
			}
			batch.begin();
			view.drawProfit(popup, getInKorMorB(gains), batch);
			view.drawStars(batch);
			batch.end();
		} else {
			if (enable) {
				casino.hideAds();
			}
		}

	}

	private DecimalFormat	format;

	/**
	 * Abbreviates a chip count with the largest matching unit, dividing as float and formatting
	 * with at most one decimal: 2,500 gives 2.5K, 150,000 gives 1.5L, 25,000,000 gives 2.5Cr, and
	 * 999 stays 999. Negative amounts fall to the last branch unabbreviated. The DecimalFormat is
	 * made on first use and reused.
	 */
	public String getInKorMorB(long amount) {
		tempStr = "";
		if (format == null) {
			format = new DecimalFormat("#.#");
		}
		if (amount >= 10000000000000l)// 10 trillion
		{
			tempStr = format.format(amount / (10000000000000f)) + "N";
		} else if (amount >= 100000000000l)// 100 billion
		{
			tempStr = format.format(amount / (100000000000f)) + "Kh";
		} else if (amount >= 1000000000)// 1 billion
		{
			tempStr = format.format(amount / (1000000000f)) + "Ar";
		} else if (amount >= 10000000)// 1 Crore
		{
			tempStr = format.format(amount / (10000000f)) + "Cr";
		} else if (amount >= 100000)// 1 Lakh
		{
			tempStr = format.format(amount / (100000f)) + "L";
		} else if (amount >= 1000)// 1 thousand
		{
			tempStr = format.format(amount / (1000f)) + "K";
		} else {
			tempStr = amount + "";
		}
		return tempStr;
	}

	/**
	 * Each value is centred at a fixed fraction of its sprite's width; the total bet shown is
	 * onBet * noLines, and the win box shows won, which stays until the next spin begins.
	 */
	private void drawButtons(SpriteBatch batch) {
		buttonBar1.draw(batch);
		buttonBar.draw(batch);

		startButton.getSprite().draw(batch);

		lineMinus.getSprite().draw(batch);
		linePlus.getSprite().draw(batch);
		lines.draw(batch);
		miniFont.draw(batch, noLines + "", lines.getX() + lines.getWidth() * .80f - MFont.getWidth(miniFont, noLines + "") / 2, lines.getY() + lines.getHeight() * .65f);

		betMinus.getSprite().draw(batch);
		betPlus.getSprite().draw(batch);
		bet.draw(batch);
		String text = getInKorMorB(onBet);
		miniFont.draw(batch, text, bet.getX() + bet.getWidth() * .71f - MFont.getWidth(miniFont, text) / 2, bet.getY() + bet.getHeight() * .65f);
		totalBet.draw(batch);
		text = getInKorMorB(onBet * noLines);
		miniFont.draw(batch, text, totalBet.getX() + totalBet.getWidth() * .725f - MFont.getWidth(miniFont, text) / 2, totalBet.getY() + totalBet.getHeight() * .65f);
		wins.draw(batch);
		text = getInKorMorB(won);
		miniFont.draw(batch, text, wins.getX() + wins.getWidth() * .75f - MFont.getWidth(miniFont, text) / 2, wins.getY() + wins.getHeight() * .68f);

	}

	/**
	 * A payline is drawn when it paid in the last spin or while the preview is on. y 330 is about
	 * the top row, 240 the middle and 150 the bottom, the rows the checkForLine methods read.
	 */
	private void drawLines(ShapeRenderer shapeRenderer) {
		drawLine1(shapeRenderer);
		drawLine2(shapeRenderer);
		drawLine3(shapeRenderer);
		drawLine4(shapeRenderer);
		drawLine5(shapeRenderer);
		drawLine6(shapeRenderer);
		drawLine7(shapeRenderer);
		drawLine8(shapeRenderer);
		drawLine9(shapeRenderer);
	}

	private void drawLine9(ShapeRenderer shapeRenderer) {
		// V shape from the top row down to reel 3's bottom and back up, the path checkForLine9
		// reads.
		if (winLines[8] || showLines[8]) {
			shapeRenderer.rectLine(140, 355, 405, 125, lineWidth, Color.ROYAL, Color.ROYAL);
			shapeRenderer.rectLine(405, 125, 665, 355, lineWidth, Color.ROYAL, Color.ROYAL);
		}
	}

	private void drawLine8(ShapeRenderer shapeRenderer) {
		// Inverted V from the bottom row up to reel 3's top and back down, the path checkForLine8
		// reads.
		if (winLines[7] || showLines[7]) {
			shapeRenderer.rectLine(140, 125, 405, 355, lineWidth, Color.BROWN, Color.BROWN);
			shapeRenderer.rectLine(405, 355, 665, 125, lineWidth, Color.BROWN, Color.BROWN);
		}
	}

	@Override
	public boolean isSlot() {
		return true;
	}

	@Override
	public boolean isRoulette() {
		return false;
	}

	private void drawLine7(ShapeRenderer shapeRenderer) {
		// Top row on reels 1 and 2, falling to the bottom row on reels 4 and 5, as in
		// checkForLine7.
		if (winLines[6] || showLines[6]) {
			shapeRenderer.rectLine(140, 300, 310, 300, lineWidth, Color.RED, Color.RED);
			shapeRenderer.rectLine(310, 300, 490, 178, lineWidth, Color.RED, Color.RED);
			shapeRenderer.rectLine(490, 178, 665, 178, lineWidth, Color.RED, Color.RED);
		}
	}

	private void drawLine6(ShapeRenderer shapeRenderer) {
		// Bottom row on reels 1 and 2, rising to the top row on reels 4 and 5, as in
		// checkForLine6.
		if (winLines[5] || showLines[5]) {
			shapeRenderer.rectLine(140, 178, 310, 178, lineWidth, Color.CHARTREUSE, Color.CHARTREUSE);
			shapeRenderer.rectLine(310, 178, 490, 300, lineWidth, Color.CHARTREUSE, Color.CHARTREUSE);
			shapeRenderer.rectLine(490, 300, 665, 300, lineWidth, Color.CHARTREUSE, Color.CHARTREUSE);
		}
	}

	private void drawLine5(ShapeRenderer shapeRenderer) {
		// Middle row with a dip to the bottom at reel 3, as in checkForLine5.
		if (winLines[4] || showLines[4]) {
			shapeRenderer.rectLine(140, 210, 320, 210, lineWidth, Color.FOREST, Color.FOREST);
			shapeRenderer.rectLine(320, 210, 405, 140, lineWidth, Color.FOREST, Color.FOREST);
			shapeRenderer.rectLine(405, 140, 490, 210, lineWidth, Color.FOREST, Color.FOREST);
			shapeRenderer.rectLine(490, 210, 665, 210, lineWidth, Color.FOREST, Color.FOREST);
		}
	}

	private void drawLine4(ShapeRenderer shapeRenderer) {
		// Middle row with a peak at the top of reel 3, as in checkForLine4.
		if (winLines[3] || showLines[3]) {
			shapeRenderer.rectLine(140, 270, 320, 270, lineWidth, Color.VIOLET, Color.VIOLET);
			shapeRenderer.rectLine(320, 270, 405, 345, lineWidth, Color.VIOLET, Color.VIOLET);
			shapeRenderer.rectLine(405, 345, 490, 270, lineWidth, Color.VIOLET, Color.VIOLET);
			shapeRenderer.rectLine(490, 270, 665, 270, lineWidth, Color.VIOLET, Color.VIOLET);
		}
	}

	private void drawLine3(ShapeRenderer shapeRenderer) {
		if (winLines[2] || showLines[2]) {
			shapeRenderer.rectLine(140, 330, 665, 330, lineWidth, Color.YELLOW, Color.YELLOW);
		}
	}

	private void drawLine2(ShapeRenderer shapeRenderer) {
		if (winLines[1] || showLines[1]) {
			shapeRenderer.rectLine(145, 150, 660, 150, lineWidth, Color.LIME, Color.LIME);
		}
	}

	private void drawLine1(ShapeRenderer shapeRenderer) {
		if (winLines[0] || showLines[0]) {
			shapeRenderer.rectLine(145, 240, 660, 240, lineWidth, Color.GOLDENROD, Color.GOLDENROD);
		}
	}

	private void handleClicks() {
		// Acts on at most one button per frame, in this order; the clicked state comes from
		// touchUp, so a tap takes effect on the render after it arrives.
		if (startButton.isClicked()) {
			startSlotMachine();
		} else if (helpButton.isClicked()) {
			openHelp();
		} else if (lineMinus.isClicked()) {
			decreaseLines();
		} else if (linePlus.isClicked()) {
			increaseLines();
		} else if (betMinus.isClicked()) {
			decreaseBet();
		} else if (betPlus.isClicked()) {
			increaseBet();
		} else if (balance.isClicked()) {
			openBuyChips();
		}
	}

	private void openHelp() {
		// Only one help popup exists at a time; its close callback sets the field back to null.
		if (helpPop == null) {
			helpPop = new HelpPop(null, null, new DialogCloseInterface() {

				@Override
				public void makeItNull() {
					helpPop = null;
				}
			});
		}

	}

	private void maxBet() {
		onBet = (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + (noLines * onBet)) / noLines;
	}

	private void openNoChipPop() {
		// A single instance at a time, opened by every bet or line change the balance cannot cover
		// and by a spin that cannot start.
		if (noChipsPop == null) {
			noChipsPop = new NotEnoughChipsPop(null, null, new DialogCloseInterface() {

				@Override
				public void makeItNull() {
					noChipsPop = null;
				}
			}, this, "BET");
		}
	}

	private void increaseBet() {
		// Checks the new total stake against the balance: with 1,000 chips and 9 lines, raising
		// 100 to 200 would need 1,800, so the popup opens and the bet stays.
		if ((onBet + 100) * noLines > DataStore.getInstance().getAmount(CasinoStore.getInstance().online)) {
			openNoChipPop();
		} else {
			onBet += 100;
		}
	}

	private void decreaseBet() {
		// Steps down by 100 only while above 100, so a bet that startSlotMachine cut below 100
		// cannot be lowered further here.
		if (onBet > 100) {
			onBet -= 100;
		}
	}

	private void increaseLines() {
		// Caps the count at 9 and checks that one more line at the current bet is still covered by
		// the balance before adding it.
		if (noLines != 9) {
			if ((onBet * (noLines + 1)) > DataStore.getInstance().getAmount(CasinoStore.getInstance().online)) {
				openNoChipPop();
			} else {
				noLines++;
				showLines();
			}
		}
	}

	private void showLines() {
		showLinesTimer.reset();
		showLinesTimer.start();
		for (int i = 0; i < showLines.length; i++) {
			if (i < noLines) {
				showLines[i] = true;
			} else {
				showLines[i] = false;
			}
		}
	}

	private void decreaseLines() {
		// Minimum of one line; no balance check is needed, since fewer lines lower the stake.
		if (noLines != 1) {
			noLines--;
			showLines();
		}
	}

	private void startSlotMachine() {
		// A spin starts only when the full stake onBet * noLines is covered by the balance;
		// nothing is deducted here, calculate settles it later.
		if (!moving) {
			if (onBet == 0) {
				openNoChipPop();
			} else if ((onBet * noLines) > DataStore.getInstance().getAmount(CasinoStore.getInstance().online)) {
				// When the stake is too high, the per-line bet is cut to what the balance covers
				// and no spin starts: 500 chips over 9 lines gives onBet 55 by integer division;
				// under 9 chips it becomes 0, and the next press hits the onBet == 0 branch.
				long amount = DataStore.getInstance().getAmount(CasinoStore.getInstance().online);
				onBet = amount / noLines;
				openNoChipPop();
			} else {
				moving = true;
				won = 0;
				for (int i = 0; i < winLines.length; i++) {
					winLines[i] = false;
				}
				line1Sprite.setX(line1.get(0).sprite.getX());
				line2Sprite.setX(line2.get(0).sprite.getX());
				line3Sprite.setX(line3.get(0).sprite.getX());
				line4Sprite.setX(line4.get(0).sprite.getX());
				line5Sprite.setX(line5.get(0).sprite.getX());
				playSound(0);
				// Reel 1 moves 30 to 39 steps of 80; reels 2, 4 and 5 get 30 to 49, 30 to 69 and
				// 30 to 79 steps in the tween below.
				int line1Steps = MathUtils.random.nextInt(10) + 30;

				// re-roll the third reel until the chosen pattern check finds no match
				int line3Steps = MathUtils.random.nextInt(30) + 30;
				// Each retry also draws a new pattern from 0 to 3, while reel 1's result stays
				// fixed. Every pattern includes the index-7 checks on reel 3, pattern 2 by falling
				// through, so a spin only starts once reel 3's predicted rows hold no index 7.
				while (winning(line1Steps, line3Steps, MathUtils.random.nextInt(4))) {
					line3Steps = MathUtils.random.nextInt(30) + 30;
				}
				startTimers();

				// The five tweens run in parallel for 2 to 4 s in 0.5 s steps, so the reels stop
				// left to right. Each anchor moves straight down by gap * steps, always a multiple
				// of 80, so the symbols end on the rows.
				Timeline timeline = Timeline.createParallel() //
						.push(Tween.to(line1Sprite, SpriteAccessor.POSITION, 2F).target(line1Sprite.getX(), line1Sprite.getY() - (gap * line1Steps))) //
						.push(Tween.to(line2Sprite, SpriteAccessor.POSITION, 2.5f).target(line2Sprite.getX(), line2Sprite.getY() - (gap * (MathUtils.random.nextInt(20) + 30)))) //
						.push(Tween.to(line3Sprite, SpriteAccessor.POSITION, 3F).target(line3Sprite.getX(), line3Sprite.getY() - (gap * line3Steps))) //
						.push(Tween.to(line4Sprite, SpriteAccessor.POSITION, 3.5f).target(line4Sprite.getX(), line4Sprite.getY() - (gap * (MathUtils.random.nextInt(40) + 30)))) //
						.push(Tween.to(line5Sprite, SpriteAccessor.POSITION, 4F).target(line5Sprite.getX(), line5Sprite.getY() - (gap * (MathUtils.random.nextInt(50) + 30)))) //
						.start(CasinoStore.getInstance().getTweenManager());
				// On completion the spin loop stops, new spins are allowed, calculate is raised
				// and a played spin is counted; the payout is worked out on the next render.
				timeline.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if (type == TweenCallback.COMPLETE) {
							stopSound(0);
							moving = false;
							calculate = true;
							DataStore.getInstance().setSlotsPlayed(DataStore.getInstance().getSlotMachinePlayed(CasinoStore.getInstance().online) + 1, CasinoStore.getInstance().online);
						}
					}
				});

			}
		}
	}

	/**
	 * Works out, without moving anything, where reels 1 and 3 land after the given steps. x and y
	 * end up as the index of the item on the bottom row; +1 is the middle row and +2 the top row.
	 * The pattern compares cells of reel 1 with reel 3, and the wildcard index 7 on reel 3.
	 */
	private boolean winning(int line1Steps, int line3Steps, int pattern) {
		System.out.println("SlotMachine.winning()=" + pattern);
		float line1Y = line1Sprite.getY();
		float line3Y = line3Sprite.getY();
		line1Y -= (gap * line1Steps);
		line3Y -= (gap * line3Steps);

		// Same wrap as drawItemLines, applied to the anchor: adding 960 until y is at least -272
		// leaves it in the same place modulo one reel length.
		while (line1Y < -bottomBoundary) {
			line1Y = upperBoundary + bottomBoundary + line1Y;
		}
		while (line3Y < -bottomBoundary) {
			line3Y = upperBoundary + bottomBoundary + line3Y;
		}
		// Example: anchor 128 with 30 steps ends at -2272, wrapped to 608; (608 - 128) / 80 = 6,
		// so x = 12 - 6 = 6, and item 6, at -2272 + 480 = -1792 wrapped to 128, is on the bottom
		// row. A wrapped y at or below 128 gives x = (128 - y) / 80 directly.
		int x = ((int) (line1Y - 128)) / gap;
		int y = ((int) (line3Y - 128)) / gap;
		if (x > 0) {
			x = line1.size() - x;
		} else {
			x = -x;
		}
		if (y > 0) {
			y = line3.size() - y;
		} else {
			y = -y;
		}

		// The modulo wraps the rows above the bottom one back to the start of the reel, so x = 11
		// reads items 11, 0 and 1.
		switch (pattern) {
		/** #Bell Cherry Grape Plum Green_Clover Heart Hors_Shoe Jackpot Bar Ruby Seven WMelon #A1 **/
		case 0:
			return line1.get(x % line1.size()).index == line3.get(y % line3.size()).index || //
					line1.get((x + 1) % line1.size()).index == line3.get((y + 1) % line3.size()).index || //
					line1.get((x + 2) % line1.size()).index == line3.get((y + 2) % line3.size()).index || //
					line3.get(y % line3.size()).index == 7 || //
					line3.get((y + 1) % line3.size()).index == 7 || //
					line3.get((y + 2) % line3.size()).index == 7;

		case 1:
			return line1.get(x % line1.size()).index == line3.get((y + 2) % line3.size()).index || //
					line1.get((x + 2) % line1.size()).index == line3.get(y % line3.size()).index || //
					line3.get(y % line3.size()).index == 7 || //
					line3.get((y + 1) % line3.size()).index == 7 || //
					line3.get((y + 2) % line3.size()).index == 7;

		case 2:
			if (line1.get(x % line1.size()).index == line3.get(y % line3.size()).index || //
					line1.get(x % line1.size()).index == line3.get((y + 2) % line3.size()).index || //
					line1.get((x + 1) % line1.size()).index == line3.get((y + 1) % line3.size()).index || //
					line1.get((x + 2) % line1.size()).index == line3.get(y % line3.size()).index || //
					line1.get((x + 2) % line1.size()).index == line3.get((y + 2) % line3.size()).index) {
				return true;
			}
			// otherwise falls through to the wider check below
		case 3:
			return line1.get(x % line1.size()).index == line3.get(y % line3.size()).index || //
					line1.get(x % line1.size()).index == line3.get((y + 3) % line3.size()).index || //
					line1.get((x + 1) % line1.size()).index == line3.get((y + 1) % line3.size()).index || //
					line1.get((x + 2) % line1.size()).index == line3.get(y % line3.size()).index || //
					line1.get((x + 2) % line1.size()).index == line3.get((y + 2) % line3.size()).index || //
					line3.get(y % line3.size()).index == 7 || //
					line3.get((y + 1) % line3.size()).index == 7 || //
					line3.get((y + 2) % line3.size()).index == 7;

		}
		// Reached only for a pattern outside 0 to 3; startSlotMachine always passes 0 to 3.
		return false;
	}

	private void startTimers() {
		// Restarts all five reel-stop timers from zero at once.
		for (int i = 0; i < timers.length; i++) {
			timers[i].reset();
			timers[i].start();
		}
	}

	private void playSound(int code) {
		// Code 0 starts the spin loop, 1 plays a reel stop and 2 the win; nothing plays while the
		// tab is disabled.
		if (isEnable()) {
			switch (code) {
			case 0:
				CasinoSound.getInstance().playslotsSound();
				break;
			case 1:
				CasinoSound.getInstance().playStopSlotsSound();
				break;
			case 2:
				CasinoSound.getInstance().playWin();
				break;
			}
		}
	}

	private void stopSound(int code) {
		// Only code 0, the spin loop, can be stopped; the isEnable gate is why disable calls this
		// before clearing its flag.
		if (isEnable()) {
			switch (code) {
			case 0:
				CasinoSound.getInstance().stopslotsSound();
				break;
			}
		}
	}

	protected long getLoseLines() {
		// Counts the active lines, the first noLines, that did not pay: with 9 lines and two
		// paying it returns 7.
		int count = 0;
		for (int i = 0; i < noLines; i++) {
			if (!winLines[i]) {
				count++;
			}
		}
		return count;
	}

	protected void checkForLine(int i) {

		// Turns a 0-based line index into the matching 1-based check; an index outside 0 to 8 does
		// nothing.
		switch (i + 1) {
		case 1:
			checkForLine1();
			break;
		case 2:
			checkForLine2();
			break;
		case 3:
			checkForLine3();
			break;
		case 4:
			checkForLine4();
			break;
		case 5:
			checkForLine5();
			break;
		case 6:
			checkForLine6();
			break;
		case 7:
			checkForLine7();
			break;
		case 8:
			checkForLine8();
			break;
		case 9:
			checkForLine9();
			break;

		}
	}

	private void checkForLine9() {
		// Reads top, middle, bottom, middle, top. The run from reel 1 grows while each next symbol
		// equals reel 1's or is 7 and stops at the first mismatch. Example: cherry, jackpot,
		// cherry, bell gives no = 3, so addCherryWin adds onBet * 25. Symbols 2, 3, 5, 6 and 11
		// pay only from three; all others pay from two.
		SlotMachineItems item1 = getTopItems(1);
		SlotMachineItems item2 = getMiddleItems(2);
		SlotMachineItems item3 = getBottomItems(3);
		SlotMachineItems item4 = getMiddleItems(4);
		SlotMachineItems item5 = getTopItems(5);
		int no = 1;
		// Matched symbols get their win flag as the run grows, before it is known whether the line
		// pays.
		if ((item1.index == item2.index) || item2.index == 7) {
			item2.win = true;
			no++;
			if ((item1.index == item3.index) || item3.index == 7) {
				item3.win = true;
				no++;
				if ((item1.index == item4.index) || item4.index == 7) {
					item4.win = true;
					no++;
					if ((item1.index == item5.index) || item5.index == 7) {
						item5.win = true;
						no++;
					}
				}
			}
		}

		// winLines and reel 1's win flag are set only when the line actually pays.
		if (no > 1) {
			if (item1.index == 11 || item1.index == 5 || item1.index == 6 || item1.index == 2 || item1.index == 3) {
				if (no >= 3) {
					item1.win = true;
					winLines[8] = true;
					addWin(item1.index, no);
				}
			} else {
				item1.win = true;
				winLines[8] = true;
				addWin(item1.index, no);
			}
		}
	}

	private void checkForLine8() {
		// Reads bottom, middle, top, middle, bottom, with the same run and payout rules as
		// checkForLine9.
		SlotMachineItems item1 = getBottomItems(1);
		SlotMachineItems item2 = getMiddleItems(2);
		SlotMachineItems item3 = getTopItems(3);
		SlotMachineItems item4 = getMiddleItems(4);
		SlotMachineItems item5 = getBottomItems(5);
		int no = 1;
		if ((item1.index == item2.index) || item2.index == 7) {
			item2.win = true;
			no++;
			if ((item1.index == item3.index) || item3.index == 7) {
				item3.win = true;
				no++;
				if ((item1.index == item4.index) || item4.index == 7) {
					item4.win = true;
					no++;
					if ((item1.index == item5.index) || item5.index == 7) {
						item5.win = true;
						no++;
					}
				}
			}
		}

		if (no > 1) {
			if (item1.index == 11 || item1.index == 5 || item1.index == 6 || item1.index == 2 || item1.index == 3) {
				if (no >= 3) {
					item1.win = true;
					winLines[7] = true;
					addWin(item1.index, no);
				}
			} else {
				item1.win = true;
				winLines[7] = true;
				addWin(item1.index, no);
			}
		}
	}

	private void checkForLine7() {

		// Reads top, top, middle, bottom, bottom, with the same run and payout rules.
		SlotMachineItems item1 = getTopItems(1);
		SlotMachineItems item2 = getTopItems(2);
		SlotMachineItems item3 = getMiddleItems(3);
		SlotMachineItems item4 = getBottomItems(4);
		SlotMachineItems item5 = getBottomItems(5);
		int no = 1;
		if ((item1.index == item2.index) || item2.index == 7) {
			item2.win = true;
			no++;
			if ((item1.index == item3.index) || item3.index == 7) {
				item3.win = true;
				no++;
				if ((item1.index == item4.index) || item4.index == 7) {
					item4.win = true;
					no++;
					if ((item1.index == item5.index) || item5.index == 7) {
						item5.win = true;
						no++;
					}
				}
			}
		}

		if (no > 1) {
			if (item1.index == 11 || item1.index == 5 || item1.index == 6 || item1.index == 2 || item1.index == 3) {
				if (no >= 3) {
					item1.win = true;
					winLines[6] = true;
					addWin(item1.index, no);
				}
			} else {
				item1.win = true;
				winLines[6] = true;
				addWin(item1.index, no);
			}
		}
	}

	private void checkForLine6() {

		// Reads bottom, bottom, middle, top, top, with the same run and payout rules.
		SlotMachineItems item1 = getBottomItems(1);
		SlotMachineItems item2 = getBottomItems(2);
		SlotMachineItems item3 = getMiddleItems(3);
		SlotMachineItems item4 = getTopItems(4);
		SlotMachineItems item5 = getTopItems(5);
		int no = 1;
		if ((item1.index == item2.index) || item2.index == 7) {
			item2.win = true;
			no++;
			if ((item1.index == item3.index) || item3.index == 7) {
				item3.win = true;
				no++;
				if ((item1.index == item4.index) || item4.index == 7) {
					item4.win = true;
					no++;
					if ((item1.index == item5.index) || item5.index == 7) {
						item5.win = true;
						no++;
					}
				}
			}
		}

		if (no > 1) {
			if (item1.index == 11 || item1.index == 5 || item1.index == 6 || item1.index == 2 || item1.index == 3) {
				if (no >= 3) {
					item1.win = true;
					winLines[5] = true;
					addWin(item1.index, no);
				}
			} else {
				item1.win = true;
				winLines[5] = true;
				addWin(item1.index, no);
			}
		}

	}

	private void checkForLine5() {

		// Reads middle, middle, bottom, middle, middle, with the same run and payout rules.
		SlotMachineItems item1 = getMiddleItems(1);
		SlotMachineItems item2 = getMiddleItems(2);
		SlotMachineItems item3 = getBottomItems(3);
		SlotMachineItems item4 = getMiddleItems(4);
		SlotMachineItems item5 = getMiddleItems(5);
		int no = 1;
		if ((item1.index == item2.index) || item2.index == 7) {
			item2.win = true;
			no++;
			if ((item1.index == item3.index) || item3.index == 7) {
				item3.win = true;
				no++;
				if ((item1.index == item4.index) || item4.index == 7) {
					item4.win = true;
					no++;
					if ((item1.index == item5.index) || item5.index == 7) {
						item5.win = true;
						no++;
					}
				}
			}
		}
		if (no > 1) {
			if (item1.index == 11 || item1.index == 5 || item1.index == 6 || item1.index == 2 || item1.index == 3) {
				if (no >= 3) {
					item1.win = true;
					winLines[4] = true;
					addWin(item1.index, no);
				}
			} else {
				item1.win = true;
				winLines[4] = true;
				addWin(item1.index, no);
			}
		}

	}

	private void checkForLine4() {

		// Reads middle, middle, top, middle, middle, with the same run and payout rules.
		SlotMachineItems item1 = getMiddleItems(1);
		SlotMachineItems item2 = getMiddleItems(2);
		SlotMachineItems item3 = getTopItems(3);
		SlotMachineItems item4 = getMiddleItems(4);
		SlotMachineItems item5 = getMiddleItems(5);
		int no = 1;
		if ((item1.index == item2.index) || item2.index == 7) {
			item2.win = true;
			no++;
			if ((item1.index == item3.index) || item3.index == 7) {
				item3.win = true;
				no++;
				if ((item1.index == item4.index) || item4.index == 7) {
					item4.win = true;
					no++;
					if ((item1.index == item5.index) || item5.index == 7) {
						item5.win = true;
						no++;
					}
				}
			}
		}
		if (no > 1) {
			if (item1.index == 11 || item1.index == 5 || item1.index == 6 || item1.index == 2 || item1.index == 3) {
				if (no >= 3) {
					item1.win = true;
					winLines[3] = true;
					addWin(item1.index, no);
				}
			} else {
				item1.win = true;
				winLines[3] = true;
				addWin(item1.index, no);
			}
		}

	}

	private void checkForLine3() {
		// The straight top row, written as a loop; break ends the run at the first symbol that
		// neither matches reel 1 nor is 7. When reel 1 shows 7 itself, only further 7s extend the
		// run and addJackpotWin pays.
		SlotMachineItems item1 = getTopItems(1);
		int no = 1;
		for (int i = 2; i <= 5; i++) {
			SlotMachineItems item2 = getTopItems(i);
			if ((item1.index == item2.index) || item2.index == 7) {
				no++;
				item2.win = true;
			} else {
				break;
			}
		}
		if (no > 1) {
			if (item1.index == 11 || item1.index == 5 || item1.index == 6 || item1.index == 2 || item1.index == 3) {
				if (no >= 3) {
					item1.win = true;
					winLines[2] = true;
					addWin(item1.index, no);
				}
			} else {
				item1.win = true;
				winLines[2] = true;
				addWin(item1.index, no);
			}
		}

	}

	private void checkForLine2() {
		// The straight bottom row, with the same loop and payout rules as checkForLine3.
		SlotMachineItems item1 = getBottomItems(1);
		int no = 1;
		for (int i = 2; i <= 5; i++) {
			SlotMachineItems item2 = getBottomItems(i);
			if ((item1.index == item2.index) || item2.index == 7) {
				no++;
				item2.win = true;
			} else {
				break;
			}
		}
		if (no > 1) {
			if (item1.index == 11 || item1.index == 5 || item1.index == 6 || item1.index == 2 || item1.index == 3) {
				if (no >= 3) {
					item1.win = true;
					winLines[1] = true;
					addWin(item1.index, no);
				}
			} else {
				item1.win = true;
				winLines[1] = true;
				addWin(item1.index, no);
			}
		}
	}

	private void checkForLine1() {
		// The straight middle row, which sets winLines[0].
		SlotMachineItems item1 = getMiddleItems(1);
		int no = 1;
		for (int i = 2; i <= 5; i++) {
			SlotMachineItems item2 = getMiddleItems(i);
			if ((item1.index == item2.index) || item2.index == 7) {
				no++;
				item2.win = true;
			} else {
				break;
			}
		}
		if (no > 1) {
			// grape, plum, heart, horseshoe and watermelon only pay from three in a row
			if (item1.index == 11 || item1.index == 5 || item1.index == 6 || item1.index == 2 || item1.index == 3) {
				if (no >= 3) {
					item1.win = true;
					winLines[0] = true;
					addWin(item1.index, no);
				}
			} else {
				item1.win = true;
				winLines[0] = true;
				addWin(item1.index, no);
			}
		}

	}

	private SlotMachineItems getTopItems(int lineNo) {
		// Finds the reel entry whose sprite rectangle contains the fixed top-row probe for that
		// reel. Positions come from the last drawItemLines call, and null is returned when no
		// entry covers the point.
		SlotMachineItems item = null;
		Vector<SlotMachineItems> line = getLine(lineNo);
		Vector2 pos = getTopPosition(lineNo);
		for (int i = 0; i < line.size(); i++) {
			if (line.get(i).sprite.getBoundingRectangle().contains(pos)) {
				item = line.get(i);
				break;
			}
		}
		return item;
	}

	private SlotMachineItems getBottomItems(int lineNo) {
		// Same lookup as getTopItems, using the bottom-row probe.
		SlotMachineItems item = null;
		Vector<SlotMachineItems> line = getLine(lineNo);
		Vector2 pos = getBottomPosition(lineNo);
		for (int i = 0; i < line.size(); i++) {
			if (line.get(i).sprite.getBoundingRectangle().contains(pos)) {
				item = line.get(i);
				break;
			}
		}
		return item;
	}

	private SlotMachineItems getMiddleItems(int lineNo) {
		// Same lookup as getTopItems, using the middle-row probe.
		SlotMachineItems item = null;
		Vector<SlotMachineItems> line = getLine(lineNo);
		Vector2 pos = getMiddlePosition(lineNo);
		for (int i = 0; i < line.size(); i++) {
			if (line.get(i).sprite.getBoundingRectangle().contains(pos)) {
				item = line.get(i);
				break;
			}
		}
		return item;

	}

	private Vector2 getTopPosition(int lineNo) {
		// Probe x values lie 8 to 14 units inside each anchor column (169 against 157.5 for reel
		// 1). The probe heights 317, 238 and 160 fall in symbols placed at 288, 208 and 128. Any
		// other lineNo gives null.
		Vector2 vec = null;
		switch (lineNo) {
		case 1:
			vec = new Vector2(169, 317);
			break;
		case 2:
			vec = new Vector2(272, 317);
			break;
		case 3:
			vec = new Vector2(379, 317);
			break;
		case 4:
			vec = new Vector2(488, 317);
			break;
		case 5:
			vec = new Vector2(597, 317);
			break;
		}
		return vec;
	}

	private Vector2 getMiddlePosition(int lineNo) {
		Vector2 vec = null;
		switch (lineNo) {
		case 1:
			vec = new Vector2(169, 238);
			break;
		case 2:
			vec = new Vector2(272, 238);
			break;
		case 3:
			vec = new Vector2(379, 238);
			break;
		case 4:
			vec = new Vector2(488, 238);
			break;
		case 5:
			vec = new Vector2(597, 238);
			break;
		}
		return vec;
	}

	private Vector2 getBottomPosition(int lineNo) {
		Vector2 vec = null;
		switch (lineNo) {
		case 1:
			vec = new Vector2(169, 160);
			break;
		case 2:
			vec = new Vector2(272, 160);
			break;
		case 3:
			vec = new Vector2(379, 160);
			break;
		case 4:
			vec = new Vector2(488, 160);
			break;
		case 5:
			vec = new Vector2(597, 160);
			break;
		}
		return vec;
	}

	private Vector<SlotMachineItems> getLine(int lineNo) {
		// Reel numbers 1 to 5 map to the five reels; anything else gives null.
		Vector<SlotMachineItems> line = null;
		switch (lineNo) {
		case 1:
			line = line1;
			break;
		case 2:
			line = line2;
			break;
		case 3:
			line = line3;
			break;
		case 4:
			line = line4;
			break;
		case 5:
			line = line5;
			break;
		}
		return line;
	}

	private void drawItemLines(SpriteBatch batch) {
		// Places and draws every symbol each frame: item i of a reel sits at anchorY + 80 * i,
		// lifted by 960 until it is at least -272. Example: anchor -2272 and item 6 give -1792,
		// then -832, then 128. The positions stay on the sprites, and calculate's row lookups read
		// them.
		float line1Offset = line1Sprite.getY();
		float line2Offset = line2Sprite.getY();
		float line3Offset = line3Sprite.getY();
		float line4Offset = line4Sprite.getY();
		float line5Offset = line5Sprite.getY();
		for (int i = 0; i < line1.size(); i++) {
			// wrap items that scrolled below the reel back to the top
			float line1y = line1Offset + (gap * i);
			while (line1y < -bottomBoundary) {
				line1y = upperBoundary + bottomBoundary + line1y;
			}
			float line2y = line2Offset + (gap * i);
			while (line2y < -bottomBoundary) {
				line2y = upperBoundary + bottomBoundary + line2y;
			}
			float line3y = line3Offset + (gap * i);
			while (line3y < -bottomBoundary) {
				line3y = upperBoundary + bottomBoundary + line3y;
			}
			float line4y = line4Offset + (gap * i);
			while (line4y < -bottomBoundary) {
				line4y = upperBoundary + bottomBoundary + line4y;
			}
			float line5y = line5Offset + (gap * i);
			while (line5y < -bottomBoundary) {
				line5y = upperBoundary + bottomBoundary + line5y;
			}
			line1.get(i).sprite.setPosition(line1Sprite.getX(), line1y);
			line2.get(i).sprite.setPosition(line2Sprite.getX(), line2y);
			line3.get(i).sprite.setPosition(line3Sprite.getX(), line3y);
			line4.get(i).sprite.setPosition(line4Sprite.getX(), line4y);
			line5.get(i).sprite.setPosition(line5Sprite.getX(), line5y);

			line1.get(i).draw(batch);
			line2.get(i).draw(batch);
			line3.get(i).draw(batch);
			line4.get(i).draw(batch);
			line5.get(i).draw(batch);
		}

		// Reel-stop sounds are checked here, so they depend on one of the render methods being
		// called each frame.
		for (int i = 0; i < timers.length; i++) {
			if (timers[i].isTimeOver()) {
				timers[i].reset();
				playSound(1);
			}
		}
	}

	private void drawNumbers(SpriteBatch batch) {
		// view draws the payline numbers on both sides of the machine with the gold circle.
		view.drawLeftNumbers(numCircle, batch);
		view.drawRightNumbers(numCircle, batch);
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
	public boolean touchUp(Vector3 touch) {
		if (enable) {
			if (confirmationPop != null) {
				confirmationPop.handleTouch(touch.x, touch.y);
			} else if (exitPop != null) {
				exitPop.handleTouch(touch.x, touch.y);
			} else if (connectionPop != null) {
				// touches are ignored while the connection error is shown
			} else if (videoRewardPop != null) {
				videoRewardPop.handleTouch(touch);
			} else if (freeChipsPop != null) {
				// the free chips popup handles its own input
			} else if (helpPop != null) {
				helpPop.handleTouch(touch.x, touch.y);
			} else if (buyChipsPop != null) {
				buyChipsPop.handleTouch(touch);
			} else if (noChipsPop != null) {
				noChipsPop.handleTouch(touch);
			} else {
				// A tap while the win popup is up only dismisses it; the same tap presses no
				// button.
				if (showProfit) {
					showProfit = false;
					soundPlayed = false;
					gains = 0;
				} else {
					// Buttons only record the tap here; handleClicks acts on it during the next
					// render.
					if (startButton.contains(touch)) {

						startButton.setClicked();
					} else if (helpButton.contains(touch)) {

						helpButton.setClicked();
					} else if (balance.contains(touch)) {

						balance.setClicked();
					} else if (lineMinus.contains(touch)) {

						lineMinus.setClicked();
					} else if (linePlus.contains(touch)) {

						linePlus.setClicked();
					} else if (betMinus.contains(touch)) {

						betMinus.setClicked();
					} else if (betPlus.contains(touch)) {

						betPlus.setClicked();
					}
				}
			}
		}
		return true;
	}

	@Override
	public void enable() {
		enable = true;
		if (moving) {
			playSound(0);
		}
	}

	@Override
	public boolean isEnable() {
		return enable;
	}

	@Override
	public void disable() {
		stopSound(0);
		enable = false;
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void openExitPop() {
		if (freeChipsPop != null) {
			freeChipsPop.handleExit();
		} else if (helpPop != null) {
			helpPop.cancel();
		} else if (buyChipsPop != null) {
			buyChipsPop.cancel();
		} else if (noChipsPop != null) {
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
		screen.closeTab(this);
		dispose();
	}

	@Override
	public void exitToLobby() {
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
		tinyFont.dispose();
		smallFont.dispose();
		miniFont.dispose();
		helpButton.getFont().dispose();
	}

	@Override
	public boolean isGame() {
		return true;
	}

	@Override
	public void openBuyChips() {
		if (buyChipsPop == null) {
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
		if (freeChipsPop == null) {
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
	public void startVideo() {
		casino.playAd(this);
	}

	@Override
	public boolean canShowAd() {
		return casino.canShowVideo();
	}

	@Override
	public String getName() {
		return "SLOTS";
	}

	@Override
	public void updateBalance(long amount) {
		DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + amount, CasinoStore.getInstance().online);
		screen.updateBalance(amount);

	}

	@Override
	public void showConnectionError() {
		if (connectionPop == null) {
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
		if (connectionPop != null) {
			connectionPop.cancel();
		}
	}

	@Override
	public void onFetchCompleted() {
	}

	@Override
	public void onFetchFailed() {
	}

	@Override
	public void onHide() {

	}

	@Override
	public void onShow() {

	}

	/**
	 * A video watched to the end credits 2500 chips straight away. The reward popup is created on
	 * the next render through the showVideoRewardPop flag.
	 */
	@Override
	public void onVideoCompleted(String rewardItemKey, boolean isCompleted) {
		if (!isCompleted)
			return;
		showVideoRewardPop = true;
		// The 2500 goes to the balance for the current mode, and the same delta is passed to the
		// screen, as updateBalance does.
		DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + 2500, CasinoStore.getInstance().online);
		screen.updateBalance(2500L);
	}

	@Override
	public void onVideoStarted() {
	}
}

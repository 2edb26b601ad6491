/*
 * Runs the casino lobby: it draws a ring of five game buttons, a ring of seven poker modes and a
 * ring of ten buy-in tables, together with the balance bar, the bottom buttons and any open
 * popups. touchUp sends a touch to the first open popup in its order, or marks a button as
 * clicked; the next render pass acts on that mark in handleClicks. Swipes and taps change
 * gameIndex, pokerIndex or tableIndex, and tweens then move the sprites into fixed slots so that
 * the selected button sits in front. openTable takes the buy-in from DataStore and from the screen
 * and passes a new game to screen.startGame. Before that it may wait over several frames for
 * online player pictures to load. Each popup field is null while its popup is closed, and the
 * popup's DialogCloseInterface callback sets it back to null.
 */
package com.drarato.teenpatti.screens;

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
import com.drarato.teenpatti.animations.Bubbles;
import com.drarato.teenpatti.games.BlackjackGame;
import com.drarato.teenpatti.games.PokerGame;
import com.drarato.teenpatti.games.PokerMode;
import com.drarato.teenpatti.games.RouletteGame;
import com.drarato.teenpatti.games.SlotMachine;
import com.drarato.teenpatti.games.TeenPatti;
import com.drarato.teenpatti.games.TeenPattiMode;
import com.drarato.teenpatti.interfaces.MultiScreen;
import com.drarato.teenpatti.interfaces.WatchVideoListener;
import com.drarato.teenpatti.popups.BuyChipsPop;
import com.drarato.teenpatti.popups.CloseTabPop;
import com.drarato.teenpatti.popups.ConnectionErrorPop;
import com.drarato.teenpatti.popups.FeedbackPop;
import com.drarato.teenpatti.popups.FreeChips;
import com.drarato.teenpatti.popups.FreeSpinPop;
import com.drarato.teenpatti.popups.GoodBadGamePop;
import com.drarato.teenpatti.popups.NotEnoughChipsPop;
import com.drarato.teenpatti.popups.Profile;
import com.drarato.teenpatti.popups.ReviewPop;
import com.drarato.teenpatti.popups.Settings;
import com.drarato.teenpatti.popups.VideoRewardPop;
import com.drarato.teenpatti.sounds.CasinoSound;

import java.text.DecimalFormat;

public class GameChooser implements MultiScreen, WatchVideoListener {

	private GameScreen screen;
	private Sprite bg, anime;
	private Casino casino;

	private BitmapFont tinyFont, smallFont, bigFont, mediumFont;
	private boolean showLimitTables, showNoLimitTables;
	private SpriteBatch batch;
	private MyButton[] buttons;
	private MyButton noLimitButton, limitButton;
	/**
	 * Index of the game button in the front ring slot. It starts at 4, so setSprite puts the Teen
	 * Patti button in slot 0, the largest one at the bottom centre.
	 */
	private int gameIndex = 4;
	private Vector2[] gamePositions = { new Vector2(400, 145), new Vector2(650, 245), new Vector2(500, 335),
			new Vector2(300, 335), new Vector2(150, 245) }; // Sets position of
															// the Ring
															// Buttons
	private float[] gameScale = { 1f, 0.75f, 0.6f, 0.6f, 0.75f };
	private MyButton[] pokerButtons;
	/**
	 * Scale of each poker-mode slot, paired by index with pokerPositions. Slot 0 is the front
	 * slot, and the slots shrink toward the back of the ring.
	 */
	private float[] pokerScale = { 0.8f, .55f, 0.4f, 0.3f, 0.3f, 0.4f, 0.55f };
	/**
	 * Centre points of the seven poker-mode slots. setSprite and moveTournaments subtract half the
	 * button size from these to get the sprite corner.
	 */
	private Vector2[] pokerPositions = { new Vector2(400, 135), new Vector2(650, 215), new Vector2(625, 325),
			new Vector2(475, 360), new Vector2(325, 360), new Vector2(175, 325), new Vector2(150, 215) };
	/**
	 * Scale of each of the ten table slots. It is largest at front slot 0 (0.8) and smallest at
	 * slot 5 (0.2) at the back. The same index chooses pokerTablePositions, dealerY and
	 * pokerTextY.
	 */
	private float[] pokerTableScale = { 0.8f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f };
	/**
	 * Centre points of the ten table slots, going from the front round the ring and back. The
	 * slots are symmetric about x = 400.
	 */
	private Vector2[] pokerTablePositions = { new Vector2(400, 100), new Vector2(615, 175), new Vector2(690, 240),
			new Vector2(615, 290), new Vector2(520, 325), new Vector2(400, 340), new Vector2(280, 325),
			new Vector2(185, 290), new Vector2(110, 240), new Vector2(185, 175) };
	/**
	 * Twenty-five bubble effects. setSprite builds them all from the same two faint circle
	 * sprites, and drawBubbles draws them above the lobby each frame.
	 */
	private Bubbles[] bubbles = new Bubbles[25];
	private MyButton[] tableButtons;
	/**
	 * Holds the array that the last ring tween moved, either game, poker or table buttons. The
	 * tween completion callbacks read this field when they run, not when the tween was started.
	 */
	private MyButton[] tempButtons;
	private int pokerIndex, tableIndex = 0; // Currently selected position
	private boolean enable, // Decides if the GameChooser will update or not
			loading, openPokerTable, showPokers, showSitNGo, showSkip, showHoldem, showClassic, showAllinSitNGO,
			showAllinHoldem, showAllin, showTeenPatti; // Decides if the current
														// Mode needs to game
														// mode (Sit n GO) or
														// table mode (Classic
														// or Skip Table) is
														// visible
	private boolean buttonAnimation;
	/**
	 * Text height for each table slot, by slot index. When a table tween completes, the button in
	 * slot i gets pokerTextY[i].
	 */
	private int[] pokerTextY = { 100, 90, 80, 70, 65, 60, 65, 70, 80, 90 };
	private Sprite profilePic, onlinePic;

	public Profile profile;
	/**
	 * Hold the latest formatted strings. getBalance and getInKorMorB overwrite them on every call.
	 */
	private String balanceString, tempStr;
	private BuyChipsPop buyChipsPop;
	private FreeChips freeChipsPop;
	private GoodBadGamePop goodOrBadPop;
	private FeedbackPop feedbackPop;
	private ReviewPop reviewPop;
	private MyButton profileFrame, buyChips, freeChips, freeSpinner, chipBar;
	private CloseTabPop closeTabsPop;
	private ConnectionErrorPop connectionPop;
	private DecimalFormat format;
	private FreeSpinPop freeSpinPop;
	private VideoRewardPop videoRewardPop;
	private boolean showVideoRewardPop;
	private Settings settingsPop;
	private MyButton settings;
	private Sprite loadingSprite;
	private float animeScale;
	/**
	 * How many leading online players must have their picture loaded before openTable goes on.
	 * openTable sets it from picSet.
	 */
	private int playerLimit;
	/**
	 * Drives the pulsing frame shown while loading. Each time it runs out, drawLoading grows the
	 * frame's scale by one step.
	 */
	private Timer animeTimer = new Timer(150, false);
	private Sprite[] dealer = new Sprite[10];
	/**
	 * Y position of the dealer sprite in each table slot. It is paired by index with
	 * pokerTablePositions, so the dealer sits above the table drawn in that slot.
	 */
	private int[] dealerY = { 120, 172, 227, 267, 292, 297, 292, 267, 227, 172 };
	private NotEnoughChipsPop noChipsPop;
	/**
	 * Camera and batch used by renderSmall. The camera's zoom is 2.2, so the lobby is drawn scaled
	 * down. The batch uses this camera only after setSecondaryCameraPosition has been called.
	 */
	private final OrthographicCamera secondaryCamera;
	private final SpriteBatch secondaryBatch;

	/**
	 * Assets must be made first: setTableAccordingToBalance reads tableButtons and tweens them,
	 * and setSprite is what creates tableButtons.
	 */
	public GameChooser(GameScreen screen, Casino casino) {
		this.screen = screen;
		this.casino = casino;
		batch = CasinoStore.getInstance().getSpriteBatch();
		secondaryCamera = new OrthographicCamera();
		secondaryCamera.setToOrtho(false, 800, 480);
		secondaryCamera.zoom += 1.2f;
		secondaryCamera.update();
		secondaryBatch = new SpriteBatch();
		setSprite();
		setFonts();
		setTableAccordingToBalance();
	}

	/**
	 * Preselects the dearest table the balance can pay for. The loop finds the first table whose
	 * buy-in is above the balance and steps back one. Example: with 300000 chips, table 3 (500000)
	 * is the first too dear, so tableIndex becomes 2 (100000). With fewer than 5000 chips it stays
	 * 0. If every table can be paid for, it picks the last one. moveButtons then turns the ring to
	 * that table.
	 */
	private void setTableAccordingToBalance() {
		long balance = DataStore.getInstance().getAmount(CasinoStore.getInstance().online);
		boolean set = false;
		for (int i = 0; i < tableButtons.length; i++) {
			if (getTableAmount(i) > balance) {
				// Changing the loop variable is harmless here because the loop breaks right after.
				if (i != 0)
					i--;
				tableIndex = i;
				set = true;
				break;
			}
		}
		if (!set) {
			tableIndex = tableButtons.length - 1;
		}
		moveButtons();
	}

	private void setFonts() {
		tinyFont = setFont(20, Color.GOLD);
		smallFont = setFont(25, Color.GOLD);
		bigFont = setFont(80, Color.GOLD);
		mediumFont = setFont(35, Color.GOLD);
	}

	/**
	 * Index i follows the order of the buttons array built in setSprite. Slot machine, roulette
	 * and blackjack start a game at once. Poker (2) and Teen Patti (4) only open their next menu
	 * level.
	 */
	private void handleButtons(int i) {
		switch (i) {
		case 0:
			screen.startGame(this, new SlotMachine(casino, screen));
			break;
		case 1:
			screen.startGame(this, new RouletteGame(casino, screen));

			break;
		case 2:
			showPokers = true;
			break;
		case 3:
			screen.startGame(this, new BlackjackGame(casino, screen));
			break;
		case 4:
			showTeenPatti = true;
			break;
		}
	}

	/**
	 * Runs once per render, after touchUp has marked clicks. The first clicked button in this
	 * order is handled and the rest are left for a later frame. Of the tables, only the front one,
	 * tableButtons[tableIndex], is checked, since touchUp only marks that one as clicked.
	 */
	private void handleClicks() {
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].isClicked()) {
				handleButtons(i);
				return;
			}
		}

		for (int i = 0; i < pokerButtons.length; i++) {
			if (pokerButtons[i].isClicked()) {
				handlePokerButtons(i);
				return;
			}
		}
		if (buyChips.isClicked()) {
			openBuyChips();
			return;
		}
		if (limitButton.isClicked()) {
			showLimitTables = true;
			return;
		}
		if (noLimitButton.isClicked()) {
			// No Limit has no table list: it tries to join straight away, and openTable clears the
			// flag again if the balance is too low.
			showNoLimitTables = true;
			openTable();
			return;
		}
		if (tableButtons[tableIndex].isClicked()) {
			openTable();
			return;
		}
		if (freeChips.isClicked()) {
			openFreeChips();
			return;
		}
		if (settings.isClicked()) {
			openSettings();
			return;
		}
		if (freeSpinner.isClicked()) {
			openFreeSpin();
			return;
		}
		if (chipBar.isClicked()) {
			openBuyChips();
			return;
		}
		if (profileFrame.isClicked()) {
			openProfile();
		}
	}

	@Override
	public void showConnectionError() {
		if (connectionPop == null) {
			// Created only once while open. The callback clears the field when the popup closes,
			// so a later error can open a new one.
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
		if (connectionPop != null)
			connectionPop.cancel();
	}

	/**
	 * Works out the buy-in and checks the balance. While online pictures are being set, it may
	 * stop early and leave loading set; drawLoading calls it again each frame until enough
	 * pictures are ready. A No Limit table only needs 100 chips to join, but it then takes the
	 * whole balance.
	 */
	private void openTable() {
		long tableAmount = 0;
		if (showNoLimitTables)
			tableAmount = 100;
		else
			tableAmount = getTableAmount(tableIndex);
		if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) >= tableAmount) {
			if (CasinoStore.getInstance().setOnlinePlayerImages) {
				// The number of pictures to wait for grows with how many were already set: 0 means
				// 10, under 25 means 25, under 50 means 50, under 75 means 75, and otherwise every
				// online player. Example: picSet 30 means waiting until 50 leading players have
				// pictures.
				if (CasinoStore.getInstance().picSet == 0) {
					playerLimit = 10;
				} else if (CasinoStore.getInstance().picSet < 25) {
					playerLimit = 25;
				} else if (CasinoStore.getInstance().picSet < 50) {
					playerLimit = 50;
				} else if (CasinoStore.getInstance().picSet < 75) {
					playerLimit = 75;
				} else {
					playerLimit = CasinoStore.getInstance().onlinePlayers.size();
				}
				if (getPlayersWithPicture() < playerLimit) {
					openPokerTable = true;
					loading = true;
					return;
				}
				// Once enough pictures are ready, the wait ends and picSet remembers the count,
				// which raises the target for the next join.
				openPokerTable = false;
				System.out.println("Pics Set=" + getPlayersWithPicture());
				CasinoStore.getInstance().picSet = getPlayersWithPicture();
			}
			if (showPokers) {
				DataStore.getInstance().setAmount(
						DataStore.getInstance().getAmount(CasinoStore.getInstance().online) - tableAmount,
						CasinoStore.getInstance().online);
				screen.updateBalance(-tableAmount);
				screen.startGame(this, new PokerGame(casino, tableAmount, getPokerMode(), screen));
			} else if (showTeenPatti) {
				// A Limit table takes the table's buy-in. The No Limit branch sets the balance to
				// 0 and gives the whole former balance to the game as its stake.
				if (showLimitTables) {
					DataStore.getInstance().setAmount(
							DataStore.getInstance().getAmount(CasinoStore.getInstance().online) - tableAmount,
							CasinoStore.getInstance().online);
					screen.updateBalance(-tableAmount);
				} else {
					tableAmount = DataStore.getInstance().getAmount(CasinoStore.getInstance().online);
					DataStore.getInstance().setAmount(0, CasinoStore.getInstance().online);
					screen.updateBalance(-tableAmount);
				}
				screen.startGame(this, new TeenPatti(casino, tableAmount,
						showLimitTables ? TeenPattiMode.LIMIT : TeenPattiMode.NO_LIMIT, screen));
			}
		} else {
			openOutOfChipsPop();
			// Dropping the No Limit flag brings back the Limit/No Limit choice behind the popup.
			showNoLimitTables = false;
		}
	}

	private void openOutOfChipsPop() {
		if (noChipsPop == null) {
			noChipsPop = new NotEnoughChipsPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					noChipsPop = null;
				}
			}, this, "JOIN THIS TABLE");
		}
	}

	/**
	 * Returns the mode of the one poker flag that is set. handlePokerButtons clears every flag
	 * before setting one, so the order of the checks does not matter. With no flag set, it falls
	 * back to Normal.
	 */
	private PokerMode getPokerMode() {
		return showClassic ? PokerMode.Normal
				: showHoldem ? PokerMode.Holdem
						: showAllin ? PokerMode.All_In
								: showAllinHoldem ? PokerMode.All_In_Holdem
										: showAllinSitNGO ? PokerMode.All_In_Sit_N_Go
												: showSkip ? PokerMode.Skip_Poker
														: showSitNGo ? PokerMode.Sit_N_Go : PokerMode.Normal;
	}

	/**
	 * The index matches the labels from getPokerText: 0 is FRESH HOLD'EM (Normal), 1 HOLD'EM, 2
	 * ALL IN POKER, 3 ALL IN HOLD'EM, 4 ALL IN SIT N GO, 5 SKIP POKER, 6 SIT N GO.
	 */
	private void handlePokerButtons(int i) {
		showSitNGo = showSkip = showHoldem = showClassic = showAllinSitNGO = showAllinHoldem = showAllin = false;
		switch (i) {
		case 0:
			showClassic = true;
			break;
		case 1:
			showHoldem = true;
			break;
		case 2:
			showAllin = true;
			break;
		case 3:
			showAllinHoldem = true;
			break;
		case 4:
			showAllinSitNGO = true;
			break;
		case 5:
			showSkip = true;
			break;
		case 6:
			showSitNGo = true;
		}
	}

	private void openFreeSpin() {
		if (freeSpinPop == null) {
			freeSpinPop = new FreeSpinPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					freeSpinPop = null;
				}
			}, casino, this);
		}
	}

	private void openSettings() {
		if (settingsPop == null) {
			settingsPop = new Settings(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					settingsPop = null;
				}
			}, screen, this);
		}
	}

	@Override
	public void openFreeChips() {
		if (freeChipsPop == null) {
			// Unlike most popups, this one gets the stage and the input multiplexer, so it can
			// take input through the stage.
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
	public void updateBalance(long updateBy) {
		DataStore.getInstance()
				.setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + updateBy,
						CasinoStore.getInstance().online);
		screen.updateBalance(updateBy);

	}

	@SuppressWarnings("deprecation")
	private void setSprite() {
		TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();
		bg = graphics.createSprite("sbg");
		bg.setColor(Color.FIREBRICK);
		buttons = new MyButton[] { new MyButton(graphics.createSprite("slotmachine"), null, "", true, false),
				new MyButton(graphics.createSprite("roulette"), null, "", true, false),
				new MyButton(graphics.createSprite("poker"), null, "", true, false),
				new MyButton(graphics.createSprite("bj"), null, "", true, false),
				new MyButton(graphics.createSprite("teenpatti"), null, "", true, false) };
		// Places button i % 5 in slot i - gameIndex. With gameIndex 4, button 4 goes to slot 0,
		// button 0 to slot 1, and so on round the ring. The scale factor is recorded from the
		// sprite after scaling, the same way the tween callbacks do it later.
		for (int i = gameIndex; i < gameIndex + buttons.length; i++) {// Positions
			// the buttons in the ring and sets their scale
			System.out.println(i);
			buttons[i % buttons.length].setPosition(
					gamePositions[i - gameIndex].x - buttons[i % buttons.length].getWidth() / 2,
					gamePositions[i - gameIndex].y - buttons[i % buttons.length].getHeight() / 2);
			buttons[i % buttons.length].setScale(gameScale[i - gameIndex]);
			buttons[i % buttons.length].setScaleFactor(buttons[i % buttons.length].getSprite().getScaleX());
		}
		chipBar = new MyButton(graphics.createSprite("chipsBar"), null, "", true, false);
		chipBar.setPosition(400 - chipBar.getWidth() / 2, 400);
		profileFrame = new MyButton(graphics.createSprite("frame"), null, "", true, false);
		profileFrame.setSize(profileFrame.getWidth() * 0.5f, profileFrame.getHeight() * 0.5f);
		profileFrame.setColor(Color.GOLD);
		profileFrame.setPosition(5, 364);
		// The avatar fills 94% of the frame and is centred in it, so that a 3% border of the frame
		// shows on each side.
		profilePic = new Sprite(CasinoStore.getInstance().getAllAvatar(graphics)
				.get(DataStore.getInstance().getSelectedAvatar()));
		profilePic.setBounds(profileFrame.getX() + profileFrame.getWidth() / 2 - profileFrame.getWidth() * 0.47f,
				profileFrame.getY() + profileFrame.getHeight() / 2 - profileFrame.getHeight() * 0.47f,
				profileFrame.getWidth() * 0.94f, profileFrame.getHeight() * 0.94f);
		// When online and a downloaded picture exists, it is drawn over the avatar with the same
		// bounds.
		if (CasinoStore.getInstance().online)
			if (CasinoStore.getInstance().onlinePic != null) {
				onlinePic = new Sprite(CasinoStore.getInstance().onlinePic);
				onlinePic.setBounds(profilePic.getX(), profilePic.getY(), profilePic.getWidth(), profilePic.getHeight());
			}
		settings = new MyButton(graphics.createSprite("setting"), null, "", true, false);
		settings.setSize(settings.getWidth() * 0.6f, settings.getHeight() * 0.6f);
		buyChips = new MyButton(graphics.createSprite("buyChips"), null, "", true, false);
		buyChips.setSize(buyChips.getWidth() * 0.6f, buyChips.getHeight() * 0.6f);
		freeChips = new MyButton(graphics.createSprite("freechips"), null, "", true, false);
		freeChips.setSize(freeChips.getWidth() * 0.6f, freeChips.getHeight() * 0.6f);
		freeSpinner = new MyButton(graphics.createSprite("Spin Wheel"), null, "", true, false);
		freeSpinner.setSize(freeSpinner.getWidth() * 0.15f, freeSpinner.getHeight() * 0.15f);

		settings.setPosition(740, 385);
		buyChips.setPosition(5, 0);
		freeChips.setPosition(300, 0);
		freeSpinner.setPosition(625, 0);

		buyChips.setText("Buy Chips", setFont(25, new Color(Color.GOLDENROD.r, Color.GOLDENROD.g, Color.GOLDENROD.b,
				Color.GOLDENROD.a)));
		freeChips.setText("Free Chips", setFont(25, new Color(Color.GOLDENROD.r, Color.GOLDENROD.g, Color.GOLDENROD.b,
				Color.GOLDENROD.a)));
		freeSpinner.setText("Free Spin", setFont(25, new Color(Color.GOLDENROD.r, Color.GOLDENROD.g, Color.GOLDENROD.b,
				Color.GOLDENROD.a)));
		buyChips.setCustomPosition(60, 35);
		freeChips.setCustomPosition(60, 35);
		freeSpinner.setCustomPosition(70, 37.5f);
		pokerButtons = new MyButton[] { new MyButton(graphics.createSprite("routable"), null, "", true, false),
				new MyButton(graphics.createSprite("routable"), null, "", true, false),
				new MyButton(graphics.createSprite("routable"), null, "", true, false),
				new MyButton(graphics.createSprite("routable"), null, "", true, false),
				new MyButton(graphics.createSprite("routable"), null, "", true, false),
				new MyButton(graphics.createSprite("routable"), null, "", true, false),
				new MyButton(graphics.createSprite("routable"), null, "", true, false) };
		// The poker buttons are made half size and centred on their slots. Only their scale factor
		// is set from pokerScale; their sprite scale is left unchanged until moveTournaments
		// tweens them.
		for (int i = 0; i < pokerButtons.length; i++) {
			pokerButtons[i].setColor(Color.BLACK);
			pokerButtons[i].setSize(pokerButtons[i].getWidth() * 0.5f, pokerButtons[i].getHeight() * 0.5f);
			pokerButtons[i].setPosition(pokerPositions[i].x - pokerButtons[i].getWidth() / 2,
					pokerPositions[i].y - pokerButtons[i].getHeight() / 2);
			pokerButtons[i].setText(getPokerText(i), setFont(80, Color.GOLD));
			pokerButtons[i].setScaleFactor(pokerScale[i]);
		}
		limitButton = new MyButton(graphics.createSprite("routable"), null, "", true, false);
		noLimitButton = new MyButton(graphics.createSprite("routable"), null, "", true, false);
		limitButton.setColor(Color.BLACK);
		noLimitButton.setColor(Color.BLACK);
		limitButton.setSize(limitButton.getWidth() * 0.4f, limitButton.getHeight() * 0.4f);
		noLimitButton.setSize(noLimitButton.getWidth() * 0.4f, noLimitButton.getHeight() * 0.4f);
		limitButton.setPosition(225 - limitButton.getWidth() / 2, 220 - limitButton.getHeight() / 2);
		noLimitButton.setPosition(575 - noLimitButton.getWidth() / 2, 220 - noLimitButton.getHeight() / 2);
		limitButton.setText("Limit\nTABLES", setFont(60, Color.GOLD));
		noLimitButton.setText("No Limit\nTABLES", setFont(60, Color.GOLD));
		tableButtons = getNew10Buttons(graphics);
		setButtons(tableButtons, 0);
		loadingSprite = graphics.createSprite("loading");
		loadingSprite.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Sprite sprite = graphics.createSprite("circle effect");
		Sprite sprite2 = graphics.createSprite("circle effect1");
		sprite.setAlpha(0.1f);
		sprite2.setAlpha(0.1f);
		for (int i = 0; i < bubbles.length; i++) {
			bubbles[i] = new Bubbles(sprite, sprite2);
		}
		// The dealer sprites are named dealer00 to dealer90, one for each table tier. They are
		// centred on their origin so that scaling shrinks them in place.
		for (int i = 0; i < dealer.length; i++) {
			dealer[i] = graphics.createSprite("dealer" + i + "0");
			dealer[i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			dealer[i].setOrigin(dealer[i].getWidth()/2,dealer[i].getHeight()/2);
		}
		// Pulsing frame shown while loading. It starts at scale 0, so it is invisible until
		// drawLoading grows it.
		anime = graphics.createSprite("frame");
		anime.setColor(Color.GOLDENROD);
		anime.setOrigin(anime.getWidth() / 2, anime.getHeight() / 2);
		anime.setPosition(407.625f - anime.getWidth() / 2, 203 - anime.getHeight() / 2);
		anime.setScale(0);
	}

	/**
	 * Makes each table button 75% of its size and centres it on the table slot with the same
	 * index.
	 */
	private void setButtons(MyButton[] buttons, int start) {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setSize(buttons[i].getWidth() * 0.75f, buttons[i].getHeight() * 0.75f);
			buttons[i].setPosition(pokerTablePositions[i].x - buttons[i].getWidth() / 2,
					pokerTablePositions[i].y - buttons[i].getHeight() / 2);
			buttons[i].setScaleFactor(pokerTableScale[i]);
		}
	}

	@SuppressWarnings("unused")
	private String getDescription(int i, long amount) {
		switch (i) {
		case 0:
			return "EXIT TABLE ANY TIME";
		case 1:
			return "JOIN OR EXIT TABLE ANY TIME";
		case 2:
			return "BET ALL IN ON EACH TURN";
		case 3:
			return "BET ALL IN ON EACH TURN";
		case 4:
			return "WINNER: " + getInKorMorB(3 * amount) + ", 2nd: " + getInKorMorB(2 * amount) + ", 3rd: "
					+ getInKorMorB(amount);
		case 5:
			return "SKIP DIFFERENT TABLES";
		case 6:
			return "WINNER: " + getInKorMorB(3 * amount) + ", 2nd: " + getInKorMorB(2 * amount) + ", 3rd: "
					+ getInKorMorB(amount);
		}
		return null;
	}

	/**
	 * Buy-in for each of the ten table tiers, rising from 5000 to 1000000000. The index matches
	 * tableButtons and the dealer sprites. Any other index returns 0.
	 */
	private long getTableAmount(int i) {
		switch (i) {
		case 0:
			return 5000;
		case 1:
			return 25000;
		case 2:
			return 100000;
		case 3:
			return 500000;
		case 4:
			return 2500000;
		case 5:
			return 10000000;
		case 6:
			return 50000000;
		case 7:
			return 100000000;
		case 8:
			return 500000000;
		case 9:
			return 1000000000;
		}
		return 0;
	}

	private MyButton[] getNew10Buttons(TextureAtlas graphics) {
		return new MyButton[] { new MyButton(graphics.createSprite("tables"), null, "", true, false),
				new MyButton(graphics.createSprite("tables"), null, "", true, false),
				new MyButton(graphics.createSprite("tables"), null, "", true, false),
				new MyButton(graphics.createSprite("tables"), null, "", true, false),
				new MyButton(graphics.createSprite("tables"), null, "", true, false),
				new MyButton(graphics.createSprite("tables"), null, "", true, false),
				new MyButton(graphics.createSprite("tables"), null, "", true, false),
				new MyButton(graphics.createSprite("tables"), null, "", true, false),
				new MyButton(graphics.createSprite("tables"), null, "", true, false),
				new MyButton(graphics.createSprite("tables"), null, "", true, false) };
	}

	public BitmapFont set3dFont(int size, Color color) {
		BitmapFont font = CasinoStore.getWinFont(size);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.setColor(color);
		return font;
	}

	/**
	 * Labels 0 to 6 are for the poker-mode buttons. 7 and 8 are used only as the title above the
	 * table ring; Teen Patti Limit uses 7.
	 */
	private String getPokerText(int i) {
		switch (i) {
		case 0:
			return "FRESH\nHOLD'EM";
		case 1:
			return "HOLD'EM";
		case 2:
			return "ALL IN\nPOKER";
		case 3:
			return "ALL IN\nHOLD'EM";
		case 4:
			return "ALL IN\nSIT N GO";
		case 5:
			return "SKIP\nPOKER";
		case 6:
			return "SIT N GO";
		case 7:
			return "Limit TABLES";
		case 8:
			return "No Limit TABLES";
		}
		return null;
	}

	/**
	 * Gets a font of the given size from CasinoStore, smooths its texture with linear filtering
	 * and sets its colour.
	 */
	public BitmapFont setFont(int size, Color color) {
		BitmapFont font = CasinoStore.getNewFont(size);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.setColor(color);
		return font;
	}

	/**
	 * Turning updates on and starting the casino music go together, and disable undoes both in
	 * reverse order.
	 */
	@Override
	public void enable() {
		enable = true;
		this.playMusic();
	}

	public void playMusic() {
		CasinoSound.getInstance().playCasino();
	}

	@Override
	public boolean isEnable() {
		return enable;
	}

	@Override
	public void disable() {
		this.stopMusic();
		enable = false;
	}

	public void stopMusic() {
		CasinoSound.getInstance().stopCasino();
	}

	@Override
	public void render(float delta) {
		batch.begin();
		bg.draw(batch);
		profilePic.draw(batch);
		profileFrame.getSprite().draw(batch);
		if (onlinePic != null)
			onlinePic.draw(batch);
		drawButtons(batch);
		chipBar.getSprite().draw(batch);
		tinyFont.draw(batch, getBalance(), chipBar.getX() + chipBar.getWidth() / 2
				- MFont.getWidth(tinyFont, getBalance()) / 2, chipBar.getY() + 27);
		settings.getSprite().draw(batch);
		buyChips.draw(batch);
		freeChips.draw(batch);
		freeSpinner.draw(batch);
		// The spinner turns by a fixed 0.5 each frame, so its speed follows the frame rate.
		freeSpinner.rotate(0.5f);
		drawLoading(batch);
		drawBubbles(batch);
		batch.end();
		if (reviewPop != null)
			reviewPop.render(delta, batch);
		if (feedbackPop != null)
			feedbackPop.render(delta, batch);
		if (goodOrBadPop != null)
			goodOrBadPop.render(delta, batch);
		if (noChipsPop != null)
			noChipsPop.render(delta, batch);
		if (videoRewardPop != null)
			videoRewardPop.render(delta, batch);
		if (closeTabsPop != null)
			closeTabsPop.render(delta, batch);
		if (profile != null)
			profile.render(delta, batch);
		if (buyChipsPop != null)
			buyChipsPop.render(delta, batch);
		if (settingsPop != null)
			settingsPop.render(delta, batch);
		if (freeChipsPop != null)
			freeChipsPop.render(delta, batch);
		if (freeSpinPop != null)
			freeSpinPop.render(delta, batch);
		// A connection error draws the background again over everything, so that only the error
		// popup is visible.
		if (connectionPop != null) {
			batch.begin();
			bg.draw(batch);
			batch.end();
			connectionPop.render(delta, batch);
		}
		handleClicks();
		setOnlinePlayerImages();
		showVideoRewardPop();
		showSpin();
		if (enable)
			casino.hideAds();
	}

	@Override
	public void renderSmall(float delta) {
		secondaryBatch.begin();
		bg.draw(secondaryBatch);
		profilePic.draw(secondaryBatch);
		profileFrame.getSprite().draw(secondaryBatch);
		if (onlinePic != null)
			onlinePic.draw(secondaryBatch);
		drawButtons(secondaryBatch);
		chipBar.getSprite().draw(secondaryBatch);
		tinyFont.draw(secondaryBatch, getBalance(), chipBar.getX() + chipBar.getWidth() / 2
				- MFont.getWidth(tinyFont, getBalance()) / 2, chipBar.getY() + 27);
		settings.getSprite().draw(secondaryBatch);
		buyChips.draw(secondaryBatch);
		freeChips.draw(secondaryBatch);
		freeSpinner.draw(secondaryBatch);
		freeSpinner.rotate(0.5f);
		drawLoading(secondaryBatch);
		drawBubbles(secondaryBatch);
		secondaryBatch.end();
		if (reviewPop != null)
			reviewPop.render(delta, secondaryBatch);
		if (feedbackPop != null)
			feedbackPop.render(delta, secondaryBatch);
		if (goodOrBadPop != null)
			goodOrBadPop.render(delta, secondaryBatch);
		if (noChipsPop != null)
			noChipsPop.render(delta, secondaryBatch);
		if (videoRewardPop != null)
			videoRewardPop.render(delta, secondaryBatch);
		if (closeTabsPop != null)
			closeTabsPop.render(delta, secondaryBatch);
		if (profile != null)
			profile.render(delta, secondaryBatch);
		if (buyChipsPop != null)
			buyChipsPop.render(delta, secondaryBatch);
		if (settingsPop != null)
			settingsPop.render(delta, secondaryBatch);
		if (freeChipsPop != null)
			freeChipsPop.render(delta, secondaryBatch);
		if (freeSpinPop != null)
			freeSpinPop.render(delta, secondaryBatch);
		if (connectionPop != null) {
			secondaryBatch.begin();
			bg.draw(secondaryBatch);
			secondaryBatch.end();
			connectionPop.render(delta, secondaryBatch);
		}
		handleClicks();
		setOnlinePlayerImages();
		showVideoRewardPop();
		showSpin();
	}

	@Override
	public void setSecondaryCameraPosition(Vector2 pos) {
		secondaryCamera.position.set(pos, 0);
		secondaryCamera.update();
		secondaryBatch.setProjectionMatrix(secondaryCamera.combined);
	}

	private void drawBubbles(SpriteBatch batch) {
		for (int i = 0; i < bubbles.length; i++) {
			bubbles[i].draw(batch);
		}
	}

	/**
	 * Acts on the shared showSpin flag only once no good/bad popup is open, so a spin request
	 * waits behind that popup. The flag is cleared even when there are no spins left, and then no
	 * popup opens.
	 */
	private void showSpin() {
		if (CasinoStore.getInstance().showSpin && goodOrBadPop == null) {
			CasinoStore.getInstance().showSpin = false;
			if (DataStore.getInstance().getSpins() > 0)
				openFreeSpin();
		}
	}

	private void drawLoading(SpriteBatch batch) {
		// The overlay ends on the frame after the wait has ended (or was left).
		if (!openPokerTable)
			loading = false;
		if (loading) {
			loadingSprite.draw(batch);
			anime.draw(batch);
			if (!animeTimer.isTimerStarted()) {
				animeTimer.start();
			} else if (animeTimer.isTimeOver()) {
				animeTimer.reset();
				// Grows the frame in 0.2 steps: 0.2, 0.4, up to 1.0. Then (1.0 + 0.2) % 1.2 wraps
				// it back to about 0.
				animeScale = (animeScale + 0.2f) % 1.2f;
				anime.setScale(animeScale);
			}
			// Each frame checks whether enough pictures have loaded and, once they have, calls
			// openTable again to finish joining.
			if (openPokerTable)
				if (getPlayersWithPicture() >= playerLimit) {
					openTable();
				}
		}
	}

	/**
	 * Counts the unbroken run of players at the front of the list whose image is set. Example:
	 * flags true, true, false, true give 2. A later loaded player does not count until the gap is
	 * filled.
	 */
	private int getPlayersWithPicture() {
		for (int i = 0; i < CasinoStore.getInstance().onlinePlayers.size(); i++) {
			if (!CasinoStore.getInstance().onlinePlayers.get(i).imageSet) {
				return i;
			}
		}
		return CasinoStore.getInstance().onlinePlayers.size();
	}

	/**
	 * Loads pictures one player at a time, and only while a join is waiting. It starts loading the
	 * first player without an image unless that load is already running. When every player has
	 * one, it clears the store flag, so openTable no longer waits.
	 */
	private void setOnlinePlayerImages() {
		if (CasinoStore.getInstance().setOnlinePlayerImages && loading) {
			for (int i = 0; i < CasinoStore.getInstance().onlinePlayers.size(); i++) {
				if (!CasinoStore.getInstance().onlinePlayers.get(i).imageSet) {
					if (!CasinoStore.getInstance().onlinePlayers.get(i).settingImage)
						CasinoStore.getInstance().onlinePlayers.get(i).setImage(casino);
					return;
				}
			}
			CasinoStore.getInstance().setOnlinePlayerImages = false;
			System.out.println("All Images Set");
		}
	}

	@SuppressWarnings("deprecation")
	private void drawButtons(SpriteBatch batch) {
		if (showPokers || showTeenPatti) {
			if (showTeenPatti) {
				// Before Limit or No Limit is chosen, the two choice buttons are shown instead of
				// a table ring.
				if (!showLimitTables) {
					limitButton.draw(batch);
					noLimitButton.draw(batch);
				} else if (showLimitTables) {
					drawButtons(tableButtons, tableIndex, 7, batch);
				}
			} else if (showAllin || showAllinHoldem || showAllinSitNGO || showClassic || showHoldem || showSkip
					|| showSitNGo) {
				if (showClassic) {
					drawButtons(tableButtons, tableIndex, 0, batch);
				} else if (showAllin) {
					drawButtons(tableButtons, tableIndex, 2, batch);
				} else if (showAllinHoldem) {
					drawButtons(tableButtons, tableIndex, 3, batch);
				} else if (showAllinSitNGO) {
					drawButtons(tableButtons, tableIndex, 4, batch);
				} else if (showHoldem) {

					drawButtons(tableButtons, tableIndex, 1, batch);
				} else if (showSkip) {
					drawButtons(tableButtons, tableIndex, 5, batch);
				} else if (showSitNGo) {
					drawButtons(tableButtons, tableIndex, 6, batch);
				}
			} else {
				for (int i = pokerIndex + 1; i < pokerIndex + 1 + pokerButtons.length; i++)
					pokerButtons[i % pokerButtons.length].draw(batch);
			}
		} else {
			for (int i = gameIndex + 1; i < gameIndex + 1 + buttons.length; i++)
				buttons[i % buttons.length].getSprite().draw(batch);
		}
	}

	/**
	 * Draws the mode title, the SELECT TABLE prompt and the table ring. For each slot j, it draws
	 * the dealer and buy-in of table (tableIndex + j) % 10. Example: tableIndex 3 puts the 500000
	 * table, shown as 5L, in front slot 0.
	 */
	private void drawButtons(MyButton[] buttons, int i, int type, SpriteBatch batch) {
		String text = getPokerText(type).replaceAll("\n", " ");
		mediumFont.draw(batch, text, 400 - MFont.getWidth(mediumFont, text) / 2, 290);
		smallFont.draw(batch, "SELECT TABLE", 400 - MFont.getWidth(smallFont, "SELECT TABLE") / 2, 255);
		for (int j = tableIndex + 1; j < tableIndex + 1 + buttons.length; j++) {
			buttons[j % buttons.length].getSprite().draw(batch);
		}
		for (int j = 0; j < pokerTableScale.length; j++) {
			
			// Dealers and amount labels are left out while the tables are tweening, so they do not
			// stay in the old slots while the tables move.
			if (!buttonAnimation) {
				dealer[(tableIndex+j)%buttons.length].setPosition(pokerTablePositions[j].x-dealer[(tableIndex+j)%buttons.length].getWidth()/2, dealerY[j]);
				dealer[(tableIndex+j)%buttons.length].setScale(pokerTableScale[j]);
				dealer[(tableIndex+j)%buttons.length].draw(batch);
				// bigFont is shared, so its scale is set again for every slot before drawing, and
				// it keeps the last slot's scale afterwards.
				bigFont.getData().setScale(pokerTableScale[j]);
				text = getInKorMorB(getTableAmount((tableIndex + j) % buttons.length));
				bigFont.draw(batch, text, pokerTablePositions[j].x - MFont.getWidth(bigFont, text) / 2,
						pokerTablePositions[j].y + 8);
			}
		}
	}

	@Override
	public void openExitPop() {
		// Back press unwinds one level at a time: open pops, then the chosen poker mode, then the
		// Limit/No Limit choice, then Teen Patti, then the poker list; leaving a table list also
		// ends a wait for pictures. At the top level it closes this tab, or leaves for the main
		// screen when this is the only tab.
		if (buyChipsPop != null)
			buyChipsPop.cancel();
		else if (profile != null)
			profile.onBackPress();
		else if (freeChipsPop != null)
			freeChipsPop.handleExit();
		else if (freeSpinPop != null)
			freeSpinPop.handleExit();
		else if (showAllin || showAllinHoldem || showAllinSitNGO || showClassic || showHoldem || showSkip
				|| showSitNGo)
			showSitNGo = showSkip = showHoldem = showClassic = showAllinSitNGO = showAllinHoldem = showAllin = openPokerTable = false;
		else if (showNoLimitTables || showLimitTables)
			showLimitTables = showNoLimitTables = openPokerTable = false;
		else if (showTeenPatti)
			showTeenPatti = false;
		else if (showPokers)
			showPokers = false;
		else {
			// With other tabs open, only this tab closes and its music stops. Otherwise the app
			// goes back to the main screen.
			if (screen.games.size() > 1) {
				screen.closeTab(this);
				this.stopMusic();
			} else {
				casino.setScreen(new MainScreen(casino));
			}
		}
	}

	@Override
	public boolean isSlot() {
		return false;
	}

	@Override
	public boolean isRoulette() {
		return false;
	}

	/**
	 * Formats the current online or offline balance, using the same suffixes as getInKorMorB.
	 */
	private String getBalance() {
		balanceString = getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online));
		return balanceString;
	}

	/**
	 * Divides by the largest threshold the amount reaches and keeps at most one decimal ("#.#"),
	 * then adds that threshold's suffix. Example: 1234567 reaches 100000, giving 12.3L, and 25000
	 * gives 25K. Amounts below 1000, and negative ones, are shown as plain digits.
	 */
	public String getInKorMorB(long chips) {
		tempStr = "";
		if (format == null)
			format = new DecimalFormat("#.#");
		if (chips >= 10000000000000L) {
			tempStr = format.format((float) chips / 10000000000000L) + "N";
		} else if (chips >= 100000000000L) {
			tempStr = format.format((float) chips / 100000000000L) + "Kh";
		} else if (chips >= 1000000000L) {
			tempStr = format.format((float) chips / 1000000000L) + "Ar";
		} else if (chips >= 10000000) {
			tempStr = format.format((float) chips / 10000000) + "Cr";
		} else if (chips >= 100000) {
			tempStr = format.format((float) chips / 100000) + "L";
		} else if (chips >= 1000) {
			tempStr = format.format((float) chips / 1000) + "K";
		} else
			tempStr = "" + chips;
		return tempStr;
	}

	public void showToCloseAllTabs() {
		if (closeTabsPop == null) {
			closeTabsPop = new CloseTabPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					closeTabsPop = null;
				}
			}, screen);
		}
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
	public boolean isGame() {
		return false;
	}

	@Override
	public boolean touchUp(Vector3 vector3D) {
		if (enable) {
			if (connectionPop != null) {
				return true;
			}
			if (videoRewardPop != null)
				videoRewardPop.handleTouch(vector3D);
			else if (noChipsPop != null)
				noChipsPop.handleTouch(vector3D);
			else if (freeSpinPop != null)
				freeSpinPop.handleTouch(vector3D);
			else if (closeTabsPop != null)
				closeTabsPop.handleTouch(vector3D);
			else if (settingsPop != null)
				settingsPop.handleTouch(vector3D);
			else if (profile != null)
				profile.handleTouch(vector3D);
			else if (buyChipsPop != null)
				buyChipsPop.handleTouch(vector3D);
			else if (freeChipsPop != null)
				freeChipsPop.handleTouch(vector3D);
			else if (feedbackPop != null)
				feedbackPop.handleTouch(vector3D);
			else if (reviewPop != null)
				reviewPop.handleTouch(vector3D);
			else if (goodOrBadPop != null)
				goodOrBadPop.handleTouch(vector3D);
			else {
				// Checks if the touch lies in the button is so then handles
				// clicks
				if (showAllin || showAllinHoldem || showAllinSitNGO || showClassic || showHoldem || showSkip
						|| showSitNGo || showTeenPatti) {
					// Teen Patti without a chosen table type only offers the Limit and No Limit
					// buttons.
					if (showTeenPatti && !(showLimitTables || showNoLimitTables)) {
						if (limitButton.contains(vector3D))
							limitButton.setClicked();
						else if (noLimitButton.contains(vector3D))
							noLimitButton.setClicked();
					} else {
						// Tapping the front table marks it for handleClicks. Tapping another table
						// only turns the ring so that table comes to the front; a second tap is
						// then needed to join.
						if (tableButtons[tableIndex].contains(vector3D)) {
							tableButtons[tableIndex].setClicked();
							return true;
						}
						for (int i = 0; i < tableButtons.length; i++) {
							if (tableButtons[i].contains(vector3D)) {
								tableIndex = i;
								moveButtons();
								return true;
							}
						}
					}
				} else {
					if (!showPokers) {
						for (int i = 0; i < buttons.length; i++) {
							// A game button acts on the first tap: it is marked clicked and also
							// turned to the front, so handleClicks opens it while the ring is
							// still moving.
							if (buttons[i].contains(vector3D)) {
								gameIndex = i;
								buttons[i].setClicked();
								moveTournaments();
								return true;
							}
						}
					} else {
						for (int i = 0; i < pokerButtons.length; i++) {
							if (pokerButtons[i].contains(vector3D)) {
								pokerIndex = i;
								pokerButtons[i].setClicked();
								moveTournaments();
								return true;
							}
						}
					}
				}
				// The bottom bar and profile are only checked if no ring button took the touch.
				if (profileFrame.contains(vector3D))
					profileFrame.setClicked();
				else if (buyChips.contains(vector3D))
					buyChips.setClicked();
				else if (freeChips.contains(vector3D))
					freeChips.setClicked();
				else if (settings.contains(vector3D))
					settings.setClicked();
				else if (freeSpinner.contains(vector3D))
					freeSpinner.setClicked();
				else if (chipBar.contains(vector3D))
					chipBar.setClicked();
			}
		}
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

	private void openProfile() {
		// Gets the stage and multiplexer like FreeChips. On close, it rebuilds the avatar sprite
		// if the selection no longer matches it, using the same 94% centred bounds as setSprite.
		if (profile == null) {
			profile = new Profile(CasinoStore.getInstance().getStage(), null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					profile = null;
					if (!profilePic.equals(CasinoStore.getInstance().getAllAvatar(null)
							.get(DataStore.getInstance().getSelectedAvatar()))) {
						profilePic = new Sprite(CasinoStore.getInstance().getAllAvatar(null)
								.get(DataStore.getInstance().getSelectedAvatar()));
						profilePic.setBounds(
								profileFrame.getX() + profileFrame.getWidth() / 2
										- profileFrame.getWidth() * 0.47f,
								profileFrame.getY() + profileFrame.getHeight() / 2
										- profileFrame.getHeight() * 0.47f,
								profileFrame.getWidth() * 0.94f, profileFrame.getHeight() * 0.94f);
					}

				}
			}, screen, this);
			profile.setMultiplexer(screen.multiplexer);
		}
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

	public void askGoodOrBad() {
		// A 1 in 5 chance each call, and only after at least one poker game and before a review
		// was asked for.
		if (MathUtils.random.nextInt(5) == 3) {
			if (DataStore.getInstance().getPokerPlayed(CasinoStore.getInstance().online) != 0) {
				if (!DataStore.getInstance().askedForReview())
					if (goodOrBadPop == null) {
						goodOrBadPop = new GoodBadGamePop(null, null, new DialogCloseInterface() {
							@Override
							public void makeItNull() {
								goodOrBadPop = null;
							}
						}, this);
					}
			}
		}
	}

	@Override
	public void swipeRight() {
		// Swipes are ignored while any of these popups is open.
		if (videoRewardPop == null && noChipsPop == null && freeSpinPop == null && closeTabsPop == null
				&& settingsPop == null && profile == null && buyChipsPop == null && freeChipsPop == null
				&& goodOrBadPop == null && reviewPop == null && feedbackPop == null) {
			// In a table list, the ring moves forward one table and wraps from 9 to 0. Swipes
			// during a table tween are dropped, because moveButtons would ignore them anyway.
			if (showAllin || showAllinHoldem || showAllinSitNGO || showClassic || showHoldem || showSkip || showSitNGo || showLimitTables || showNoLimitTables) {
				if (!buttonAnimation) {
					tableIndex = (tableIndex + 1) % tableButtons.length;

					moveButtons();
				}
			} else {
				if (!showPokers) {
					gameIndex = (gameIndex + 1) % buttons.length;
				} else {
					pokerIndex = (pokerIndex + 1) % pokerButtons.length;
				}
				moveTournaments();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void moveButtons(MyButton[] buttons, int start) {
		Timeline animation = Timeline.createParallel();
		for (int i = 0; i < buttons.length; i++) {
			animation.push(Tween.to(buttons[i].getSprite(), SpriteAccessor.POSITION, 0.25f).target(
					400 - buttons[0].getWidth() / 2 + (i - start) * 500, buttons[0].getY()));
			animation.push(Tween.to(buttons[i].getSprite(), SpriteAccessor.SCALE, 0.25f).target(i==start?1:0.75f,i==start?1:0.75f));
		}

		animation.start(CasinoStore.getInstance().getTweenManager());
	}

	@Override
	public void swipeLeft() {
		if (videoRewardPop == null && noChipsPop == null && freeSpinPop == null && closeTabsPop == null
				&& settingsPop == null && profile == null && buyChipsPop == null && freeChipsPop == null
				&& goodOrBadPop == null && reviewPop == null && feedbackPop == null) {
			if (showAllin || showAllinHoldem || showAllinSitNGO || showClassic || showHoldem || showSkip || showSitNGo || showLimitTables || showNoLimitTables) {
				if (!buttonAnimation) {
					if (tableIndex != 0)
						tableIndex--;
					else
						tableIndex = tableButtons.length - 1;
					moveButtons();

				}
			} else {
				if (!showPokers) {
					if (gameIndex != 0)
						gameIndex--;
					else
						gameIndex = buttons.length - 1;
				} else {
					if (pokerIndex != 0)
						pokerIndex--;
					else
						pokerIndex = pokerButtons.length - 1;
				}
				moveTournaments();
			}
		}
	}

	/**
	 * Tweens the game ring or the poker ring, whichever is showing, so that the button at the
	 * selected index moves to slot 0. Example: gameIndex 3 sends button 3 to slot 0, button 4 to
	 * slot 1 and button 0 to slot 2. Each tween lasts 0.5.
	 */
	private void moveTournaments() {
		System.out.println("NewMainScreen.moveTournaments()");
		int index;
		float[] scale;
		Vector2[] position;
		Timeline animation = Timeline.createParallel();
		if (showPokers) {
			index = pokerIndex;
			tempButtons = pokerButtons;
			scale = pokerScale;
			position = pokerPositions;
		} else {
			index = gameIndex;
			tempButtons = buttons;
			scale = gameScale;
			position = gamePositions;
		}
		for (int i = index; i < tempButtons.length + index; i++) {
			// The SCALE tween is given the slot's scale. The POSITION tween below is given the slot's
			// corner, which is the slot centre minus half the button size.
			animation.push(Tween.to(tempButtons[i % tempButtons.length].getSprite(), SpriteAccessor.SCALE, 0.5f).target(scale[i - index],
					scale[i - index]));
			animation.push(Tween.to(tempButtons[i % tempButtons.length].getSprite(), SpriteAccessor.POSITION, 0.5f)
					.target(position[i - index].x - tempButtons[i % tempButtons.length].getWidth() / 2,
							position[i - index].y - tempButtons[i % tempButtons.length].getHeight() / 2));
		}
		animation.start(CasinoStore.getInstance().getTweenManager())
				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// When the tweens complete, the final sprite scale is stored as each
						// button's scale factor.
						if (type == COMPLETE) {
							for (int i = 0; i < tempButtons.length; i++) {
								tempButtons[i].setScaleFactor(tempButtons[i].getSprite().getScaleX());
							}
						}
					}
				});
	}

	/**
	 * Turns the table ring so that tableIndex is in front. buttonAnimation blocks a second turn,
	 * and also stops dealers and labels from being drawn, until the tweens complete.
	 */
	private void moveButtons() {
		if (!buttonAnimation) {
			buttonAnimation = true;
			Timeline animation = Timeline.createParallel();
			int index = tableIndex;
			tempButtons = tableButtons;
			float[] scale = pokerTableScale;
			Vector2[] position = pokerTablePositions;
			for (int i = index; i < tempButtons.length + index; i++) {
				animation.push(Tween.to(tempButtons[i % tempButtons.length].getSprite(), SpriteAccessor.SCALE, 0.5f)
						.target(scale[i - index], scale[i - index]));
				animation.push(Tween.to(tempButtons[i % tempButtons.length].getSprite(), SpriteAccessor.POSITION, 0.5f)
						.target(position[i - index].x - tempButtons[i % tempButtons.length].getWidth() / 2,
								position[i - index].y - tempButtons[i % tempButtons.length].getHeight() / 2));
			}
			animation.start(CasinoStore.getInstance().getTweenManager())
					.setCallback(new TweenCallback() {

						@Override
						public void onEvent(int type, BaseTween<?> source) {
							// Stores the settled scales and gives the table now in slot i the text
							// height pokerTextY[i], then allows turning and dealer drawing again.
							if (type == COMPLETE) {
								for (int i = 0; i < tempButtons.length; i++) {
									tempButtons[i].setScaleFactor(tempButtons[i].getSprite().getScaleX());
									tempButtons[(tableIndex + i) % tempButtons.length].setCustomHeight(pokerTextY[i]);
								}
								buttonAnimation = false;
							}
						}
					});

		}
	}

	@Override
	public void openConfirmationPop(boolean show) {
	}

	@Override
	public void exitToLobby() {
	}

	@Override
	public void closeTab() {
	}

	@Override
	public void startVideo() {
		System.out.println("StartVideo()<<<<<<<-----------------");
		casino.playAd(this);
	}

	@Override
	public boolean canShowAd() {
		return casino.canShowVideo();
	}

	@Override
	public String getName() {
		return "LOBBY";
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
	 * A completed video credits 2500 and a skipped one (isCompleted false) nothing. The reward pop
	 * is created on the next render through showVideoRewardPop.
	 */
	@Override
	public void onVideoCompleted(String rewardItemKey, boolean isCompleted) {
		if (!isCompleted)
			return;
		showVideoRewardPop = true;
		DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + 2500,
				CasinoStore.getInstance().online);
		screen.updateBalance(2500L);

	}

	/**
	 * Consumes the flag set by onVideoCompleted during a render. If a reward popup is already
	 * open, the flag is still cleared and no second popup is made.
	 */
	private void showVideoRewardPop() {
		if (showVideoRewardPop) {
			showVideoRewardPop = false;
			if (videoRewardPop == null)
				videoRewardPop = new VideoRewardPop(null, null, new DialogCloseInterface() {
					@Override
					public void makeItNull() {
						videoRewardPop = null;
					}
				}, this);
		}
	}

	@Override
	public void onVideoStarted() {
	}

	/**
	 * Opens the review and feedback popups at most once while each is open; they pass their
	 * choices back through takeReview, takeFeedback and shareApp.
	 */
	public void askForReview() {
		if (reviewPop == null)
			reviewPop = new ReviewPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					reviewPop = null;
				}
			}, this);
	}

	public void askForFeedback() {
		if (feedbackPop == null)
			feedbackPop = new FeedbackPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					feedbackPop = null;
				}
			}, this);
	}

	public void takeFeedback() {
		casino.takeFeedback();
	}

	public void takeReview() {
		casino.openApp("https://play.google.com/store/apps/details?id=com.example.poker");
	}

	public void shareApp() {
		casino.shareApp();
	}
}

/*
 * Hosts up to four game tabs in `games` and switches between showing the enabled tab full-screen
 * and showing every tab shrunk into a 2x2 grid when `fourScreen` is set. Input comes through an
 * InputMultiplexer that holds the gesture detector ahead of this screen. `touchUp` only sets
 * clicked flags on the header and grid buttons, and the next `render` acts on them in
 * `handleClicks` after drawing. Tab changes go through `startGame`, `addTab`, `enableTab`,
 * `closeTab` and `closeAllTabs`. When online, stats are posted with `updateData`, and balance
 * changes are gathered into one pending BalanceTransaction that `render` sends.
 */
package com.drarato.teenpatti.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.games.Player;
import com.drarato.teenpatti.games.PokerGame;
import com.drarato.teenpatti.games.TeenPatti;
import com.drarato.teenpatti.games.TeenPattiPlayer;
import com.drarato.teenpatti.interfaces.MultiScreen;
import com.drarato.teenpatti.interfaces.OnResponseListener;

import java.util.HashMap;
import java.util.Vector;

public class GameScreen implements Screen, InputProcessor, GestureDetector.GestureListener {
	/**
	 * Tab order is also the order of the header labels and the grid cells, and it indexes
	 * `cameraPos`; `addTab` keeps the size at four or fewer.
	 */
	public Vector<MultiScreen> games = new Vector<MultiScreen>();
	private MyButton fourButton1, fourButton2, fourButton3, fourButton4;
	private MyButton addFourButton1, addFourButton2, addFourButton3;
	private MyButton fourMode;
	private Sprite fourCol;
	/**
	 * When true, `render` draws the 2x2 grid, `touchUp` checks grid buttons instead of forwarding
	 * touches, and `fling` is ignored.
	 */
	private boolean fourScreen;
	private MyButton backButton;
	private String gameName;
	private MyButton addButton;
	Casino casino;
	/**
	 * Reused by `touchUp`, `touchDragged` and `anyTabClicked` so that a touch point is unprojected
	 * into camera space once and then shared.
	 */
	private Vector3 in;
	private TextureRegion[][] smallCards;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	public InputMultiplexer multiplexer;
	private Sprite header;
	private Sprite label;
	private BitmapFont headerFont;
	/**
	 * Null until the first `updateBalance` call while online; later diffs are added to the same
	 * object.
	 */
	private BalanceTransaction moneyToBeUpdated;

	/**
	 * One secondary camera position per grid cell, indexed by tab position; its four entries match
	 * the four-tab limit.
	 */
	private Vector2 cameraPos[] = new Vector2[] { new Vector2(815, 25),new Vector2(0, 27), new Vector2(815, 528),  new Vector2(0, 528) };

	/**
	 * Starts with a single enabled GameChooser tab and installs the multiplexer as the global
	 * input processor, so gestures are offered to the detector before the raw handlers below.
	 */
	public GameScreen(Casino casino) {
		in = new Vector3();
		this.casino = casino;
		this.camera = CasinoStore.getInstance().getCamera();
		this.batch = CasinoStore.getInstance().getSpriteBatch();
		games.add(new GameChooser(this, casino));
		games.lastElement().enable();
		((GameChooser) games.lastElement()).askGoodOrBad();
		GestureDetector gestureDetector = new GestureDetector(this);
		multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(gestureDetector);
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);
		setSprite();
		setFonts();
		
	}

	private void setFonts() {
		headerFont = setFont(28, Color.BLACK);
	}

	/**
	 * Builds the header widgets and the grid overlay. The four transparent grid buttons tile the
	 * screen as top-left, top-right, bottom-left and bottom-right, matching tab indices 0 to 3.
	 * Each "+" button sits over the cell a new tab would fill next: cells 1, 2 and 3.
	 */
	private void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		label = atlas.createSprite("selected_tab");
		label.setSize(125, 35);
		addButton = new MyButton(atlas.createSprite("add_tab"), null, "", true, false);
		addButton.setSize(35, 35);
		header = atlas.createSprite("header");
		header.setPosition(0, 440);
		backButton = new MyButton(atlas.createSprite("Back button"), null, "", true, false);
		backButton.setPosition(2, 480 - backButton.getHeight() - 2);
		// Card faces are 47x36 cells in a grid; draw code indexes them as [suit - 1][val - 1].
		smallCards = atlas.createSprite("small cards").split(47, 36);
		for (int i = 0; i < smallCards.length; i++) {
			for (int j = 0; j < smallCards[i].length; j++) {
				smallCards[i][j].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}
		fourMode = new MyButton(atlas.createSprite("four button"), null, "", true, false);
		fourMode.setPosition(760, 442.5f);

		fourCol = atlas.createSprite("four");
		Sprite alphaSprite = atlas.createSprite("button");
		alphaSprite.setSize(397.5f, 217);
		alphaSprite.setColor(0f, 0f, 0f, 0f);
		Sprite alphaSprite1 = atlas.createSprite("button");
		alphaSprite1.setSize(397.5f, 217);
		alphaSprite1.setColor(0f, 0f, 0f, 0.25f);
		fourButton1 = new MyButton(alphaSprite, alphaSprite1, "", false, false);
		fourButton2 = new MyButton(alphaSprite, alphaSprite1, "", false, false);
		fourButton3 = new MyButton(alphaSprite, alphaSprite1, "", false, false);
		fourButton4 = new MyButton(alphaSprite, alphaSprite1, "", false, false);
		fourButton1.setAlphaFactor(0);
		fourButton2.setAlphaFactor(0);
		fourButton3.setAlphaFactor(0);
		fourButton4.setAlphaFactor(0);
		fourButton1.setPosition(0, 223);
		fourButton2.setPosition(402.5f, 223);
		fourButton3.setPosition(0, 0);
		fourButton4.setPosition(402.5f, 0);
		
		addFourButton1 = new MyButton(atlas.createSprite("sbg"), null, "", true, false);
		addFourButton2 = new MyButton(atlas.createSprite("sbg"), null, "", true, false);
		addFourButton3 = new MyButton(atlas.createSprite("sbg"), null, "", true, false);
		addFourButton1.setColor(Color.FIREBRICK);
		addFourButton2.setColor(Color.FIREBRICK);
		addFourButton3.setColor(Color.FIREBRICK);
		addFourButton1.setBounds(400, 220, 400, 220);
		addFourButton2.setBounds(0, 0, 400, 220);
		addFourButton3.setBounds(400, 0, 400, 220);
		addFourButton1.setText("+", setFont(200, Color.GRAY));
		addFourButton2.setText("+", setFont(200, Color.GRAY));
		addFourButton3.setText("+", setFont(200, Color.GRAY));
	}

	/**
	 * Each call creates a new font from CasinoStore, so every "+" button gets its own font rather
	 * than a shared one.
	 */
	public BitmapFont setFont(int size, Color color) {
		BitmapFont bf = CasinoStore.getNewFont(size);
		bf.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		bf.setColor(color);
		return bf;
	}

	/**
	 * Sends only when online. Every stat is read with the argument true and sent as a string under
	 * its server field name; the reply is only printed.
	 */
	public void updateData() {
		if (CasinoStore.getInstance().online) {
			HashMap<String, String> request = new HashMap<String, String>();
			request.put("uid", DataStore.getInstance().getUID());
			request.put("bal", "" + DataStore.getInstance().getAmount(true));
			request.put("points", "" + DataStore.getInstance().getPoints(true));
			request.put("blackjack_played", "" + DataStore.getInstance().getBlackjackPlayed(true));
			request.put("poker_played", "" + DataStore.getInstance().getPokerPlayed(true));
			request.put("roulette_played", "" + DataStore.getInstance().getRoulettePlayed(true));
			request.put("slots_played", "" + DataStore.getInstance().getSlotMachinePlayed(true));
			request.put("blackjack_won", "" + DataStore.getInstance().getBlackjackWon(true));
			request.put("poker_won", "" + DataStore.getInstance().getPokerWon(true));
			request.put("roulette_won", "" + DataStore.getInstance().getRouletteWon(true));
			request.put("slots_won", "" + DataStore.getInstance().getSlotMachineWon(true));
			request.put("blackjack_total_earning", "" + DataStore.getInstance().getBlackjackEarning(true));
			request.put("poker_total_earning", "" + DataStore.getInstance().getPokerEarning(true));
			request.put("roulette_total_earning", "" + DataStore.getInstance().getRouletteEarning(true));
			request.put("slots_total_earning", "" + DataStore.getInstance().getSlotMachineEarning(true));
			request.put("blackjack_highest_win", "" + DataStore.getInstance().getBlackjackHighestEarning(true));
			request.put("poker_highest_win", "" + DataStore.getInstance().getPokerHighestEarning(true));
			request.put("roulette_highest_win", "" + DataStore.getInstance().getRouletteHighestEarning(true));
			request.put("slots_highest_win", "" + DataStore.getInstance().getSlotMachineHighestEarning(true));
			request.put("blackjacks", "" + DataStore.getInstance().getBlackjacks(true));
			request.put("blackjack_busts", "" + DataStore.getInstance().getBlackjackBusts(true));
			request.put("blackjack_streak", "" + DataStore.getInstance().getBlackjackLongestStreak(true));
			request.put("poker_streak", "" + DataStore.getInstance().getPokerLongestStreak(true));
			request.put("sit_n_go_won", "" + DataStore.getInstance().getSitNGoWon(true));
			request.put("allin_won", "" + DataStore.getInstance().getAllinWon(true));
			request.put("royal_flush", "" + DataStore.getInstance().getRoyalFlush(true));
			request.put("straight_flush", "" + DataStore.getInstance().getStraightFlush(true));
			request.put("four_of_a_kind", "" + DataStore.getInstance().getFourOfAKind(true));
			request.put("full_house", "" + DataStore.getInstance().getFullHouse(true));
			request.put("flush", "" + DataStore.getInstance().getFlush(true));
			request.put("straight", "" + DataStore.getInstance().getStraight(true));
			casino.setRequest(request, "casinoupdate.php", new OnResponseListener() {
				@Override
				public void onResponse(String response) {
					System.out.println(response);
					if (response != null && response.length() == 0) {

					}
				}
			});
		}
	}

	@Override
	public void show() {
	}

	/**
	 * The new screen is enabled first. Roulette and slots go through their own placement rules.
	 * Any other game takes the caller's slot, and the outgoing screen is disabled and its stats
	 * are pushed if it was a game.
	 */
	public void startGame(MultiScreen currentGame, MultiScreen gameToStart) {
		gameToStart.enable();
		if (gameToStart.isRoulette() || gameToStart.isSlot()) {
			if (gameToStart.isRoulette()) {
				openRoulette(currentGame, gameToStart);
			} else {
				openSlots(currentGame, gameToStart);
			}
		} else {
			currentGame.disable();
			if (currentGame.isGame())
				updateData();
			games.set(games.indexOf(currentGame), gameToStart);
		}
	}

	/**
	 * With more tabs open, an existing slots tab is reused. Otherwise slots goes right after
	 * roulette, or to the front, and the calling tab is removed. Example: [Poker, Chooser] opened
	 * from Chooser gives [Slots, Poker, Chooser], then [Slots, Poker].
	 */
	private void openSlots(MultiScreen currentGame, MultiScreen gameToStart) {
		if (games.size() == 1) {
			currentGame.disable();
			if (currentGame.isGame())
				updateData();
			games.set(games.indexOf(currentGame), gameToStart);
		} else {
			int slotsIndex = slotsAlreadyAvailable();
			if (slotsIndex != -1) {
				enableTab(slotsIndex);
			} else if (rouletteAlreadyAvailable() != -1) {
				// Index 1 assumes roulette holds index 0, which `openRoulette` gives it by
				// inserting at the front.
				games.add(1, gameToStart);
				currentGame.disable();
				if (currentGame.isGame())
					updateData();
				games.remove(currentGame);
			} else {
				games.add(0, gameToStart);
				currentGame.disable();
				if (currentGame.isGame())
					updateData();
				games.remove(currentGame);
			}
		}
	}

	private int slotsAlreadyAvailable() {
		for (int i = 0; i < games.size(); i++) {
			if (games.get(i).isSlot()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Same scheme as `openSlots`, except roulette is always inserted at index 0 when it is not
	 * already open.
	 */
	private void openRoulette(MultiScreen currentGame, MultiScreen gameToStart) {
		if (games.size() == 1) {
			currentGame.disable();
			if (currentGame.isGame())
				updateData();
			games.set(games.indexOf(currentGame), gameToStart);
		} else {
			int rouletteIndex = rouletteAlreadyAvailable();
			if (rouletteIndex != -1) {
				enableTab(rouletteIndex);
			} else {
				games.add(0, gameToStart);
				currentGame.disable();
				if (currentGame.isGame())
					updateData();
				games.remove(currentGame);
			}
		}
	}

	private int rouletteAlreadyAvailable() {
		for (int i = 0; i < games.size(); i++) {
			if (games.get(i).isRoulette()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Disabled tabs render first and the enabled one renders last, so it ends up on top. If no tab
	 * is enabled, enabledIndex stays 0 and tab 0 is drawn twice.
	 */
	@Override
	public void render(float delta) {
		// Tweens advance before any tab draws, so every tab sees the same animation state this
		// frame.
		CasinoStore.getInstance().getTweenManager().update(delta);
		if (!fourScreen) {
			int enabledIndex = 0;
			for (int i = 0; i < games.size(); i++) {
				if (!games.get(i).isEnable())
					games.get(i).render(delta);
				else
					enabledIndex = i;
			}
			games.get(enabledIndex).render(delta);
		} else {
			for (int i = 0; i < games.size(); i++) {
				games.get(i).renderSmall(delta);
			}
			batch.begin();
			// The free cell right after the last tab gets the full "+" button; cells beyond it get
			// only the bare sprite. Example: with one tab, cell 1 has the "+" button, while cells
			// 2 and 3 show plain sprites.
			if (games.size() == 1)
				addFourButton1.draw(batch);
			if (games.size() == 2)
				addFourButton2.draw(batch);
			else if (games.size() < 3)
				addFourButton2.getSprite().draw(batch);
			if (games.size() == 3)
				addFourButton3.draw(batch);
			else if (games.size() < 4)
				addFourButton3.getSprite().draw(batch);
			batch.end();
		}

		// The header is drawn in a second batch so that it lies over whatever the tabs drew.
		batch.begin();
		if (fourScreen) {
			fourCol.draw(batch);
			fourButton1.getSprite().draw(batch);
			fourButton2.getSprite().draw(batch);
			fourButton3.getSprite().draw(batch);
			fourButton4.getSprite().draw(batch);
		}
		header.draw(batch);
		fourMode.getSprite().draw(batch);
		for (int i = 0; i < games.size(); i++) {
			
			// One label sprite is shared by all tabs, so alpha, position and tint are set again
			// before each draw.
			if(!games.get(i).isEnable())
				label.setAlpha(0.75f);
			else
				label.setAlpha(0.95f);
			// Tab x = (i+1)*15 + 2.5*backWidth + 125*i; e.g. tab 1 is 30 + 2.5*backWidth + 125. y
			// = 460 - 17.5 = 442.5.
			label.setPosition(((i + 1) * 15) + (backButton.getWidth() * 2.5f) + (label.getWidth() * i),
					460 - (label.getHeight() / 2));
			// Stored in a field because `drawGameName` reads it instead of taking a parameter.
			gameName = games.get(i).getName();
			if (gameName.equals("POKER")) {
				drawPoker(i);
			} else if (gameName.equals("3 PATTI")) {
				drawTeenPatti(i);
			} else {
				label.draw(batch);
				drawGameName();
			}
		}
		if (games.size() < 4) {
			// Placed where the next label would start, shifted 12 to the left; hidden once four
			// tabs exist.
			addButton.setPosition(((games.size() + 1) * 15) + (backButton.getWidth() * 2.5f)
					+ (label.getWidth() * games.size()) - 12, 460 - (label.getHeight() / 2));
			addButton.getSprite().draw(batch);
			
		}
		backButton.getSprite().draw(batch);
		batch.end();
		// Runs after drawing, so clicks flagged by `touchUp` since the last frame take effect now.
		handleClicks();
		if(moneyToBeUpdated!=null){
			if(moneyToBeUpdated.requestToSend())
				moneyToBeUpdated.sendRequest(casino, this);
		}
	}

	/**
	 * Cards replace the name only while the player is in a started hand and has not packed. On the
	 * player's turn the label takes the game's colour, if any, and the old colour is restored
	 * afterwards because the sprite is shared.
	 */
	private void drawTeenPatti(int i) {
		TeenPattiPlayer player = ((TeenPatti) games.get(i)).player;
		if (player != null && !player.packed && ((TeenPatti) games.get(i)).startGame) {
			if (((TeenPatti) games.get(i)).isPlayerTurn()) {
				// Copied so the saved value is not changed by the `setColor` call that follows.
				Color labelColor = label.getColor().cpy();
				Color col = ((TeenPatti) games.get(i)).getColor();
				label.setColor(col != null ? col : labelColor);
				label.draw(batch);
				label.setColor(labelColor);
			} else {
				label.draw(batch);
			}
			drawTeenPattiPlayerCards(player);
		} else {
			label.draw(batch);
			drawGameName();
		}
	}

	private void drawPoker(int i) {
		Player player = ((PokerGame) games.get(i)).player;
		if (player != null && !player.folded && ((PokerGame) games.get(i)).startGame) {
			if (((PokerGame) games.get(i)).isPlayerTurn()) {
				Color labelColor = label.getColor().cpy();
				Color col = ((PokerGame) games.get(i)).getColor();
				label.setColor(col != null ? col : labelColor);
				label.draw(batch);
				label.setColor(labelColor);
			} else {
				label.draw(batch);
			}
			drawPlayerCards(player);
		} else {
			label.draw(batch);
			drawGameName();
		}
	}

	public void showConnectionError() {
		for (int i = 0; i < games.size(); i++) {
			games.get(i).showConnectionError();
		}
	}

	public void closeConnectionError() {
		for (int i = 0; i < games.size(); i++) {
			games.get(i).closeConnectionError();
		}
	}

	/**
	 * The first card sits 45 left of the label centre and any further card at the centre. With a
	 * 125-wide label, two cards land at x+17.5 and x+62.5, drawn full size.
	 */
	private void drawPlayerCards(Player player) {
		for (int j = 0; j < player.cards.size(); j++) {
			batch.draw(smallCards[player.cards.get(j).suit - 1][player.cards.get(j).val - 1],
					label.getX() + (label.getWidth() / 2) + (j > 0 ? 0 : -45), label.getY());
		}
	}

	private void drawTeenPattiPlayerCards(TeenPattiPlayer player) {
		// A blind player's cards are not shown; the game name is drawn instead.
		if (player.blind) {
			drawGameName();
		} else {
			for (int j = 0; j < player.cards.size(); j++) {
				// Cards are scaled to 35 wide and spaced 35 apart, starting 52.5 left of centre;
				// three cards land at x+10, x+45 and x+80.
				batch.draw(smallCards[player.cards.get(j).suit - 1][player.cards.get(j).val - 1],
						label.getX() + (label.getWidth() / 2) - 52.5f + (j * 35), label.getY(), 35, 27.05f);
			}
		}
	}

	private void drawGameName() {
		// Centred horizontally on the current label position, with the baseline at three quarters
		// of the label height.
		headerFont.draw(batch, gameName, label.getX() + (label.getWidth() / 2)
				- (MFont.getWidth(headerFont, gameName) / 2), label.getY() + (label.getHeight() * 0.75f));
	}

	/**
	 * The checks are an else-if chain, so at most one flagged button is acted on per frame, in
	 * this priority order.
	 */
	private void handleClicks() {
		if (addButton.isClicked()) {
			addTab();
		} else if (backButton.isClicked()) {
			if (fourScreen) {
				fourScreen = false;
			} else {
				for (int i = 0; i < games.size(); i++) {
					if (games.get(i).isEnable()) {
						games.get(i).openExitPop();
					}
				}
			}
		} else if (fourMode.isClicked()) {
			// On entering grid mode, each tab's small view is moved to the camera position for its
			// index.
			fourScreen = !fourScreen ? true : false;
			if(fourScreen)
				for(int i=0;i<games.size();i++)
					games.get(i).setSecondaryCameraPosition(cameraPos[i]);
		} else if (fourButton1.isClicked()) {
			enableTab(0);
			fourScreen = false;
		} else if (fourButton2.isClicked()) {
			enableTab(1);
			fourScreen = false;
		} else if (fourButton3.isClicked()) {
			enableTab(2);
			fourScreen = false;
		} else if (fourButton4.isClicked()) {
			enableTab(3);
			fourScreen = false;
		} else if (addFourButton1.isClicked()) {
			// The new tab is appended, so its index equals the old size; `fourScreen` is left as
			// it is, so the grid stays open.
			addTab();
			games.lastElement().setSecondaryCameraPosition(cameraPos[1]);
		} else if (addFourButton2.isClicked()) {
			addTab();
			games.lastElement().setSecondaryCameraPosition(cameraPos[2]);
		} else if (addFourButton3.isClicked()) {
			addTab();
			games.lastElement().setSecondaryCameraPosition(cameraPos[3]);
		}
	}

	/**
	 * The new chooser is appended and becomes the only enabled tab; at four tabs nothing happens.
	 */
	private void addTab() {
		if (games.size() != 4) {
			games.add(new GameChooser(this, casino));
			for (int i = games.size() - 2; i >= 0; i--) {
				games.get(i).disable();
			}
			games.lastElement().enable();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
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
	 * Touch coordinates are converted to world space with the shared camera. The back button wins
	 * outright. A hit on the four-mode or add button still goes on to the grid checks, while a
	 * tab-strip hit stops there.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		in.set(screenX, screenY, 0);
		camera.unproject(in);
		if (backButton.contains(in)) {
			backButton.setClicked();
			return true;
		}
		if (fourMode.contains(in)) {
			fourMode.setClicked();
		} else if (games.size() < 4 && addButton.contains(in)) {
			addButton.setClicked();
		} else if (anyTabClicked()) {
			return true;
		}
		if (fourScreen) {
			// Grid cells are accepted only if a tab exists there, and "+" cells only when they are
			// the next free slot, matching what `render` draws.
			if (fourButton1.contains(in)) {
				fourButton1.setClicked();
			} else if (games.size() >= 2 && fourButton2.contains(in)) {
				fourButton2.setClicked();
			} else if (games.size() >= 3 && fourButton3.contains(in)) {
				fourButton3.setClicked();
			} else if (games.size() == 4 && fourButton4.contains(in)) {
				fourButton4.setClicked();
			} else if(games.size() == 1 && addFourButton1.contains(in)) {
				addFourButton1.setClicked();
			} else if(games.size() == 2 && addFourButton2.contains(in)) {
				addFourButton2.setClicked();
			} else if(games.size() == 3 && addFourButton3.contains(in)) {
				addFourButton3.setClicked();
			}
		} else {
			// Outside grid mode the release goes to every tab, enabled or not.
			for (int i = 0; i < games.size(); i++) {
				games.get(i).touchUp(in);
			}
			return false;
		}
		return true;
	}

	/**
	 * Moves the shared label to each tab's strip position, from y 440 to 475, and enables the
	 * first tab whose rectangle holds the touch.
	 */
	private boolean anyTabClicked() {
		for (int i = 0; i < games.size(); i++) {
			label.setPosition(((i + 1) * 15) + (backButton.getWidth() * 2.5f) + (label.getWidth() * i),
					475 - (label.getHeight()));
			if (label.getBoundingRectangle().contains(in.x, in.y)) {
				System.out.println("Clicked="+i);
				enableTab(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Also leaves grid mode, so choosing a tab from anywhere shows it full-screen.
	 */
	private void enableTab(int index) {
		for (int i = 0; i < games.size(); i++) {
			if (index != i) {
				games.get(i).disable();
			}
		}
		games.get(index).enable();
		fourScreen = false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		in.set(screenX, screenY, 0);
		camera.unproject(in);
		// Forwards world coordinates, truncated to int, to every tab.
		for (int i = 0; i < games.size(); i++) {
			games.get(i).touchDragged((int)in.x, (int)in.y, pointer);
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		// Only the vertical amount is passed to the int overload.
		return scrolled((int) amountY);
	}

	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// A positive x velocity calls `swipeLeft` on the enabled tab; zero or negative calls
		// `swipeRight`. The gesture is reported as handled even in grid mode.
		if (!fourScreen) {
			if (velocityX > 0) {
				for (int i = 0; i < games.size(); i++) {
					if (games.get(i).isEnable()) {
						games.get(i).swipeLeft();
					}
				}

			} else {
				for (int i = 0; i < games.size(); i++) {
					if (games.get(i).isEnable()) {
						games.get(i).swipeRight();
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	/**
	 * The last remaining tab is never removed; it is replaced by a new chooser through
	 * `startGame`. Otherwise the tab before the closed one is enabled, or the new first tab when
	 * index 0 was closed. Example: closing index 2 of three enables index 1.
	 */
	public void closeTab(MultiScreen multiScreen) {
		if (games.size() == 1) {
			startGame(multiScreen, new GameChooser(this, casino));
		} else {
			int index = games.indexOf(multiScreen);
			games.remove(multiScreen);
			if (index != 0) {
				games.get(index - 1).enable();
			} else {
				games.get(0).enable();
			}
		}
	}


	@Override
	public void pinchStop() {
	}

	/**
	 * Logging out is allowed only with one tab. Otherwise the chooser is asked to prompt the
	 * player to close the others.
	 */
	public void logout(GameChooser gameChooser) {
		if (games.size() == 1) {
			casino.setScreen(new MainScreen(casino));
			if (CasinoStore.getInstance().online) {
				// When online, the ids are reset to "0" after switching to the main screen.
				if (DataStore.getInstance().getFBId().equals("0") == false)
					DataStore.getInstance().setFBid("0");
				DataStore.getInstance().setUID("0");
			}
		} else {
			gameChooser.showToCloseAllTabs();
		}
	}

	public void closeAllTabs() {
		boolean homeScreenEnabled = false;
		// Walks backwards so removals do not shift indices still to be visited. Non-game tabs are
		// dropped. Each game tab gets its exit popup, and only the highest-indexed one stays
		// enabled.
		for (int i = games.size() - 1; i >= 0; i--) {
			if (!games.get(i).isGame()) {
				games.remove(i);
			} else {
				games.get(i).openExitPop();
				if (!homeScreenEnabled) {
					games.get(i).enable();
					homeScreenEnabled = true;
				} else {
					games.get(i).disable();
				}
			}
		}
		// Leaves for the main screen only when every tab was a non-game tab and has been removed.
		if (games.size() == 0) {
			casino.setScreen(new MainScreen(casino));
			if (CasinoStore.getInstance().online) {
				if (DataStore.getInstance().getFBId().equals("0") == false)
					DataStore.getInstance().setFBid("0");
				DataStore.getInstance().setUID("0");
			}
		}
	}

	/**
	 * Offline diffs are dropped. Online, the first diff creates the pending transaction and later
	 * ones add to it until `render` sends it.
	 */
	public void updateBalance(long diff) {
		if(CasinoStore.getInstance().online)
		if(moneyToBeUpdated==null)
		{
			moneyToBeUpdated = new BalanceTransaction(diff);
		}else{
			moneyToBeUpdated.addAmount(diff);
		}
	}
}

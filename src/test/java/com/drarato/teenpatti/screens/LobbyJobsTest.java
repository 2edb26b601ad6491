/*
 * Checks start-up and lobby behaviour offline: the daily spin at launch, the OFFLINE button, ad
 * banners, the back button, swiping and picking games, table buy-ins and the turn vibration. Most
 * tests open a fresh lobby through LobbyDriver.lobby(), press world points and read the stored
 * balance or the screen's game list. create() runs a new Casino's start-up over stored spin and
 * last-played values and reads back what it left. Random draws are fixed by seeding
 * MathUtils.random with a seed found by trying RandomXS128 until its first nextInt(5) gives the
 * value wanted.
 */
package com.drarato.teenpatti.screens;

import static com.drarato.teenpatti.GdxTestSupport.onGdx;
import static com.drarato.teenpatti.GdxTestSupport.tap;
import static com.drarato.teenpatti.GdxTestSupport.waitFor;
import static com.drarato.teenpatti.screens.LobbyDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.when;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.Timer;
import com.drarato.teenpatti.desktop.DesktopPlatform;
import com.drarato.teenpatti.games.BlackjackGame;
import com.drarato.teenpatti.games.PokerGame;
import com.drarato.teenpatti.games.SlotMachine;
import com.drarato.teenpatti.games.TeenPatti;
import com.drarato.teenpatti.games.TeenPattiMode;
import com.drarato.teenpatti.games.TeenPattiPlayer;

/** Start-up and lobby jobs (J1, J4, J9-J13, J15, J31, J32), played offline. */
public class LobbyJobsTest
{
	@BeforeClass
	public static void startGame()
	{
		launch();
	}

	/** Spins and last-played time after Casino.create() over the given ones. */
	private static long[] create(int spins, final long lastPlayed)
	{
		// The spin count is set before create() because start-up only grants a spin when none are
		// left.
		spins(spins);
		return onGdx(() -> {
			DataStore d = DataStore.getInstance();
			d.setLastPlayed(lastPlayed);
			// A new Casino on the desktop platform runs the same start-up as the launcher against
			// the shared DataStore.
			new Casino(new DesktopPlatform()).create();
			return new long[] { d.getSpins(), d.getLastPlayed() };
		});
	}

	@Test
	public void j1LaunchGrantsTheDailySpin()
	{
		long before = Timer.getCurrentTime();
		spins(0);
		onGdx(() -> {
			// Two days since the last play and no spins left are both needed for the daily spin.
			DataStore.getInstance().setLastPlayed(before - 2 * Timer.ONE_DAY);
			return null;
		});
		launch();
		long[] after = onGdx(() -> new long[] { DataStore.getInstance().getSpins(), DataStore.getInstance().getLastPlayed() });
		assertEquals(1, after[0]);
		assertTrue("last played is now", after[1] >= before);
	}

	@Test
	public void dailySpinNeedsADayAndNoSpinsLeft()
	{
		// recent is a minute short of a full day, so it must grant nothing and leave the
		// last-played time alone.
		long now = Timer.getCurrentTime(), recent = now - Timer.ONE_DAY + 60000;
		assertArrayEquals(new long[] { 0, recent }, create(0, recent));
		// Three days old but with 2 spins left, start-up keeps 2 spins yet still moves the
		// last-played time to now.
		long[] kept = create(2, now - 3 * Timer.ONE_DAY);
		assertEquals(2, kept[0]);
		assertTrue("last played is now", kept[1] >= now);
	}

	@Test
	public void j4OfflineOpensTheLobby()
	{
		launch();
		// online is set first so the test shows that OFFLINE turns it off.
		onGdx(() -> CasinoStore.getInstance().online = true);
		tap(200, 240);
		waitFor("the lobby", () -> game.getScreen() instanceof GameScreen);
		final GameScreen s = (GameScreen) game.getScreen();
		onGdx(() -> {
			assertFalse(CasinoStore.getInstance().online);
			assertEquals(1, s.games.size());
			assertTrue(s.games.get(0) instanceof GameChooser);
			return null;
		});
		assertEnabled(s, 0);
	}

	@Test
	public void j31BannerShowsWhileLoadingAndHidesInTheLobby()
	{
		onGdx(() -> {
			game.setScreen(new MainScreen(casino));
			clearInvocations(casino);
			return null;
		});
		frames();
		// The main screen shows no banner before the tap; tapping OFFLINE, which shows loading,
		// does.
		assertFalse(onGdx(() -> calls("showAds")));
		press(200, 240);
		assertTrue(onGdx(() -> calls("showAds")));
		lobby(10000);
		onGdx(() -> {
			clearInvocations(casino);
			return null;
		});
		frames();
		// After a reset of the invocations, a settled lobby hides the banner and does not show it
		// again.
		assertTrue(onGdx(() -> calls("hideAds") && !calls("showAds")));
	}

	@Test
	public void j9BackUnwindsOneLevelAtATime()
	{
		lobby(10000);
		press(300, 335); // poker
		press(400, 135); // FRESH HOLD'EM
		// Each back press unwinds one level: the first two stay inside GameScreen and only the
		// third returns to the main screen.
		press(20, 460);
		press(20, 460);
		assertTrue(onGdx(() -> game.getScreen() instanceof GameScreen));
		press(20, 460);
		assertTrue(onGdx(() -> game.getScreen() instanceof MainScreen));
	}

	@Test
	public void j10RightwardSwipeBringsThePreviousGameToTheFront()
	{
		GameScreen s = lobby(10000);
		onGdx(() -> {
			// The event time is stubbed with real time so the gesture has a speed to read from the
			// swipe.
			when(Gdx.input.getCurrentEventTime()).thenAnswer(i -> System.nanoTime());
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown(200, 240, 0, 0);
			input.touchDragged(400, 240, 0);
			input.touchUp(600, 240, 0, 0);
			return null;
		});
		settle();
		press(400, 145); // the front game, now Blackjack
		assertTrue(onGdx(() -> s.games.get(0) instanceof BlackjackGame));
	}

	@Test
	public void j11PickAGameOpensIt()
	{
		GameScreen s = lobby(10000);
		press(650, 245); // slot machine, right of the front
		assertTrue(onGdx(() -> s.games.get(0) instanceof SlotMachine));
	}

	/** Poker, FRESH HOLD'EM, then the front table. */
	private static void pokerTable()
	{
		press(300, 335);
		press(400, 135);
		press(400, 100);
	}

	@Test
	public void j12PokerTableTakesTheBuyInOfTheHighestAffordableTable()
	{
		GameScreen s = lobby(25000);
		pokerTable();
		assertTrue(onGdx(() -> s.games.get(0) instanceof PokerGame));
		assertEquals(0, balance());
	}

	@Test
	public void richBalanceStartsAtTheLastTable()
	{
		GameScreen s = lobby(2000000000L);
		pokerTable();
		assertTrue(onGdx(() -> s.games.get(0) instanceof PokerGame));
		// A balance of 2000000000 pays the last table's buy-in of 1000000000.
		assertEquals(1000000000L, balance());
	}

	@Test
	public void j13NoLimitTakesTheWholeBalance()
	{
		GameScreen s = lobby(12345);
		press(400, 145); // Teen Patti
		press(575, 220); // No Limit
		TeenPattiPlayer p = onGdx(() -> ((TeenPatti) s.games.get(0)).player);
		assertEquals(0, balance());
		assertEquals(12345, (long) onGdx(() -> p.cashInHand + p.onBet));
	}

	@Test
	public void noLimitNeedsAHundredAndARefusalClearsTheChoice()
	{
		// With 99, the No Limit table is refused; with 100 it opens and takes the whole balance.
		GameScreen s = lobby(99);
		press(400, 145);
		press(575, 220);
		// A tap outside dismisses the popup, and the balance shows nothing was taken.
		press(50, 240); // outside the not-enough-chips popup
		assertEquals(99, balance());
		onGdx(() -> {
			DataStore.getInstance().setAmount(100, false);
			return null;
		});
		press(575, 220);
		assertTrue(onGdx(() -> s.games.get(0) instanceof TeenPatti));
		assertEquals(0, balance());
	}

	@Test
	public void j15NotEnoughChipsOffersFreeChips()
	{
		GameScreen s = lobby(4999);
		pokerTable();
		// 4999 cannot pay any table, so the not-enough-chips popup opens and the balance is
		// unchanged.
		assertEquals(4999, balance());
		press(525, 107); // GET FREE CHIPS
		onGdx(() -> {
			assertTrue(s.games.get(0) instanceof GameChooser);
			assertTrue("free chips open", s.multiplexer.getProcessors().contains(CasinoStore.getInstance().getStage(), true));
			return null;
		});
	}

	@Test
	public void j32VibratesWhenTheTurnReachesThePlayer()
	{
		final GameScreen s = lobby(10000);
		onGdx(() -> {
			DataStore.getInstance().setVibration(true);
			clearInvocations(casino);
			long seed = 0;
			// The first draw of nextInt(5) is 0, so the dealer takes seat 0 and the player's turn
			// comes after one bot.
			while(new RandomXS128(seed).nextInt(5) != 0)
				seed++;
			MathUtils.random.setSeed(seed); // dealer at seat 0: one bot acts, then the player
			s.startGame(s.games.get(0), new TeenPatti(casino, 10000, TeenPattiMode.NO_LIMIT, s));
			return null;
		});
		// The vibration comes from the game's own turn flow, so the test waits for it rather than
		// checking once.
		waitFor("a vibration", () -> calls("vibrate"));
	}
}

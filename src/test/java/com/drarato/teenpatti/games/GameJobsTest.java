package com.drarato.teenpatti.games;

import static com.drarato.teenpatti.GdxTestSupport.onGdx;
import static com.drarato.teenpatti.GdxTestSupport.tap;
import static com.drarato.teenpatti.GdxTestSupport.waitFor;
import static com.drarato.teenpatti.screens.LobbyDriver.balance;
import static com.drarato.teenpatti.screens.LobbyDriver.press;
import static com.drarato.teenpatti.screens.LobbyDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.MathUtils;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.interfaces.MultiScreen;
import com.drarato.teenpatti.screens.GameScreen;
import com.drarato.teenpatti.screens.LobbyDriver;

/** One test a game job, offline, in a tab of a fresh GameScreen, driven by a player's taps. */
public class GameJobsTest {

	/**
	 * Stands in for MathUtils.random: a draw with a scripted bound takes the next scripted value,
	 * every other draw stays random. Cards are drawn as nextInt(4) then nextInt(13), reels as nextInt(12).
	 */
	static class Script extends Random {
		final Map<Integer, ArrayDeque<Integer>> next = new HashMap<>();

		synchronized Script put(int bound, int... values)
		{
			for(int v : values)
				next.computeIfAbsent(bound, b -> new ArrayDeque<>()).add(v);
			return this;
		}

		/** Queues cards as suit (1..4) and value (1 ace .. 13 king) pairs. */
		Script cards(int... suitAndValue)
		{
			for(int i = 0; i < suitAndValue.length; i += 2)
				put(4, suitAndValue[i] - 1).put(13, suitAndValue[i + 1] - 1);
			return this;
		}

		@Override
		public synchronized int nextInt(int bound)
		{
			ArrayDeque<Integer> q = next.get(bound);
			return q == null || q.isEmpty() ? super.nextInt(bound) : q.poll();
		}
	}

	static final Random RANDOM = MathUtils.random;
	static Script script;
	static GameScreen screen;

	@BeforeClass
	public static void startOffline()
	{
		LobbyDriver.launch();
	}

	@Before
	public void lobby()
	{
		MathUtils.random = script = new Script();
		screen = LobbyDriver.lobby(600000);
	}

	@After
	public void restore()
	{
		MathUtils.random = RANDOM;
		onGdx(() -> {
			data().setPokerPlayed(0, false); // no rating prompt over later lobbies
			return null;
		});
	}

	static DataStore data()
	{
		return DataStore.getInstance();
	}

	/** Starts the game in the lobby's tab, as GameChooser.handleButtons does. */
	static <T extends MultiScreen> T open(Function<Casino, T> game)
	{
		return onGdx(() -> {
			T g = game.apply(LobbyDriver.casino);
			screen.startGame(screen.games.get(0), g);
			return g;
		});
	}

	/** A tap in the lobby, then its ring or table rotation ended. */
	static void lobbyTap(float x, float y)
	{
		press(x, y);
		settle();
	}

	@Test
	public void teenPattiLimitTableDealsThenThePlayerPacksAndLeaves() throws InterruptedException
	{
		int played = onGdx(() -> data().getTeenPattiPlayed(false));
		script.put(5, 0, 0, 0, 0, 0, 0); // dealer at seat 0, bots think 1 s: seat 1 acts, then the player
		lobbyTap(400, 145); // Teen Patti, in front of the ring
		lobbyTap(225, 220); // Limit TABLES
		lobbyTap(400, 100); // the front table: the highest the balance pays, 5L
		waitFor("table", () -> screen.games.get(0) instanceof TeenPatti);
		assertEquals(100000, balance());
		TeenPatti tp = (TeenPatti) screen.games.get(0);
		waitFor("a dealt hand", () -> data().getTeenPattiPlayed(false) == played + 1 && tp.player.cards.size() == 3);
		waitFor("the player's turn", tp::isPlayerTurn);
		Thread.sleep(700); // a seat's pack animation blocks other packs for 0.6 s
		tap(258, 20); // PACK
		waitFor("packed", () -> tp.player.packed && !tp.isPlayerTurn());
		assertEquals(500000 - 5000, (long) onGdx(() -> tp.player.cashInHand)); // the 1% boot is lost
		press(20, 460); // Back
		press(400, 245); // EXIT TO LOBBY
		press(275, 122); // YES
		waitFor("lobby", () -> !(screen.games.get(0) instanceof TeenPatti));
		assertEquals(600000 - 5000, balance());
	}

	@Test
	public void pokerFreshHoldemTableDealsHoleCards()
	{
		lobbyTap(300, 335); // POKER in the ring
		lobbyTap(400, 135); // FRESH HOLD'EM
		lobbyTap(400, 100); // the front table, 5L
		waitFor("table", () -> screen.games.get(0) instanceof PokerGame);
		PokerGame poker = (PokerGame) screen.games.get(0);
		waitFor("hole cards", () -> data().getPokerPlayed(false) == 1 && poker.startGame);
		assertEquals(2, (int) onGdx(() -> poker.player.cards.size()));
	}

	@Test
	public void blackjackChipDealStandSettlesTheRound()
	{
		BlackjackGame bj = open(c -> new BlackjackGame(c, screen));
		int played = onGdx(() -> data().getBlackjackPlayed(false));
		// player 10, 7; dealer 10, 6, then draws a king and busts
		script.cards(1, 10, 2, 7, 3, 10, 4, 6, 1, 13);
		tap(535, 28); // red chip: 1% of 1000000
		waitFor("chip on the bet", () -> bj.onBet == 10000);
		tap(400, 25); // DEAL
		waitFor("four cards dealt", () -> script.next.get(13).size() == 1);
		press(240, 25); // STAND
		waitFor("round settled", () -> data().getBlackjackPlayed(false) == played + 1);
		assertEquals(610000, balance());
		assertTrue("the dealer drew to 17", script.next.get(13).isEmpty());
	}

	@Test
	public void rouletteBetOnEveryNumberRollsAndSettles()
	{
		open(c -> new RouletteGame(c, screen));
		int played = onGdx(() -> data().getRoulettePlayed(false));
		tap(151, 238); // 0
		tap(151, 318); // 00
		for(int i = 0; i < 36; i++) // the red chip (1% of 100000) on each number 1..36
			tap(197.5f + 43.6f * (i / 3), 223 + 54 * (i % 3));
		tap(217, 25); // ROLL
		waitFor("the wheel stops", () -> data().getRoulettePlayed(false) == played + 1);
		// one number wins 35 times its chip and keeps it, the other 37 chips are lost
		waitFor("settled", () -> data().getAmount(false) == 600000 - 2 * 1000);
	}

	@Test
	public void slotsSpinStopsTheReelsAndPaysTheLines()
	{
		SlotMachine slots = open(c -> new SlotMachine(c, screen));
		int played = onGdx(() -> data().getSlotMachinePlayed(false));
		tap(620, 24); // SPIN: 9 lines at 100
		waitFor("reels stopped", () -> data().getSlotMachinePlayed(false) == played + 1 && !slots.calculate);
		long won = onGdx(() -> slots.gains), lost = onGdx(() -> slots.getLoseLines());
		assertEquals(600000 + won - 100 * lost, balance());
	}
}

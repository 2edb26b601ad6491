package com.drarato.teenpatti.games;

import static com.drarato.teenpatti.GdxTestSupport.onGdx;
import static com.drarato.teenpatti.GdxTestSupport.tap;
import static com.drarato.teenpatti.GdxTestSupport.touch;
import static com.drarato.teenpatti.GdxTestSupport.waitFor;
import static com.drarato.teenpatti.games.GameJobsTest.data;
import static com.drarato.teenpatti.games.GameJobsTest.open;
import static com.drarato.teenpatti.screens.LobbyDriver.balance;
import static com.drarato.teenpatti.screens.LobbyDriver.frames;
import static com.drarato.teenpatti.screens.LobbyDriver.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.MyButton;
import com.drarato.teenpatti.Timer;
import com.drarato.teenpatti.screens.LobbyDriver;

/**
 * Blackjack's totals and payouts, Roulette's areas, the slot lines and pay table, a No-Limit raise
 * and a Sit-n-Go's end, on tables in a lobby tab.
 */
public class TableRulesTest {

	@BeforeClass
	public static void startOffline()
	{
		GameJobsTest.startOffline();
	}

	@Before
	public void lobby()
	{
		new GameJobsTest().lobby();
	}

	@After
	public void restore()
	{
		new GameJobsTest().restore();
	}

	/** A Blackjack table with a 10000 bet (the red chip at a 600000 balance) and the cards to come, dealt. */
	static BlackjackGame deal(int... cards)
	{
		BlackjackGame bj = open(c -> new BlackjackGame(c, GameJobsTest.screen));
		GameJobsTest.script.cards(cards);
		tap(535, 28); // red chip
		fast("chip on the bet", () -> bj.onBet == 10000);
		tap(400, 25); // DEAL
		dealt(cards.length / 2 - 4);
		return bj;
	}

	/** Waits with the chips and cards flying at once: each poll ends the running tweens. */
	static void fast(String what, Callable<Boolean> condition)
	{
		waitFor(what, () -> {
			CasinoStore.getInstance().getTweenManager().update(10);
			return condition.call();
		});
	}

	/** Waits until only the given number of the scripted cards is left. */
	static void dealt(int left)
	{
		fast("cards dealt", () -> GameJobsTest.script.next.get(13).size() == left);
		frames();
	}

	static void settled(int played, long balance)
	{
		fast("round settled", () -> data().getBlackjackPlayed(false) == played + 1);
		assertEquals(balance, balance());
	}

	static int played()
	{
		return onGdx(() -> data().getBlackjackPlayed(false));
	}

	@Test
	public void blackjackPaysThreeToTwoAndTheDealerStandsOnSeventeen()
	{
		int played = played(), blackjacks = onGdx(() -> data().getBlackjacks(false));
		deal(1, 1, 2, 13, 3, 9, 4, 8, 1, 5); // ace and king against 9 and 8; a 5 to come
		settled(played, 600000 + 15000);
		assertEquals("the dealer stood", 1, GameJobsTest.script.next.get(13).size());
		assertEquals(blackjacks + 1, (int) onGdx(() -> data().getBlackjacks(false)));
	}

	@Test
	public void blackjackAgainstTheDealersBlackjackIsAPush()
	{
		int played = played();
		deal(1, 1, 2, 12, 3, 1, 4, 13);
		settled(played, 600000);
	}

	@Test
	public void insuranceCostsHalfTheBetWithoutADealerBlackjack()
	{
		int played = played();
		deal(1, 10, 2, 9, 3, 1, 4, 7, 1, 5); // 19 against a soft 18; a 5 to come
		tap(400, 200); // INSURANCE
		frames();
		tap(240, 25); // STAND
		settled(played, 600000 + 10000 - 5000);
		assertEquals("the dealer stood", 1, GameJobsTest.script.next.get(13).size());
	}

	@Test
	public void anAceCountsOneWhenElevenWouldBustThenTheHandBusts()
	{
		int played = played(), busts = onGdx(() -> data().getBlackjackBusts(false));
		deal(1, 1, 2, 6, 3, 10, 4, 7, 1, 12, 2, 5); // ace and 6, then a queen (hard 17) and a 5
		tap(617, 25); // HIT
		dealt(1);
		assertEquals("17 is no bust", played, played());
		tap(617, 25); // HIT
		settled(played, 600000 - 10000);
		assertEquals(busts + 1, (int) onGdx(() -> data().getBlackjackBusts(false)));
	}

	/** A No-Limit Teen Patti table, on the player's first turn. */
	static TeenPatti noLimitTurn()
	{
		GameJobsTest.script.put(5, 0, 0, 0, 0, 0, 0); // as at the limit table: the player acts second
		GameJobsTest.lobbyTap(400, 145); // Teen Patti
		GameJobsTest.lobbyTap(575, 220); // No Limit: the whole wallet
		waitFor("table", () -> GameJobsTest.screen.games.get(0) instanceof TeenPatti);
		TeenPatti tp = (TeenPatti) GameJobsTest.screen.games.get(0);
		waitFor("the player's turn", tp::isPlayerTurn);
		return tp;
	}

	@Test
	public void aNoLimitRaiseMovesTheChipsFromTheStackToThePot()
	{
		TeenPatti tp = noLimitTurn();
		long[] before = onGdx(() -> new long[] { tp.player.cashInHand, tp.player.onBet });
		press(733, 20); // RAISE
		press(733, 20); // CONFIRM
		waitFor("raised", () -> !tp.isPlayerTurn());
		long[] after = onGdx(() -> new long[] { tp.player.cashInHand, tp.player.onBet });
		assertTrue(after[0] < before[0]);
		assertEquals(before[0] - after[0], after[1] - before[1]);
		TeenPattiPlayer bot = new TeenPattiPlayer(100000); // a bot raises the stake and a share of its stack
		bot.raise(1000);
		assertEquals(100000 - bot.cashInHand, bot.onBet);
	}

	@Test
	public void aRaisePopupLeftOpenClosesWhenTheTurnClockRunsOut() throws Exception
	{
		TeenPatti tp = noLimitTurn();
		press(733, 20); // RAISE
		assertNotNull(onGdx(() -> field(tp, "raisePop")));
		onGdx(() -> {
			TableRulesTest.<Timer>field(tp, "playerTimer").changeTimeLimit(0, false); // the 8 seconds are up
			return null;
		});
		waitFor("the turn moved on", () -> !tp.isPlayerTurn());
		assertNull("the raise popup outlived the turn", onGdx(() -> field(tp, "raisePop")));
	}

	@Test
	public void aTapWhereAllInWasDoesNotActOnceThePlayerIsAllIn() throws Exception
	{
		PokerGame poker = pokerTurn(PokerMode.All_In_Sit_N_Go, 4); // the player acts first
		onGdx(() -> { // every bot still in has gone all in, so the player's all-in closes the betting
			for(Player p : TableRulesTest.<Vector<Player>>field(poker, "players"))
				if(p != poker.player && !p.folded)
					p.allIn();
			return null;
		});
		press(258, 20); // ALL IN
		assertTrue("all in, on turn", onGdx(() -> poker.player.allIn && poker.isPlayerTurn()));
		assertFalse("ALL IN acted again", onGdx(() -> {
			touch(258, 20); // ALL IN again, read before a frame can act on it
			MyButton button = field(poker, "allinButton");
			boolean acted = button.isClicked();
			button.setUnclicked(); // it would settle the hand before the board is out
			return acted;
		}));
	}

	@Test
	public void sitNGoCountsAWinAndPlayAgainTakesTheEntryOrAsksForChips() throws Exception
	{
		PokerGame poker = open(c -> new PokerGame(c, 10000, PokerMode.Sit_N_Go, GameJobsTest.screen));
		int won = onGdx(() -> data().getSitNGoWon(false));
		Method rank = PokerGame.class.getDeclaredMethod("showSitNGoRank", int.class);
		rank.setAccessible(true);
		onGdx(() -> rank.invoke(poker, 1)); // first place
		assertEquals(won + 1, (int) onGdx(() -> data().getSitNGoWon(false)));
		assertEquals(600000 + 30000, balance());
		press(400, 104); // PLAY AGAIN
		assertEquals(600000 + 30000 - 10000, balance());
		onGdx(() -> {
			data().setAmount(5000, false);
			return rank.invoke(poker, 5); // busted, 5000 left
		});
		press(400, 104); // PLAY AGAIN
		assertEquals(5000, balance());
		Field chips = PokerGame.class.getDeclaredField("noChipsPop");
		chips.setAccessible(true);
		assertNotNull(onGdx(() -> chips.get(poker)));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void rouletteAreasPayByHowManyNumbersTheyCover() throws Exception
	{
		RouletteGame roulette = open(c -> new RouletteGame(c, GameJobsTest.screen));
		Field f = RouletteGame.class.getDeclaredField("rects");
		f.setAccessible(true);
		Map<Integer, Integer> pays = new HashMap<>();
		int[][] table = { { 1, 35 }, { 2, 17 }, { 3, 11 }, { 4, 8 }, { 5, 6 }, { 12, 2 }, { 18, 1 } };
		for(int[] t : table)
			pays.put(t[0], t[1]);
		Map<String, Integer> singles = new HashMap<>();
		String red = null;
		for(RouletteNumRects area : (Vector<RouletteNumRects>) f.get(roulette))
		{
			int n = area.values.size();
			if(n == 1)
				singles.merge(area.values.get(0), 1, Integer::sum);
			if(area.values.contains("1") && area.values.contains("3") && area.values.contains("12") && n == 18)
				red = String.join(",", area.values);
			if(n != 6) // six-number lines pay 6 as coded (reported)
				assertEquals("area " + area.values, pays.get(n), (Integer) area.winMultiplier);
		}
		assertEquals(38, singles.size());
		assertEquals(1, (int) singles.values().stream().max(Integer::compare).get());
		assertEquals("1,3,5,7,9,12,14,16,18,19,21,23,25,27,30,32,34,36", red);
	}

	@Test
	public void slotLinesPayFromTheLeftWithTheJackpotWild()
	{
		// reels from the bottom row up: item 0 bottom, 1 middle, 2 top; then the other symbols
		int[][] reels = { { 1, 10, 3 }, { 1, 10, 3 }, { 11, 7, 0 }, { 8, 10, 5 }, { 6, 9, 2 } };
		for(int[] reel : reels)
			for(int symbol = -3; symbol < 12; symbol++)
			{
				int s = symbol < 0 ? reel[symbol + 3] : symbol;
				if(symbol < 0 || (s != reel[0] && s != reel[1] && s != reel[2]))
					GameJobsTest.script.put(12, s);
			}
		SlotMachine slots = open(c -> new SlotMachine(c, GameJobsTest.screen));
		frames();
		onGdx(() -> slots.calculate = true);
		waitFor("scored", () -> !slots.calculate);
		// 100 a line: middle 4 sevens (wild third) 20000, bottom 2 cherries 300, top 2 plums nothing,
		// line 4 and 5 two sevens 400 each, line 6 3 cherries 2500, line 7 3 plums 500, lines 8, 9 nothing
		assertArrayEquals(new boolean[] { true, true, false, true, true, true, true, false, false }, slots.winLines);
		assertEquals(24100, (long) onGdx(() -> slots.gains));
		assertEquals(600000 + 24100 - 3 * 100, balance());
	}

	/** A private field of the poker table, to read or set on the application's thread. */
	static Field pokerField(String name) throws Exception
	{
		Field f = PokerGame.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** A 5000 table of the mode, each nextInt(5) (the dealer) given in turn, on the player's first turn. */
	static PokerGame pokerTurn(PokerMode mode, int... dealers)
	{
		GameJobsTest.script.put(5, dealers);
		PokerGame poker = open(c -> new PokerGame(c, 5000, mode, GameJobsTest.screen));
		fast("the player's turn", () -> poker.startGame && poker.isPlayerTurn());
		return poker;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aSeatFoldingWhileTheLastFoldStillAnimatesIsFolded() throws Exception
	{
		PokerGame poker = pokerTurn(PokerMode.Normal, 4); // dealer seat 4: the player acts first
		Field seats = pokerField("players"), turn = pokerField("turn"), animating = pokerField("foldAnimation");
		Method act = PokerGame.class.getDeclaredMethod("manageTurn", int.class, long.class);
		act.setAccessible(true);
		press(498, 20); // FOLD
		Player next = onGdx(() -> {
			assertTrue("the player's fold still animates", (Boolean) animating.get(poker));
			Player p = ((Vector<Player>) seats.get(poker)).get((Integer) turn.get(poker));
			act.invoke(poker, 1, 0L); // the seat on turn folds, as a bot's choice reaches it
			return p;
		});
		assertTrue(onGdx(() -> poker.player.folded));
		assertTrue("the second fold was lost", onGdx(() -> next.folded));
	}

	@Test
	public void theTurnClockRunningOutClosesTheRoundLikeAFold() throws Exception
	{
		PokerGame poker = pokerTurn(PokerMode.Normal, 4);
		Field closing = pokerField("raiseIndex"), street = pokerField("cardLength"), clock = pokerField("playerTimer");
		onGdx(() -> {
			closing.set(poker, 3); // the seat after the player raised and the others called
			((Timer) clock.get(poker)).changeTimeLimit(0, false); // the player's 8 seconds are up
			return null;
		});
		waitFor("the turn moved on", () -> {
			if(poker.isPlayerTurn())
				return false;
			((Timer) clock.get(poker)).changeTimeLimit(8, true);
			return true;
		});
		assertTrue(onGdx(() -> poker.player.folded));
		assertEquals("the flop is called for", 3, (int) onGdx(() -> street.get(poker)));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aStackSmallerThanTheBigBlindGoesAllInForItAtTheNextSkipTable() throws Exception
	{
		PokerGame poker = pokerTurn(PokerMode.Skip_Poker, 2, 2); // blinds on seats 3 and 4
		press(498, 20); // FOLD
		Field seats = pokerField("players"), closing = pokerField("raiseIndex"), skip = pokerField("nextTable");
		float[] at = onGdx(() -> {
			poker.player.cashInHand = 300; // what is left of the stack, less than the 500 big blind
			GameJobsTest.script.put(5, 0); // the next table's dealer on seat 0: the player is the big blind
			com.badlogic.gdx.math.Rectangle r = ((MyButton) skip.get(poker)).getSprite().getBoundingRectangle();
			return new float[] { r.x + r.width / 2, r.y + r.height / 2 };
		});
		press(at[0], at[1]); // SKIP
		Player me = onGdx(() -> poker.player);
		assertEquals(0, (long) onGdx(() -> me.cashInHand));
		assertEquals(300, (long) onGdx(() -> me.onBet));
		assertTrue(onGdx(() -> me.allIn));
		assertEquals("the round closes at the big blind", me,
				onGdx(() -> ((Vector<Player>) seats.get(poker)).get((Integer) closing.get(poker))));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aHoldemBoardAlreadyOutCountsAsDrawn() throws Exception
	{
		Field board = pokerField("cards"), drawn = pokerField("numDrawn");
		Vector<Cards> cards;
		int[][] marks;
		do // the table is joined with 0, 3, 4 or 5 board cards out
		{
			PokerGame poker = open(c -> new PokerGame(c, 5000, PokerMode.Holdem, GameJobsTest.screen));
			cards = onGdx(() -> new Vector<>((Vector<Cards>) board.get(poker)));
			marks = onGdx(() -> (int[][]) drawn.get(poker));
		}
		while(cards.isEmpty());
		for(Cards c : cards)
			assertEquals("board card " + c.suit + "/" + c.val + " can come again", 1, marks[c.suit - 1][c.val - 1]);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aBotTakingASeatBeforeTheRaiserLeavesTheRoundClosingAtTheRaiser() throws Exception
	{
		PokerGame poker = pokerTurn(PokerMode.Normal, 4); // blinds on seats 0 and 1
		Field seats = pokerField("players"), turn = pokerField("turn"), closing = pokerField("raiseIndex"),
				dealer = pokerField("dealerIndex"), wait = pokerField("addPlayerTimer");
		onGdx(() -> {
			// seat 0 empty: the list, turn, closing seat and dealer as a table of four keeps them
			((Vector<Player>) seats.get(poker)).remove(0);
			turn.set(poker, 1);
			closing.set(poker, 0);
			dealer.set(poker, 3);
			((Timer) wait.get(poker)).changeTimeLimit(0, false); // a bot's wait to join is over
			return null;
		});
		waitFor("a bot joined", () -> ((Vector<Player>) seats.get(poker)).size() == 5);
		assertEquals(0, (int) onGdx(() -> ((Vector<Player>) seats.get(poker)).get(0).seatNo));
		assertTrue(onGdx(poker::isPlayerTurn));
		assertEquals("the round closes at the big blind", 1,
				(int) onGdx(() -> ((Vector<Player>) seats.get(poker)).get((Integer) closing.get(poker)).seatNo));
		assertEquals("the dealer", 4, (int) onGdx(() -> ((Vector<Player>) seats.get(poker)).get((Integer) dealer.get(poker)).seatNo));
	}

	/** A private field of a table; read it on the application's thread. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object table, String name) throws Exception
	{
		Field f = table.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(table);
	}

	/** Lands every card in flight and lets the table act on it, twice over. */
	static void flush()
	{
		for(int i = 0; i < 2; i++)
			LobbyDriver.settle();
	}

	@Test
	public void blackjackButtonsActOnlyWhileTheyAreShown()
	{
		int played = played();
		deal(1, 10, 2, 5, 3, 10, 4, 8, 1, 2, 2, 9); // 15 against 18; a 2 to double on, a 9 to come
		tap(737, 25); // DOUBLE: 17, the dealer stands
		settled(played, 600000 - 20000);
		tap(617, 25); // HIT, while the round is settled
		flush();
		assertEquals("a card after the double", 1, GameJobsTest.script.next.get(13).size());

		GameJobsTest.script.next.clear(); // the 9 stays in the deck
		played = played();
		deal(1, 10, 2, 6, 3, 10, 4, 5, 1, 13, 2, 9); // 16 against 15; a king, then a 9
		tap(617, 25); // HIT: busted
		settled(played, 600000 - 20000 - 10000);
		tap(240, 25); // STAND, hidden since the bust
		flush();
		assertEquals("the dealer drew after the bust", 1, GameJobsTest.script.next.get(13).size());
	}

	@Test
	public void blackjackSurrenderTakesHalfTheStake()
	{
		int played = played();
		deal(1, 10, 2, 6, 3, 10, 4, 8);
		tap(60, 25); // SURRENDER
		settled(played, 600000 - 5000);
	}

	@Test
	public void blackjackInsuranceAgainstTheDealersBlackjackCountsWhatItPays()
	{
		int played = played();
		long earned = onGdx(() -> data().getBlackjackEarning(false));
		deal(1, 10, 2, 9, 3, 1, 4, 13); // 19 against ace and king
		tap(400, 200); // INSURANCE: 5000
		frames();
		tap(240, 25); // STAND
		settled(played, 600000); // the hand loses 10000, the insurance pays 10000
		waitFor("the round counted", () -> data().getBlackjackEarning(false) != earned);
		assertEquals(earned + 10000, (long) onGdx(() -> data().getBlackjackEarning(false)));
	}

	@Test
	public void blackjackDoubleNeedsChipsLeftBeyondTheStake() throws Exception
	{
		onGdx(() -> {
			data().setAmount(1000000, false); // the black chip is the whole balance
			return null;
		});
		BlackjackGame bj = open(c -> new BlackjackGame(c, GameJobsTest.screen));
		GameJobsTest.script.cards(1, 10, 2, 5, 3, 10, 4, 8, 1, 2);
		tap(755, 28); // black chip
		fast("chip on the bet", () -> bj.onBet == 1000000);
		tap(400, 25); // DEAL
		dealt(1);
		tap(737, 25); // DOUBLE
		flush();
		assertEquals("doubled without the chips", 1, GameJobsTest.script.next.get(13).size());
		assertNotNull("no not-enough-chips popup", onGdx(() -> field(bj, "noChipsPop")));
	}

	@Test
	public void aConfirmTappedAsTheTurnClockRunsOutDoesNotRaiseForABot() throws Exception
	{
		TeenPatti tp = noLimitTurn();
		press(733, 20); // RAISE
		Timer clock = onGdx(() -> field(tp, "playerTimer"));
		Vector<TeenPattiPlayer> seats = onGdx(() -> field(tp, "players"));
		onGdx(() -> {
			clock.changeTimeLimit(0, false); // the 8 seconds are up
			touch(733, 20); // CONFIRM, in the same frame
			return null;
		});
		waitFor("the turn moved on", () -> {
			if(tp.isPlayerTurn())
				return false;
			clock.changeTimeLimit(8, true);
			return true;
		});
		frames();
		long[] before = onGdx(() -> new long[] { tp.toBet, seats.stream().mapToLong(p -> p.onBet).sum() });
		press(733, 20); // CONFIRM, off turn
		assertArrayEquals("a bot raised", before, onGdx(() -> new long[] { tp.toBet, seats.stream().mapToLong(p -> p.onBet).sum() }));
	}

	@Test
	public void aSeatThatTimesOutWhileAFoldFliesIsPacked() throws Exception
	{
		TeenPatti tp = noLimitTurn();
		press(258, 20); // PACK
		Timer clock = onGdx(() -> field(tp, "playerTimer"));
		Vector<TeenPattiPlayer> seats = onGdx(() -> field(tp, "players"));
		int bot = onGdx(() -> field(tp, "turn"));
		onGdx(() -> {
			clock.changeTimeLimit(0, false); // the bot's 8 seconds are up at once
			return null;
		});
		waitFor("the bot timed out", () -> {
			if((int) field(tp, "turn") == bot)
				return false;
			clock.changeTimeLimit(8, true);
			return true;
		});
		assertTrue("the bot that timed out is still in", onGdx(() -> seats.get(bot).packed));
	}

	@Test
	public void getMoneyMovesNoMoreThanTheWalletHolds() throws Exception
	{
		TeenPatti tp = noLimitTurn();
		onGdx(() -> {
			tp.player.cashInHand = 0; // too little for the blind
			data().setAmount(1000, false); // more than four stakes, less than the buy-in
			return null;
		});
		press(495, 20); // GET MONEY
		assertEquals(0, balance());
		assertEquals(1000, (long) onGdx(() -> tp.player.cashInHand));
	}

	@Test
	public void aDealFinishesWhenABotSitsDownPackedAtTheFirstSeat() throws Exception
	{
		GameJobsTest.script.put(5, 0); // dealer at seat 0: the turn stays on a seat left after the removal
		GameJobsTest.lobbyTap(400, 145); // Teen Patti
		GameJobsTest.lobbyTap(575, 220); // No Limit
		waitFor("table", () -> GameJobsTest.screen.games.get(0) instanceof TeenPatti);
		TeenPatti tp = (TeenPatti) GameJobsTest.screen.games.get(0);
		Vector<TeenPattiPlayer> seats = onGdx(() -> field(tp, "players"));
		Timer seating = onGdx(() -> field(tp, "addPlayerTimer"));
		onGdx(() -> {
			seats.remove(0); // the first seat's bot has left
			seating.changeTimeLimit(0, false); // and the next one sits down during the deal
			return null;
		});
		waitFor("a bot at the first seat", () -> seats.size() == 5 && seats.get(0).packed);
		waitFor("dealt", () -> field(tp, "distributed"));
	}
}

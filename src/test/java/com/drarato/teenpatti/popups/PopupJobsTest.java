/*
 * Drives the profile, chip, free-spin, rating and raise popups through the offline lobby with taps
 * and checks the results in the stored data. It relies on LobbyDriver: lobby() resets the stage,
 * balance and poker count before each scenario, and press() and tapCell() let frames run after
 * each tap. The text input, ad playback and Facebook sign-in go through the spied Casino or mocked
 * input, so answers are fed at once. Some tests stub a Casino method and restore it in a finally
 * block so later tests in the shared game see the real call.
 */
package com.drarato.teenpatti.popups;

import static com.drarato.teenpatti.GdxTestSupport.onGdx;
import static com.drarato.teenpatti.screens.LobbyDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doCallRealMethod;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.LongStream;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.MFont;
import com.drarato.teenpatti.MyAssetManager;
import com.drarato.teenpatti.MyFacebookConfig;
import com.drarato.teenpatti.OnlinePlayers;
import com.drarato.teenpatti.games.BlackjackGame;
import com.drarato.teenpatti.games.PokerGame;
import com.drarato.teenpatti.games.PokerMode;
import com.drarato.teenpatti.games.RouletteGame;
import com.drarato.teenpatti.games.SlotMachine;
import com.drarato.teenpatti.games.TeenPatti;
import com.drarato.teenpatti.games.TeenPattiMode;
import com.drarato.teenpatti.interfaces.MultiScreen;
import com.drarato.teenpatti.interfaces.WatchVideoListener;
import com.drarato.teenpatti.screens.GameChooser;
import com.drarato.teenpatti.screens.GameScreen;

import de.tomgrill.gdxfacebook.core.GDXFacebookSystem;

/** Profile, chips, free spin and rating jobs (J16, J19-J23), played offline from the lobby. */
public class PopupJobsTest
{
	@BeforeClass
	public static void startGame()
	{
		launch();
	}

	/**
	 * The store is a singleton shared by every test, so each test sets the values it checks
	 * through lobby() or directly.
	 */
	private static DataStore data()
	{
		return DataStore.getInstance();
	}

	/** Whether the newest scrolling popup shows its rows (a reward popup hides them). */
	private static boolean rowsShown()
	{
		// The newest popup is the last actor added to the stage, so peek() gives it; a reward
		// popup hides it.
		return onGdx(() -> CasinoStore.getInstance().getStage().getActors().peek().isVisible());
	}

	private static boolean freeChipsOpen(final GameScreen s)
	{
		// The free chips popup counts as open while the store's stage is one of the screen's input
		// processors.
		return onGdx(() -> s.multiplexer.getProcessors().contains(CasinoStore.getInstance().getStage(), true));
	}

	/**
	 * Opens the profile of a player called Player and taps the edit button after the name; the
	 * text input hands its listener to the answer.
	 */
	private static void editName(final AtomicReference<TextInputListener> listener, final String answer)
	{
		// The mock records the listener and, given an answer, calls input() at once, so the rename
		// finishes inside the tap; with a null answer the test calls the listener itself.
		float w = onGdx(() -> {
			data().setName(false, "Player");
			doAnswer(i -> {
				listener.set(i.getArgument(0));
				if(answer != null)
					listener.get().input(answer);
				return null;
			}).when(Gdx.input).getTextInput(any(), anyString(), anyString(), anyString());
			// The edit button sits after the rendered name, so its x is found from the width of
			// "Player" in the size 75 font.
			return MFont.getWidth(CasinoStore.getNewFont(75), "Player");
		});
		press(40, 399); // the lobby's profile frame
		press(241 + w, 392);
	}

	@Test
	public void j16ProfileEditsTheNameAndChoosesAndBuysAvatars()
	{
		GameScreen s = lobby(5000);
		editName(new AtomicReference<>(), "Abcdefghijkl Mn");
		// "Abcdefghijkl Mn" is longer than ten letters, so it is cut to its first word, then to
		// ten letters.
		assertEquals("Abcdefghij", onGdx(() -> data().getName(false)));
		press(118, 360); // the avatar frame
		tapCell(1); // free
		assertEquals(1, (int) onGdx(() -> data().getSelectedAvatar()));
		tapCell(20); // 5000
		press(275, 122); // YES
		assertEquals(0, balance());
		assertEquals(20, (int) onGdx(() -> data().getSelectedAvatar()));
		// The balance is 0 after the avatar bought for 5000, so the 10000 avatar shows the
		// not-enough-chips choice.
		tapCell(21); // 10000: not enough chips
		press(525, 107); // GET FREE CHIPS
		// Choosing free chips closes the profile, clearing the chooser's profile field, and opens
		// the free chips popup.
		assertNull(onGdx(() -> ((GameChooser) s.games.get(0)).profile));
		assertTrue(freeChipsOpen(s));
	}

	@Test
	public void nameIsCutToItsFirstWordThenToTenLetters()
	{
		lobby(10000);
		final AtomicReference<TextInputListener> listener = new AtomicReference<>();
		editName(listener, null);
		// The cases run in order on one name: a name of ten or fewer letters stays whole, a longer
		// one is cut to its first word, and the empty answer keeps "Abc" from the case before.
		String[][] cases = { { "Ab Cd Ef", "Ab Cd Ef" }, { "Abcdefghijk", "Abcdefghij" }, { "Abc Defghijk", "Abc" },
				{ "", "Abc" } };
		for(final String[] c : cases)
			assertEquals(c[1], onGdx(() -> {
				listener.get().input(c[0]);
				return data().getName(false);
			}));
	}

	@Test
	public void avatarPricesStepUpEveryTenAvatarsAndABoughtOneIsFree()
	{
		lobby(50000);
		press(40, 399);
		press(118, 360);
		tapCell(29);
		press(275, 122);
		// Avatar 29 takes the whole 50000, so its price is 50000.
		assertEquals(0, balance());
		onGdx(() -> {
			// Avatar 51 then takes exactly 340000, a higher price band than avatar 29.
			data().setAmount(340000, false);
			return null;
		});
		tapCell(51);
		press(275, 122);
		assertEquals(0, balance());
		// The bought avatar 29 is chosen again with no price asked, so the balance stays 0.
		tapCell(29);
		assertEquals(29, (int) onGdx(() -> data().getSelectedAvatar()));
		assertEquals(0, balance());
	}

	@Test
	public void j19BuyChipsAsksTheStoreAndAnUnpaidPurchaseChangesNothing()
	{
		lobby(10000);
		onGdx(() -> {
			// The invocations are cleared so calls() sees only the purchase this test starts.
			clearInvocations(casino);
			return null;
		});
		press(120, 30); // Buy Chips
		press(265, 307); // 50K CHIPS
		assertTrue(onGdx(() -> calls("buy50K")));
		// Frames run so any purchase callback could land; the balance is still 10000, so nothing
		// was paid.
		frames();
		assertEquals(10000, balance());
	}

	@Test
	public void j20FreeChipsPaysForAVideoAndForInvitedFriends() throws Exception
	{
		lobby(10000);
		press(420, 30); // Free Chips
		tapCell(0); // WATCH VIDEO
		// The video pays 2500 over the starting 10000.
		assertEquals(12500, balance());
		assertFalse("video reward shown", rowsShown());
		press(525, 122); // NO
		assertTrue(rowsShown());
		// The system properties give the sign-in an id and three friends for the invite.
		System.setProperty("facebook.id", "7");
		System.setProperty("facebook.friends", "1,2,3");
		try
		{
			onGdx(() -> {
				casino.loginFacebook((id, name) -> {
				});
				return null;
			});
			frames();
			tapCell(1); // INVITE FRIENDS
			frames();
			// The invite pays 1500, taking the balance from 12500 to 14000.
			assertEquals(14000, balance());
			assertFalse("invite reward shown", rowsShown());
			// A new start installs Facebook again and keeps the sign-in.
			Field facebook = Casino.class.getDeclaredField("gdxFacebook");
			// The private field is overwritten with a fresh install so the second invite goes
			// through a new Facebook system that still holds the sign-in.
			facebook.setAccessible(true);
			facebook.set(casino, onGdx(() -> GDXFacebookSystem.install(new MyFacebookConfig())));
			press(275, 122); // YES, invite more
			frames();
		}
		finally
		{
			// The properties and the sign-in are cleared whatever happened, so later tests start
			// signed out.
			System.clearProperty("facebook.id");
			System.clearProperty("facebook.friends");
			onGdx(() -> {
				GDXFacebookSystem.install(new MyFacebookConfig()).signOut();
				return null;
			});
		}
		// The second invite pays another 1500, from 14000 to 15500.
		assertEquals(15500, balance());
		assertFalse("invite reward shown", rowsShown());
	}

	@Test
	public void j21VideoFromAGamesNotEnoughChipsPaysIntoTheWallet()
	{
		GameScreen s = lobby(0);
		// With a balance of 0 even Blackjack's smallest chip cannot be paid, so tapping it brings
		// up the not-enough-chips popup.
		press(150, 245); // Blackjack: its smallest chip is 10
		assertTrue(onGdx(() -> s.games.get(0) instanceof BlackjackGame));
		press(535, 28); // the 10 chip
		press(400, 177); // WATCH VIDEO
		// The video pays 2500 straight into the stored balance, not only into the table.
		assertEquals(2500, balance());
	}

	@Test
	public void j22FreeSpinPaysAListedPrizeAndAVideoAddsASpin()
	{
		lobby(10000);
		// Exactly one spin is stored, so the spin uses it up and the count drops to 0.
		spins(1);
		press(655, 30); // Free Spin
		press(400, 220); // SPIN
		settle(); // the wheel's turn
		// The prize is what the spin added over the 10000 the lobby set.
		final long prize = balance() - 10000;
		assertTrue("prize " + prize, LongStream.of(1000, 2500, 5000, 10000, 25000, 50000, 75000, 100000, 500000, 1000000)
				.anyMatch(p -> p == prize));
		assertEquals(0, (int) onGdx(() -> data().getSpins()));
		press(400, 220); // closes the prize popup
		press(400, 220); // WATCH VIDEO
		// Watching the video adds one spin back, from 0 to 1.
		assertEquals(1, (int) onGdx(() -> data().getSpins()));
	}

	@Test
	public void j23GoodThenYesAsksForTheReview()
	{
		GameScreen s = lobby(10000);
		onGdx(() -> {
			// DataStore only sets the flag, so it is cleared in its preferences.
			Gdx.app.getPreferences("casino.data").remove("reviewAsked");
			// One poker game is recorded as played before the rating question is asked.
			data().setPokerPlayed(1, false);
			clearInvocations(casino);
			long seed = 0;
			// A new RandomXS128 with the same seed draws the same numbers, so the first seed whose
			// first nextInt(5) is 3 makes the game's next draw 3 too.
			while(new RandomXS128(seed).nextInt(5) != 3)
				seed++;
			MathUtils.random.setSeed(seed); // the one-in-five draw comes up
			((GameChooser) s.games.get(0)).askGoodOrBad();
			return null;
		});
		// The same point is pressed twice: first for GOOD, then for YES on the review question
		// that follows.
		press(275, 122); // GOOD
		press(275, 122); // YES
		assertTrue(onGdx(() -> data().askedForReview() && calls("openApp")));
	}

	@Test
	public void aSkippedVideoEarnsNeitherChipsNorASpin()
	{
		onGdx(() -> {
			doAnswer(i -> { // the ad service reports the video closed before its end
				((WatchVideoListener) i.getArgument(0)).onVideoCompleted("", false);
				return null;
			}).when(casino).playAd(any());
			return null;
		});
		try
		{
			GameScreen s = lobby(10000);
			press(420, 30); // Free Chips
			tapCell(0); // WATCH VIDEO
			assertEquals(10000, balance());
			assertTrue("no video reward shown", rowsShown());
			onGdx(() -> {
				// The lobby and every table's video start go through the stubbed playAd, and none
				// may pay.
				s.games.get(0).startVideo(); // the lobby's WATCH VIDEO
				for(MultiScreen table : new MultiScreen[] { new TeenPatti(casino, 10000, TeenPattiMode.NO_LIMIT, s),
						new PokerGame(casino, 10000, PokerMode.Holdem, s), new BlackjackGame(casino, s),
						new RouletteGame(casino, s), new SlotMachine(casino, s) })
					table.startVideo(); // each table's WATCH VIDEO
				return null;
			});
			frames();
			assertEquals(10000, balance());
			// A fresh lobby clears the stage before the spin check.
			lobby(10000);
			spins(0);
			press(655, 30); // Free Spin
			press(400, 220); // WATCH VIDEO
			assertEquals(0, (int) onGdx(() -> data().getSpins()));
		}
		finally
		{
			onGdx(() -> {
				// The real playAd is restored so tests that run after this one get videos that
				// pay.
				doCallRealMethod().when(casino).playAd(any());
				return null;
			});
		}
	}

	@Test
	public void aTapOnTheTurningWheelStartsNoSecondSpin()
	{
		lobby(10000);
		spins(1);
		press(655, 30); // Free Spin
		// The intro is settled first so the next tap lands on a SPIN button that takes taps.
		settle(); // the wheel's intro
		press(400, 220); // SPIN
		press(400, 220); // SPIN again, while the wheel turns
		settle(); // the wheel's turn
		// A spin count of 0, not a refusal below zero, shows that one spin was used.
		assertEquals(0, (int) onGdx(() -> data().getSpins()));
		final long prize = balance() - 10000;
		assertTrue("prize " + prize, LongStream.of(1000, 2500, 5000, 10000, 25000, 50000, 75000, 100000, 500000, 1000000)
				.anyMatch(p -> p == prize));
	}

	@Test
	public void aPlayersLevelBarFillsFromTheThresholdOfTheLevelReached() throws Exception
	{
		lobby(10000);
		Field fill = ProfilePop.class.getDeclaredField("lvlFill");
		fill.setAccessible(true);
		// The expected widths follow a full bar of 250: 5 of 10 gives 125, 2 of 5 gives 100, and
		// 3.75 of 7.5 gives 125.
		String[] points = { "5", "12", "18.75" }; // levels 1, 2 and 3: thresholds 10, 15, 22.5
		float[] widths = onGdx(() -> {
			Vector<OnlinePlayers> players = CasinoStore.getInstance().onlinePlayers;
			float[] w = new float[points.length];
			for(int i = 0; i < points.length; i++)
			{
				// The bot's points are the fourth argument, and its index in onlinePlayers is
				// passed to the popup.
				OnlinePlayers p = new OnlinePlayers("", "Bot", "", points[i], "0", "0");
				p.avatar = MyAssetManager.getInstance().getGraphics().createSprite("button");
				players.add(p);
				try
				{
					ProfilePop pop = new ProfilePop(null, null, () -> {
					}, players.size() - 1, 0, false);
					w[i] = ((Sprite) fill.get(pop)).getWidth();
				}
				finally
				{
					// The bot is removed in finally so the shared player list is left as it was.
					players.remove(p);
				}
			}
			return w;
		});
		assertEquals(125, widths[0], 0.01); // 5 of 0..10
		assertEquals(100, widths[1], 0.01); // 2 of 10..15
		assertEquals(125, widths[2], 0.01); // 3.75 of 15..22.5
	}

	@Test
	public void raisePopsStartAtTheStakeAndAHighStakeCanStillBeRaised()
	{
		final GameScreen s = lobby(10000);
		long[] teenPatti = onGdx(() -> {
			TeenPatti tp = new TeenPatti(casino, 10000, TeenPattiMode.NO_LIMIT, s);
			tp.player.cashInHand = 10000;
			tp.toBet = 200;
			tp.player.blind = false;
			long seen = new TeenPattiRaisePop(null, null, () -> {
			}, tp).getAmountToRaise();
			tp.player.blind = true;
			long blind = new TeenPattiRaisePop(null, null, () -> {
			}, tp).getAmountToRaise();
			tp.toBet = 9000;
			tp.player.blind = false;
			TeenPattiRaisePop high = new TeenPattiRaisePop(null, null, () -> {
			}, tp);
			// The drag moves the raise towards the top of the bar, so the amount lands between the
			// 9000 stake and the 10000 in hand.
			high.handleDrag(349); // near the top of the bar
			return new long[] { seen, blind, high.getAmountToRaise() };
		});
		assertEquals(200, teenPatti[0]);
		assertEquals(100, teenPatti[1]); // a blind player's stake is half
		assertTrue("raised to " + teenPatti[2], teenPatti[2] > 9000 && teenPatti[2] <= 10000);
		long toCall = onGdx(() -> {
			PokerGame poker = new PokerGame(casino, 10000, PokerMode.Holdem, s);
			poker.player.cashInHand = 10000;
			poker.player.onBet = 500;
			poker.toBet = 1000;
			return new RaisePop(null, null, () -> {
			}, poker).getAmountToRaise();
		});
		// The expected 500 is toBet 1000 less the 500 the player already has on bet.
		assertEquals(500, toCall);
	}
}

/*
 * Drives the running game through its online login, lobby and table flows against a local
 * GameServer, then checks the game's stores and the server's accounts. startServer starts the game
 * support and saves the spin flag. It also starts a live server and a second one that is stopped
 * at once, and points the game at the live one. freshSession resets the shared stores on the
 * render thread and starts a new game before each test, and stopServer puts the stores back. Tests
 * read and write accounts directly through post and balance, and choose a login by tapping at one
 * of the button heights.
 */
package com.drarato.teenpatti.screens;

import static com.drarato.teenpatti.GdxTestSupport.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.math.Vector3;
import com.drarato.teenpatti.*;
import com.drarato.teenpatti.games.*;
import com.drarato.teenpatti.interfaces.MultiScreen;
import com.drarato.teenpatti.server.GameServer;
import com.sun.net.httpserver.HttpServer;

/** The online jobs, against the server stand-in on a free port. */
public class OnlineJobsTest {

	/**
	 * Heights of the main screen's three login buttons; enter taps them at x 200.
	 */
	private static final float ONLINE = 360, OFFLINE = 240, GUEST = 120;
	// Every synced statistic: setter name, or "setter:getter" where they differ.
	private static final String[] STATS = ("BlackjackPlayed PokerPlayed RoulettePlayed SlotsPlayed:SlotMachinePlayed "
			+ "BlackjackWon PokerWon RouletteWon SlotsWon:SlotMachineWon BlackjackEarning PokerEarning RouletteEarning "
			+ "SlotsEarning:SlotMachineEarning BlackjackHighestEarning PokerHighestEarning RouletteHighestEarning "
			+ "SlotsHighestEarning:SlotMachineHighestEarning Blackjacks BlackjackBusts BlackjackLongestStreak "
			+ "PokerLongestStreak SitNGoWon AllinWon RoyalFlush StraightFlush FourOfAKind FullHouse Flush Straight").split(" ");
	/**
	 * Only the live server is kept running; stopped is kept just for its port number.
	 */
	private static HttpServer server, stopped;
	private static String live, dead;
	/**
	 * The daily-spin flag as the game had it, given back in stopServer.
	 */
	private static boolean spin;
	private Casino casino;

	@BeforeClass
	public static void startServer() throws Exception
	{
		start();
		spin = CasinoStore.getInstance().showSpin;
		server = GameServer.start(0);
		live = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Started and stopped at once so that dead names a port this test no longer serves, and
		// requests sent there fail.
		stopped = GameServer.start(0);
		dead = "http://127.0.0.1:" + stopped.getAddress().getPort() + "/";
		stopped.stop(0);
		// Points the game at the live server; tests that switch to dead set it back in a finally
		// block.
		System.setProperty("casino.server", live);
	}

	@Before
	public void freshSession()
	{
		onGdx(() -> { // between frames of the game still running
			CasinoStore store = CasinoStore.getInstance();
			store.onlinePlayers.clear();
			store.setOnlinePlayerImages = false;
			store.picSet = 0;
			store.onlinePic = null;
			store.showSpin = false; // no daily-spin popup over the lobby
			// Tests that need an account of their own set a distinct machine id before entering,
			// so the server registers a new account for them.
			ds().setUID("0");
			ds().setFBid("0");
			ds().setMachineId("0");
			ds().setAmount(-1, true);
			return null;
		});
		casino = startGame();
	}

	@AfterClass
	public static void stopServer()
	{
		server.stop(0);
		System.clearProperty("casino.server");
		onGdx(() -> {
			CasinoStore store = CasinoStore.getInstance();
			store.online = false;
			store.showSpin = spin;
			store.onlinePlayers.clear();
			store.setOnlinePlayerImages = false;
			return null;
		});
	}

	@Test
	public void guestRegistersAndReachesTheLobbyWithTheServersBalance() throws Exception // J3
	{
		// The offline balance is set first and checked last, so the guest login must change only
		// the online balance.
		ds().setAmount(77, false);
		enter(casino, GUEST);
		assertNotEquals("0", ds().getMachineId());
		assertEquals(balance(ds().getUID()), ds().getAmount(true));
		assertEquals("Guest", ds().getName(true));
		assertNull(CasinoStore.getInstance().onlinePic);
		assertEquals(77, ds().getAmount(false));
	}

	@Test
	public void onlineSignsInRegistersGetsThePictureAndReachesTheLobby() throws Exception // J2
	{
		// Login reads the Facebook id and name from these properties; the proxy sends the picture
		// request to the live server, which answers /<id>/picture with a redirect to its blank
		// PNG.
		System.setProperty("facebook.id", "fb1");
		System.setProperty("facebook.name", "Abcdefghijkl Mn");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		try {
			enter(casino, ONLINE);
		} finally {
			for (String p : new String[] { "facebook.id", "facebook.name", "http.proxyHost", "http.proxyPort" })
				System.clearProperty(p);
		}
		assertEquals("fb1", ds().getFBId());
		// The stored name keeps ten characters: "Abcdefghijkl Mn" becomes "Abcdefghij".
		assertEquals("Abcdefghij", ds().getName(true));
		assertNotNull(CasinoStore.getInstance().onlinePic);
		assertEquals(balance(ds().getUID()), ds().getAmount(true));
	}

	@Test
	public void tableEntryWaitsForPicturesThenSeatsServerPlayers() throws Exception // J14, J27
	{
		ds().setMachineId("table"); // a new account: no review popup over the lobby
		GameScreen screen = (GameScreen) enter(casino, GUEST).getScreen();
		// The server tops the list up to MIN_PLAYERS, so at least 20 is a loose bound.
		assertTrue(CasinoStore.getInstance().onlinePlayers.size() >= 20);
		tap(400, 145); // Teen Patti
		frames(3);
		tap(225, 220); // Limit tables
		frames(40); // the table ring settles
		tap(400, 100); // the front table
		frames(3);
		// A few frames after the tap, the lobby is still shown while the pictures load.
		assertTrue("opened before the pictures", screen.games.get(0) instanceof GameChooser);
		waitFor("the table", () -> screen.games.get(0) instanceof TeenPatti);
		CasinoStore store = CasinoStore.getInstance();
		assertTrue(store.picSet >= 10);
		for (int i = 0; i < 10; i++)
			assertTrue(store.onlinePlayers.get(i).imageSet);
		assertTrue("4 bots from the list", store.onlinePlayers.stream().filter(p -> p.isUsed).count() >= 4);
		// J27: a bot's avatar opens its profile card, which then takes the next touch.
		MultiScreen table = screen.games.get(0);
		// Each touchUp must report the touch as handled: first the avatar, then the open card.
		assertTrue(onGdx(() -> table.touchUp(new Vector3(630, 390, 0))));
		assertTrue(onGdx(() -> table.touchUp(new Vector3(400, 300, 0))));
	}

	@Test
	public void aFailedSignInLetsTheButtonsWorkAgain() // J2
	{
		waitFor("main screen", () -> casino.getScreen() instanceof MainScreen);
		// Without facebook.id, sign-in fails and the OFFLINE button must still respond.
		tap(200, ONLINE); // no facebook.id: the sign-in fails
		frames(5);
		enter(casino, OFFLINE);
		assertFalse(CasinoStore.getInstance().online);
	}

	@Test
	public void aSecondLoginAfterEveryPictureIsLoadedOpensTheLobby() // J3, J14
	{
		ds().setMachineId("again");
		GameScreen screen = (GameScreen) enter(casino, GUEST).getScreen();
		CasinoStore store = CasinoStore.getInstance();
		onGdx(() -> {
			// Cut to ten so that this table entry finds every picture it waits for.
			store.onlinePlayers.setSize(10); // a server that lists ten
			return null;
		});
		tap(400, 145); // Teen Patti
		frames(3);
		tap(225, 220); // Limit tables
		frames(40);
		tap(400, 100); // the front table
		waitFor("the table", () -> screen.games.get(0) instanceof TeenPatti);
		waitFor("All Images Set", () -> !store.setOnlinePlayerImages);
		onGdx(() -> {
			screen.games.get(0).exitToLobby();
			screen.logout((GameChooser) screen.games.get(0));
			return null;
		});
		// This second enter waiting for the lobby is the test's check.
		enter(casino, GUEST);
	}

	@Test
	public void balanceAndStatisticsGoToTheServerAndComeBackOnLogin() throws Exception // J24, register rule
	{
		ds().setMachineId("stats");
		enter(casino, GUEST);
		GameScreen screen = (GameScreen) casino.getScreen();
		String uid = ds().getUID();
		long start = balance(uid);
		MultiScreen lobby = screen.games.get(0);
		// the second change comes while the first request is out
		onGdx(() -> {
			lobby.updateBalance(-100);
			screen.render(0);
			lobby.updateBalance(-50);
			return null;
		});
		waitFor("the server balance", () -> balance(uid) == start - 150);
		frames(30);
		assertEquals("sent twice", start - 150, balance(uid));

		tap(150, 245); // Blackjack
		waitFor("blackjack", () -> screen.games.get(0) instanceof BlackjackGame);
		// Entry i is set online to 100 + i, so the last one, Straight at index 27, gets 127.
		for (int i = 0; i < STATS.length; i++)
			stat(STATS[i], true, 100 + i);
		ds().setPoints("12.5", true);
		onGdx(() -> {
			screen.games.get(0).exitToLobby();
			return null;
		});
		// Registering the same machine id again returns the stored account, so seeing straight at
		// 127 shows that leaving Blackjack uploaded the statistics.
		waitFor("casinoupdate.php", () -> post("casinoregister.php", "id", ds().getMachineId()).getInt("straight") == 127);
		// Local values are zeroed, so after the new login any value of 100 + i can only have come
		// from the server.
		for (String s : STATS)
			stat(s, true, 0);
		ds().setAmount(0, true);
		ds().setPoints("0", true);
		onGdx(() -> {
			screen.logout((GameChooser) screen.games.get(0));
			return null;
		});
		enter(casino, GUEST);
		for (int i = 0; i < STATS.length; i++)
			assertEquals(STATS[i], 100L + i, ((Number) stat(STATS[i], false, 0)).longValue());
		assertEquals(start - 150, ds().getAmount(true));
		assertEquals(12.5, ds().getPoints(true), 0.001);
	}

	@Test
	public void mainScreenRetriesEndInTheConnectionErrorPopup() throws Exception // J5
	{
		waitFor("main screen", () -> casino.getScreen() instanceof MainScreen);
		System.setProperty("casino.server", dead);
		// Every request goes through a mock that forwards it to the real Net and counts each
		// failure.
		Net net = Gdx.net;
		AtomicInteger failures = new AtomicInteger();
		Gdx.net = mock(Net.class);
		doAnswer(call -> {
			HttpResponseListener l = call.getArgument(1);
			net.sendHttpRequest(call.getArgument(0), new HttpResponseListener() {
				public void handleHttpResponse(HttpResponse r)
				{
					l.handleHttpResponse(r);
				}

				public void failed(Throwable t)
				{
					l.failed(t);
					failures.incrementAndGet();
				}

				public void cancelled()
				{
					l.cancelled();
				}
			});
			return null;
		}).when(Gdx.net).sendHttpRequest(any(), any());
		try {
			tap(200, GUEST);
			// Six failed tries come before the connection-error popup.
			waitFor("six tries", () -> failures.get() == 6);
			frames(3);
			tap(90, OFFLINE); // outside the popup: it closes and the button stays untouched
			frames(3);
			assertTrue(CasinoStore.getInstance().online);
			tap(90, OFFLINE);
			waitFor("offline chosen", () -> !CasinoStore.getInstance().online);
			// The count stays at six, so no retry runs once the popup is shown.
			assertEquals("tries after the popup", 6, failures.get());
		} finally {
			Gdx.net = net;
			System.setProperty("casino.server", live);
		}
	}

	@Test
	public void balanceFailuresRetryShowTheErrorAndCloseItOnSuccess() throws Exception // J5
	{
		// Registers straight with the server to get a uid whose balance can be read before and
		// after.
		String uid = post("casinoregister.php", "id", "bt").getString("uid");
		long start = balance(uid);
		ds().setUID(uid);
		GameScreen screen = mock(GameScreen.class);
		BalanceTransaction money = new BalanceTransaction(-10);
		System.setProperty("casino.server", dead);
		try {
			// requestToSend gates each resend; the loop runs until the dead server has made the
			// screen show the error once.
			waitFor("the error", () -> {
				if (money.requestToSend())
					money.sendRequest(casino, screen);
				return calls(screen, "showConnectionError") == 1;
			});
		} finally {
			System.setProperty("casino.server", live);
		}
		assertEquals(0, calls(screen, "closeConnectionError"));
		// Against the live server, the retry succeeds and closes the error once. The -10 is
		// applied exactly once and the error is never shown again.
		waitFor("the error closed", () -> {
			if (money.requestToSend())
				money.sendRequest(casino, screen);
			return calls(screen, "closeConnectionError") == 1;
		});
		assertEquals(start - 10, balance(uid));
		assertEquals(1, calls(screen, "showConnectionError"));
	}

	private static Casino enter(Casino casino, float button)
	{
		// Returns the same casino so that callers can chain getScreen on the lobby.
		waitFor("main screen", () -> casino.getScreen() instanceof MainScreen);
		tap(200, button);
		waitFor("lobby", () -> casino.getScreen() instanceof GameScreen);
		return casino;
	}

	private static void frames(int n)
	{
		// Each empty task waits for one turn of the render thread, which serves as a short wait
		// counted in frames.
		for (int i = 0; i < n; i++)
			onGdx(() -> null);
	}

	private static DataStore ds()
	{
		return DataStore.getInstance();
	}

	private static long calls(Object mock, String method)
	{
		// Counts every recorded call to the named method of a Mockito mock, whatever its
		// arguments.
		return mockingDetails(mock).getInvocations().stream().filter(i -> i.getMethod().getName().equals(method)).count();
	}

	/** Sets (online set) or gets a statistic by its DataStore name. */
	private static Object stat(String name, boolean set, long value) throws Exception
	{
		// The part before ':' names the setter and the last part the getter;
		// "SlotsPlayed:SlotMachinePlayed" gives setSlotsPlayed and getSlotMachinePlayed. The first
		// public method with that name is used. Its value is passed as an int when its first
		// parameter is int, followed by true for online. When no method matches,
		// NoSuchMethodException is thrown.
		String[] n = name.split(":");
		String wanted = set ? "set" + n[0] : "get" + n[n.length - 1];
		for (Method m : DataStore.class.getMethods())
			if (m.getName().equals(wanted))
				return set ? m.invoke(ds(), m.getParameterTypes()[0] == int.class ? (Object) (int) value : (Object) value, true)
						: m.invoke(ds(), true);
		throw new NoSuchMethodException(wanted);
	}

	private static long balance(String uid) throws Exception
	{
		// An amount of 0 reads the balance without changing it.
		return Long.parseLong(post("casinobalance.php", "uid", uid, "amount", "0").getString("bal"));
	}

	private static JSONObject post(String page, String... keysAndValues) throws Exception
	{
		// Always posts to the live server, whatever casino.server holds. Arguments go in key,
		// value order; an odd count throws ArrayIndexOutOfBoundsException.
		HttpURLConnection c = (HttpURLConnection) new URL(live + page).openConnection();
		c.setDoOutput(true);
		JSONObject body = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2)
			body.put(keysAndValues[i], keysAndValues[i + 1]);
		c.getOutputStream().write(body.toString().getBytes("UTF-8"));
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The \A delimiter reads the whole reply as one token.
			return new JSONObject(in.useDelimiter("\\A").next());
		}
	}

	@Test
	public void backFromATableWaitingForPicturesOpensNoTableAndEndsTheOverlay() throws Exception // J14
	{
		ds().setMachineId("back");
		GameScreen screen = (GameScreen) enter(casino, GUEST).getScreen();
		long balance = ds().getAmount(true);
		tap(400, 145); // Teen Patti
		frames(3);
		tap(225, 220); // Limit tables
		frames(40);
		tap(400, 100); // the front table: it waits for the pictures
		frames(3);
		MultiScreen lobby = screen.games.get(0);
		// The private loading flag is read through reflection on the render thread, since it is
		// the only sign that the wait for pictures is running.
		Field loading = GameChooser.class.getDeclaredField("loading");
		loading.setAccessible(true);
		assertTrue(onGdx(() -> loading.getBoolean(lobby)));
		tap(20, 460); // Back: the Limit/No Limit choice
		frames(3);
		CasinoStore store = CasinoStore.getInstance();
		// Either outcome ends the wait: the overlay cleared, or the first ten pictures arrived.
		waitFor("the pictures, or the wait ended", () -> !loading.getBoolean(lobby)
				|| store.onlinePlayers.stream().limit(10).allMatch(p -> p.imageSet));
		frames(3);
		// The same lobby stays in the first tab and the balance is unchanged, so no table was
		// opened.
		assertSame(lobby, screen.games.get(0));
		assertEquals(balance, ds().getAmount(true));
		assertFalse("the loading overlay is still drawn", onGdx(() -> loading.getBoolean(lobby)));
	}
}

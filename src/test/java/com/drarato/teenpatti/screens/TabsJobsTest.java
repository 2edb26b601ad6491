package com.drarato.teenpatti.screens;

import static com.drarato.teenpatti.GdxTestSupport.onGdx;
import static com.drarato.teenpatti.GdxTestSupport.tap;
import static com.drarato.teenpatti.screens.LobbyDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.games.BlackjackGame;

/** Tab, four-screen, settings and exit jobs (J6-J8, J17, J18), played offline. */
public class TabsJobsTest
{
	private static final float BACK_X = 20, BAR_Y = 460;

	@BeforeClass
	public static void startGame()
	{
		launch();
	}

	/** Taps the "+" that follows the given number of tabs. */
	private static void addTab(int tabs)
	{
		press((tabs + 1) * 15 + 90 + 125 * tabs + 5, BAR_Y);
	}

	private static void pickTab(int i)
	{
		press((i + 1) * 15 + 90 + 125 * i + 62, 457);
	}

	private static void assertTabs(final GameScreen s, int count, int enabled)
	{
		assertEquals(count, (int) onGdx(() -> s.games.size()));
		assertEnabled(s, enabled);
	}

	/**
	 * Opens the lobby's settings panel and slides it in by short steps, laying its buttons out
	 * as it moves.
	 */
	private static void settings()
	{
		tap(767, 412);
		onGdx(() -> {
			for(int i = 0; i < 60; i++)
			{
				CasinoStore.getInstance().getTweenManager().update(0.01f);
				game.getScreen().render(0);
			}
			return null;
		});
	}

	private static boolean atMain()
	{
		return onGdx(() -> game.getScreen() instanceof MainScreen);
	}

	@Test
	public void j6LogoutWithTwoTabsClosesThemAllThroughCloseTabPop()
	{
		GameScreen s = lobby(10000);
		addTab(1);
		settings();
		press(568, 50); // Logout
		assertTrue(onGdx(() -> game.getScreen() == s));
		press(275, 122); // YES
		assertTrue(atMain());
	}

	@Test
	public void logoutKeepsGameTabsAndOpensTheirExitPop()
	{
		GameScreen s = lobby(10000);
		press(150, 245); // Blackjack
		addTab(1);
		settings();
		press(568, 50);
		press(275, 122);
		assertTabs(s, 1, 0);
		assertTrue(onGdx(() -> game.getScreen() == s && s.games.get(0) instanceof BlackjackGame));
		press(400, 245); // EXIT TO LOBBY in the open ExitPop
		press(275, 122);
		assertTrue(onGdx(() -> s.games.get(0) instanceof GameChooser));
	}

	@Test
	public void j7TabsAddSwitchAndClose()
	{
		GameScreen s = lobby(10000);
		addTab(1);
		assertTabs(s, 2, 1);
		pickTab(0);
		assertTabs(s, 2, 0);
		press(BACK_X, BAR_Y); // Back on a lobby closes its tab
		assertTabs(s, 1, 0);
	}

	@Test
	public void atMostFourTabsAndClosingOneEnablesItsLeftNeighbour()
	{
		GameScreen s = lobby(10000);
		for(int n = 1; n <= 4; n++)
			addTab(n);
		assertTabs(s, 4, 3);
		pickTab(2);
		press(BACK_X, BAR_Y);
		assertTabs(s, 3, 1);
	}

	@Test
	public void j8FourScreenAddsAndPicksTabsAndBackLeavesIt()
	{
		GameScreen s = lobby(10000);
		press(777, BAR_Y); // four-screen
		press(600, 330); // "+" in the empty top-right quarter
		assertTabs(s, 2, 1);
		press(200, 330); // top-left quarter
		assertTabs(s, 2, 0);
		press(777, BAR_Y);
		press(BACK_X, BAR_Y); // leaves four-screen, closes nothing
		press(600, 330); // now the lobby's, no quarter
		assertTabs(s, 2, 0);
	}

	@Test
	public void fourScreenQuartersMapToTheTabsInOrder()
	{
		GameScreen s = lobby(10000);
		for(int n = 1; n < 4; n++)
			addTab(n);
		float[][] quarter = { { 200, 330 }, { 600, 330 }, { 200, 110 }, { 600, 110 } };
		for(int i : new int[] { 0, 2, 1, 3 })
		{
			press(777, BAR_Y);
			press(quarter[i][0], quarter[i][1]);
			assertTabs(s, 4, i);
		}
	}

	@Test
	public void j17SettingsToggleAndLogout()
	{
		lobby(10000);
		final DataStore d = DataStore.getInstance();
		boolean[] before = onGdx(() -> new boolean[] { d.isMusic(), d.isSound(), d.isVibration() });
		settings();
		press(572, 309);
		press(664, 309);
		press(756, 309);
		boolean[] after = onGdx(() -> new boolean[] { d.isMusic(), d.isSound(), d.isVibration() });
		for(int i = 0; i < 3; i++)
			assertEquals("toggle " + i, !before[i], after[i]);
		press(568, 50);
		assertTrue(atMain());
	}

	@Test
	public void j18ExitPopGoesToTheLobbyOrClosesTheTab()
	{
		GameScreen s = lobby(10000);
		addTab(1);
		for(int close = 0; close < 2; close++)
		{
			press(150, 245); // Blackjack in tab 1
			assertTrue(onGdx(() -> s.games.get(1) instanceof BlackjackGame));
			press(BACK_X, BAR_Y);
			press(400, close == 0 ? 245 : 145); // EXIT TO LOBBY, then CLOSE TAB
			press(275, 122); // YES
		}
		assertTabs(s, 1, 0);
	}
}

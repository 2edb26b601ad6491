package com.drarato.teenpatti.screens;

import static com.drarato.teenpatti.GdxTestSupport.onGdx;
import static com.drarato.teenpatti.GdxTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.spy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.CasinoStore;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.GdxTestSupport;

/**
 * Drives a started game offline through its lobby, by taps at the world points the screens use.
 * The screens get a spy of the game, so the platform calls they make can be seen.
 */
public final class LobbyDriver
{
	public static Casino game, casino;

	private LobbyDriver()
	{
	}

	/** Starts the game as the launcher does and waits for the main screen. */
	public static void launch()
	{
		game = GdxTestSupport.startGame();
		GdxTestSupport.waitFor("the main screen", () -> game.getScreen() instanceof MainScreen);
		casino = onGdx(() -> {
			Casino s = spy(game);
			doAnswer(i -> {
				game.setScreen(i.getArgument(0));
				return null;
			}).when(s).setScreen(any());
			return s;
		});
	}

	/** A new offline lobby, as OFFLINE opens it, with the given balance and its ring settled. */
	public static GameScreen lobby(final long balance)
	{
		if(game == null)
			launch();
		GameScreen screen = onGdx(() -> {
			CasinoStore store = CasinoStore.getInstance();
			store.online = store.showSpin = store.setOnlinePlayerImages = false;
			store.getStage().clear();
			DataStore.getInstance().setAmount(balance, false);
			DataStore.getInstance().setPokerPlayed(0, false);
			game.setScreen(new GameScreen(casino));
			return (GameScreen) game.getScreen();
		});
		settle();
		return screen;
	}

	/** Ends the running animations at once. */
	public static void settle()
	{
		onGdx(() -> {
			CasinoStore.getInstance().getTweenManager().update(10);
			return null;
		});
		frames();
	}

	/** Lets at least two frames render. */
	public static void frames()
	{
		for(int i = 0; i < 3; i++)
			onGdx(() -> null);
	}

	/** A tap, then the frames that act on it. */
	public static void press(float x, float y)
	{
		tap(x, y);
		frames();
	}

	public static long balance()
	{
		return onGdx(() -> DataStore.getInstance().getAmount(false));
	}

	/** Sets the stored spin count. */
	public static void spins(final int n)
	{
		onGdx(() -> {
			DataStore d = DataStore.getInstance();
			while(d.getSpins() > n)
				d.decreaseSpins();
			while(d.getSpins() < n)
				d.increaseSpins();
			return null;
		});
	}

	/**
	 * Whether the screens have called the named method of the game since its calls were cleared.
	 * On the application's thread only.
	 */
	public static boolean calls(final String method)
	{
		return mockingDetails(casino).getInvocations().stream().anyMatch(i -> i.getMethod().getName().equals(method));
	}

	/** Asserts that exactly the tab at index is enabled. */
	public static void assertEnabled(final GameScreen screen, final int index)
	{
		onGdx(() -> {
			for(int i = 0; i < screen.games.size(); i++)
				assertEquals("tab " + i + " enabled", i == index, screen.games.get(i).isEnable());
			return null;
		});
	}

	/** Taps the centre of cell i of the newest scrolling popup, scrolled into view. */
	public static void tapCell(final int i)
	{
		Vector2 at = onGdx(() -> {
			ScrollPane pane = (ScrollPane) CasinoStore.getInstance().getStage().getActors().peek();
			Actor cell = ((Table) pane.getActor()).getChildren().get(i);
			pane.scrollTo(cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight(), true, true);
			pane.updateVisualScroll();
			pane.layout();
			return cell.localToStageCoordinates(new Vector2(cell.getWidth() / 2, cell.getHeight() / 2));
		});
		press(at.x, at.y);
	}
}

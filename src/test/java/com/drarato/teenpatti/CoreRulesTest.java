/*
 * Checks DataStore's defaults and per-account storage, MyButton's one-shot click, and
 * MyDialogBox's cancel. The DataStore and dialog tests run inside onGdx. The DataStore test copies
 * the "casino.data" preferences, clears them to start from a blank store, and puts the copy back
 * in finally.
 */
package com.drarato.teenpatti;

import static com.drarato.teenpatti.GdxTestSupport.onGdx;
import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/** The rules of DataStore, MyButton and MyDialogBox that the jobs rest on. */
public class CoreRulesTest {

	@Test
	public void dataStoreKeepsTwoAccountsAndStartsFromUsableDefaults()
	{
		onGdx(() -> {
			DataStore ds = DataStore.getInstance();
			Preferences prefs = Gdx.app.getPreferences("casino.data");
			// Copied before clear, so the machine's saved data survive the test even if an
			// assertion fails.
			Map<String, ?> saved = new HashMap<String, Object>(prefs.get());
			prefs.clear();
			try {
				assertEquals("0", ds.getUID());
				assertEquals("0", ds.getFBId());
				assertEquals("0", ds.getMachineId());
				assertEquals("", ds.getFBName());
				assertTrue("offline chips reach the cheapest table", ds.getAmount(false) >= 5000);
				assertFalse(ds.getName(false).isEmpty());
				// true and false select the online and offline accounts; writing one must leave
				// the other unchanged.
				ds.setAmount(1, true);
				ds.setAmount(2, false);
				ds.setName(true, "On");
				ds.setPokerWon(3, true);
				assertEquals(1, ds.getAmount(true));
				assertEquals(2, ds.getAmount(false));
				assertNotEquals("On", ds.getName(false));
				assertEquals(0, ds.getPokerWon(false));
				// Points are stored from strings: "1.0E7" reads back as ten million and an empty
				// string as 0.
				ds.setPoints("1.0E7", true);
				ds.setPoints("12.5", false);
				assertEquals(1e7, ds.getPoints(true), 0);
				assertEquals(12.5, ds.getPoints(false), 0);
				ds.setPoints("", true);
				assertEquals(0, ds.getPoints(true), 0);
				// Bought avatars form a comma-wrapped list, so ",1," must not match the 11 already
				// added.
				ds.addAvatars(11);
				assertTrue(ds.getBoughtAvatars().contains(",11,"));
				assertFalse(ds.getBoughtAvatars().contains(",1,"));
				ds.addAvatars(1);
				assertTrue(ds.getBoughtAvatars().contains(",1,"));
			} finally {
				prefs.clear();
				prefs.put(saved);
				prefs.flush();
			}
			return null;
		});
	}

	@Test
	public void myButtonReportsAClickOnce()
	{
		MyButton button = new MyButton(new Sprite(), null, "", true, false);
		assertFalse(button.isClicked());
		button.setClicked();
		assertTrue(button.isClicked());
		// The second read is false because isClicked clears the mark.
		assertFalse(button.isClicked());
	}

	@Test
	public void dialogCancelRemovesItsPaneAndProcessorAndTellsTheOwnerOnce()
	{
		AtomicInteger closed = new AtomicInteger();
		onGdx(() -> {
			// The mocked Batch lets a Stage be built without a real one.
			Stage stage = new Stage(new ScreenViewport(), mock(Batch.class));
			InputMultiplexer multiplexer = new InputMultiplexer();
			MyDialogBox box = new MyDialogBox(stage, null, closed::incrementAndGet) {
				public void setSprite()
				{
				}

				public void setPane()
				{
				}

				public void render(float delta, SpriteBatch batch)
				{
				}

				public void disposeFonts()
				{
				}
			};
			// A pane with no widget is enough for addPane to put it on the stage.
			box.pane = new ScrollPane(null);
			box.addPane();
			box.setMultiplexer(multiplexer);
			box.cancel();
			assertNull(box.pane.getStage());
			assertEquals(0, multiplexer.size());
			// The second cancel must not tell the owner again.
			box.cancel();
			return null;
		});
		// Read after onGdx returns: the two cancels gave exactly one close call.
		assertEquals(1, closed.get());
	}
}

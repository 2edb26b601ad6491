/*
 * Checks a card's flip after open() and the Timer's start, expiry and reset states against real
 * time, polling with short sleeps.
 */
package com.drarato.teenpatti.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.drarato.teenpatti.Timer;

public class CardsTest {

	@Test
	public void openedCardFlipsInAboutTenTimerSteps() throws InterruptedException
	{
		Cards card = new Cards(1, 12);
		assertEquals(1f, card.getScale(), 0f);
		assertFalse("an unopened card never flips", card.open);
		card.open();
		int steps = 0;
		// Each step sleeps 45 ms and calls getScale, so 9 to 12 steps means the flip finished in
		// roughly 400 to 540 ms; the 40-step cap ends a card that never opens.
		while(!card.open && steps < 40)
		{
			Thread.sleep(45);
			card.getScale();
			steps++;
		}
		assertTrue(card.open);
		assertTrue("flip took " + steps + " steps", steps >= 9 && steps <= 12);
	}

	@Test
	public void timerIsOverOnlyWhileStartedAndUntilReset() throws InterruptedException
	{
		Timer timer = new Timer(20, false);
		Thread.sleep(30);
		assertFalse("a timer that was never started is not over", timer.isTimeOver());
		timer.start();
		assertFalse(timer.isTimeOver());
		Thread.sleep(30);
		assertTrue(timer.isTimeOver());
		assertTrue("it stays over until reset", timer.isTimeOver() && timer.isTimerStarted());
		timer.reset();
		assertFalse(timer.isTimeOver());
		assertFalse(timer.isTimerStarted());
		// With true the 8 reads back as 8000, while the constructor's 20 with false ran out within
		// the 30 ms sleep.
		timer.changeTimeLimit(8, true);
		assertEquals(8000, timer.getTimelimit());
	}
}

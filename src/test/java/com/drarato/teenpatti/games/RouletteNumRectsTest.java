/*
 * Checks RouletteNumRects as a win marker that matches whole numbers, and as the bet copy a chip
 * makes, sharing the area's numbers and multiplier.
 */
package com.drarato.teenpatti.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

public class RouletteNumRectsTest {

	@Test
	public void areaWinsOnlyOnAnExactNumberAndStaysWon()
	{
		RouletteNumRects split = new RouletteNumRects(new Rectangle(10, 10, 40, 20), new String[]{"1", "2"}, 17);
		// The match is on the whole number, so "12" misses an area holding "1" and "2".
		split.containsNumber("12");
		split.containsNumber("00");
		assertFalse(split.win);
		split.containsNumber("2");
		assertTrue(split.win);
		split.containsNumber("5");
		assertTrue("a win is never cleared by a later number", split.win);
	}

	@Test
	public void betOnAnAreaSharesItsNumbersAndCentresTheChip()
	{
		RouletteNumRects area = new RouletteNumRects(new Rectangle(100, 50, 40, 20), new String[]{"0", "00"}, 17);
		Sprite chip = new Sprite();
		chip.setSize(10, 10);
		// The chip is centred on the area: x = 100 + 40/2 - 10/2 = 115 and y = 50 + 20/2 - 10/2 =
		// 55.
		RouletteNumRects bet = new RouletteNumRects(area, RouletteNumRects.RED_CHIP, chip);
		assertSame(area.values, bet.values);
		assertEquals(17, bet.winMultiplier);
		assertEquals(115, chip.getX(), 0f);
		assertEquals(55, chip.getY(), 0f);
		// The bet keeps the area's bounds, so x 139 falls inside 100..140 and 141 beyond it.
		assertTrue(bet.contains(139, 69));
		assertFalse(bet.contains(141, 69));
		bet.containsNumber("00");
		assertTrue(bet.win);
	}
}

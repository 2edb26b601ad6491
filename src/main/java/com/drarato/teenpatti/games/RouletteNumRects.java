/*
 * Holds one roulette table area: a rectangle, the number strings it covers and a multiplier. A
 * second constructor turns an existing area into a placed bet that carries the chosen chip and its
 * sprite. contains does hit testing, and containsNumber marks the area as a winner when a given
 * number string is one of its values.
 */
package com.drarato.teenpatti.games;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import java.util.Vector;

public class RouletteNumRects {

	Rectangle		      rect;
	Vector<String>        values     = new Vector<String>();
	/**
	 * Stays 1 unless a constructor sets it.
	 */
	int                   winMultiplier = 1;
	boolean				  win;
	int                   selectedChip;
	Sprite				  chip;
	
	/**
	 * Codes 1 to 5 for selectedChip.
	 */
	public static final int	RED_CHIP    = 1;
	public static final int	GREEN_CHIP  = 2;
	public static final int	BLUE_CHIP   = 3;
	public static final int	VOILET_CHIP = 4;
	public static final int	BLACK_CHIP  = 5;
	
	public RouletteNumRects(Rectangle rect, String [] num, int multiplier)
	{
		this.rect = rect;
		this.winMultiplier = multiplier;
		for(int i=0; i<num.length; i++)
			values.add(num[i]);
	}
	
	/**
	 * Shares the area's rect and its values Vector instead of copying them. Centres the chip on
	 * the rect: with rect x 100, width 60 and chip width 20, the chip goes to x 120.
	 */
	public RouletteNumRects(RouletteNumRects area, int selectedChip, Sprite chip)
	{
		this.rect = area.rect;
		this.values = area.values;
		this.winMultiplier = area.winMultiplier;
		this.selectedChip = selectedChip;
		this.chip = chip;
		this.chip.setPosition(this.rect.x + this.rect.width/2 - this.chip.getWidth()/2, this.rect.y + this.rect.height/2 - this.chip.getHeight()/2);
	}
	
	public boolean contains(float x,float y)
	{
		return rect.contains(x, y);
	}
	
	/**
	 * Sets win on the first match and never clears it, so a true from an earlier call stays true.
	 */
	public void containsNumber(String value)
	{
		for(int i=0; i<values.size(); i++)
		{
			if(values.get(i).equals(value))
			{
				win = true;
				break;
			}
		}
	}
	
}

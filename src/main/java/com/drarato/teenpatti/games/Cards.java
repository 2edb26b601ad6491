/*
 * Holds a card's suit and value, and shrinks its drawn scale by 0.1 each time the timer runs out
 * after open(), setting open once the scale drops below 0.1.
 */
package com.drarato.teenpatti.games;

import com.drarato.teenpatti.Timer;

public class Cards {
	
	public int suit;
	public int val;
	public boolean open;
	public boolean win;
	
	private Timer scaleTimer = new Timer(40, false);
	private float  scale = 1;
	
	public Cards(int suit, int val)
	{
		this.suit = suit;
		this.val = val;
	}
	
	public void open()
	{
		scaleTimer.start();
	}
	
	public float getScale()
	{
		if(scaleTimer.isTimeOver())
		{
			scaleTimer.reset();
			scaleTimer.start();
			scale -= 0.1f;
			if(scale < 0.1f)
			{
				open = true;
			}
		}
		return scale;
	}

}

/*
 * Pairs a slot symbol index with its sprite and a public win flag, and draws the sprite into the
 * caller's batch.
 */
package com.drarato.teenpatti.games;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SlotMachineItems {
	
	Sprite	sprite;
	int	   	index;
	public boolean	win;
	
	public SlotMachineItems(int index, Sprite sprite)
	{
		this.index = index;
		this.sprite = sprite;
	}
	
	public void draw(SpriteBatch batch)
	{
		sprite.draw(batch);
	}

}

package com.drarato.teenpatti.animations;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The pot's chips flying to a winner's seat. The game places and tweens the chips and sets
 * animating; this only holds them and draws them.
 */
public class WinChipsAnimation
{
	public Sprite[] chips;
	public int seatNo;
	public boolean animating;

	public WinChipsAnimation(Sprite[] img, int seatNo)
	{
		this.seatNo = seatNo;
		// Copies, so several winners can each have their own chips moving.
		chips = new Sprite[img.length];
		for (int i = 0; i < img.length; i++)
			chips[i] = new Sprite(img[i]);
	}

	public void draw(SpriteBatch batch)
	{
		for (int i = 0; i < chips.length; i++)
			chips[i].draw(batch);
	}
}

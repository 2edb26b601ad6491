/*
 * Holds chip sprites for drawing. One constructor copies a seat's set of chips for draw. The other
 * copies a single chip, centers its origin at a start point, and keeps start and target positions
 * with an amount and a time.
 */
package com.drarato.teenpatti.games;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class ThrowAnimation
{
	Vector2 currentPosition,targetPosition;
	float time;
	long amount;
	Sprite chip;
	Sprite[] chips;
	boolean animating;
	int seatNo;
	
	public ThrowAnimation(Sprite[] img,int seatNo)
	{
		this.seatNo=seatNo;
		chips=new Sprite[img.length];
		for(int i=0;i<img.length;i++)
			this.chips[i]=new Sprite(img[i]);
	}
	
	/**
	 * Each constructor fills only its own fields, so drawChip needs an object built here and draw
	 * needs one built by the array constructor.
	 */
	public ThrowAnimation(Sprite img,float cx,float cy,float tx,float ty,long amount,float time)
	{
		this.time=time;
		chip=new Sprite(img);
		chip.setOrigin(chip.getWidth()/2,chip.getHeight()/2);
		chip.setPosition(cx, cy);
		this.amount=amount;
		currentPosition=new Vector2(cx,cy);
		targetPosition=new Vector2(tx,ty);
	}

	public void drawChip(SpriteBatch batch)
	{
		chip.draw(batch);
	}
	
	public void draw(SpriteBatch batch) {
		for(int i=0;i<chips.length;i++)
			chips[i].draw(batch);
	}
}

/*
 * Lets the tween engine read and write a Sprite's position, scale, rotation or alpha by numbered
 * tween type. getValues fills the array and returns how many slots it used, and setValues reads
 * back the same slots for the same type.
 */
package com.drarato.teenpatti;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Tween types for sprites: 1 moves the bottom-left corner, 3 scales, 4 rotates (degrees) and 5
 * fades.
 */
public class SpriteAccessor implements TweenAccessor<Sprite>
{

	/**
	 * These numbers are what tweens pass as tweenType; no type 2 is defined.
	 */
	public static final int POSITION = 1;
	public static final int SCALE = 3;
	public static final int ROTATION = 4;
	public static final int ALPHA = 5;

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues)
	{
		switch (tweenType) {
		case POSITION:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		case SCALE:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			return 2;
		case ROTATION:
			returnValues[0] = target.getRotation();
			return 1;
		case ALPHA:
			returnValues[0] = target.getColor().a;
			return 1;
		}
		// An unknown type fills nothing and returns -1.
		return -1;
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues)
	{
		switch (tweenType) {
		case POSITION:
			target.setPosition(newValues[0], newValues[1]);
			break;
		case SCALE:
			target.setScale(newValues[0], newValues[1]);
			break;
		case ROTATION:
			target.setRotation(newValues[0]);
			break;
		case ALPHA:
			// Alpha is clamped to 0..1, so an easing that overshoots (e.g. 1.2) still sets 1.
			target.setAlpha(Math.max(0, Math.min(1, newValues[0])));
			break;
		}
	}
}

package com.drarato.teenpatti.animations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

/**
 * One faint bubble rising over the lobby. It starts anywhere on the 800x480 screen and, once
 * past the top, comes back from below with a new size, speed and place.
 */
public class Bubbles {

	private Sprite bubble;
	private float speed;

	/**
	 * The two sprites are shared by all bubbles, so this keeps its own copy of one of them (the
	 * copy keeps the faint alpha the caller set).
	 */
	public Bubbles(Sprite sprite1, Sprite sprite2)
	{
		bubble = new Sprite(MathUtils.randomBoolean() ? sprite1 : sprite2);
		bubble.setOrigin(bubble.getWidth() / 2, bubble.getHeight() / 2);
		reset(MathUtils.random(0, 480));
	}

	private void reset(float y)
	{
		bubble.setScale(MathUtils.random(0.3f, 1.5f));
		bubble.setPosition(MathUtils.random(0, 800) - bubble.getWidth() / 2, y);
		speed = MathUtils.random(10f, 40f);
	}

	/**
	 * Moves the bubble up by the frame's time and draws it, inside a begun batch.
	 */
	public void draw(SpriteBatch batch)
	{
		bubble.translateY(speed * Gdx.graphics.getDeltaTime());
		if (bubble.getY() - bubble.getHeight() > 480)
			reset(-2 * bubble.getHeight());
		bubble.draw(batch);
	}
}

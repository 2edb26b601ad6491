package com.drarato.teenpatti.animations;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * The win stars. One instance is shared by all games. It animates from the clock, so drawing it
 * several times in a frame (several winners, several tabs) does not speed it up. Both draw
 * methods are called inside a begun batch.
 */
public class WinAnimation {

	private static final int STARS = 10;
	private static WinAnimation instance;

	private Sprite star, starCircle;
	private long startTime;

	private WinAnimation(Sprite star, Sprite starCircle)
	{
		this.star = new Sprite(star);
		this.starCircle = new Sprite(starCircle);
		this.star.setOrigin(this.star.getWidth() / 2, this.star.getHeight() / 2);
		this.starCircle.setOrigin(this.starCircle.getWidth() / 2, this.starCircle.getHeight() / 2);
		startTime = TimeUtils.millis();
	}

	public static WinAnimation getInstance(Sprite star, Sprite starCircle)
	{
		if (instance == null)
			instance = new WinAnimation(star, starCircle);
		return instance;
	}

	private float getSeconds()
	{
		return TimeUtils.timeSinceMillis(startTime) / 1000f;
	}

	/**
	 * Stars twinkling on a ring around the middle of the screen, clear of the win text there.
	 */
	public void draw(SpriteBatch batch)
	{
		float time = getSeconds();
		for (int i = 0; i < STARS; i++) {
			float angle = 360f * i / STARS + time * 10;
			star.setPosition(400 + 300 * MathUtils.cosDeg(angle) - star.getWidth() / 2,
					240 + 190 * MathUtils.sinDeg(angle) - star.getHeight() / 2);
			star.setScale(0.5f + 0.7f * Math.abs(MathUtils.sin(time * 3 + i)));
			star.setRotation(time * 90);
			star.draw(batch);
		}
	}

	/**
	 * The turning, pulsing halo behind a winner's avatar centred at (x, y).
	 */
	public void drawStar(SpriteBatch batch, float x, float y, float scale)
	{
		float time = getSeconds();
		starCircle.setPosition(x - starCircle.getWidth() / 2, y - starCircle.getHeight() / 2);
		starCircle.setScale(scale * (1 + 0.08f * MathUtils.sin(time * 4)));
		starCircle.setRotation(time * 60);
		starCircle.draw(batch);
	}
}

package com.drarato.teenpatti;

/**
 * A count-down used by the screens and games. The limit is in seconds or in milliseconds.
 * Once started it counts until reset or stop; it stays over until reset.
 */
public class Timer {

	public static final long ONE_DAY = 24L * 60 * 60 * 1000;

	private long limit;
	private long startTime;
	private boolean started;

	public Timer(int limit, boolean inSeconds)
	{
		changeTimeLimit(limit, inSeconds);
	}

	public static long getCurrentTime()
	{
		return System.currentTimeMillis();
	}

	public void changeTimeLimit(int limit, boolean inSeconds)
	{
		this.limit = inSeconds ? limit * 1000L : limit;
	}

	public void start()
	{
		startTime = System.nanoTime() / 1000000L;
		started = true;
	}

	public void reset()
	{
		started = false;
		startTime = 0;
	}

	public void stop()
	{
		started = false;
	}

	public boolean isTimerStarted()
	{
		return started;
	}

	public boolean isTimeOver()
	{
		return started && getTimeInMillis() >= limit;
	}

	public long getTimelimit()
	{
		return limit;
	}

	public long getTimeInMillis()
	{
		return started ? System.nanoTime() / 1000000L - startTime : 0;
	}
}

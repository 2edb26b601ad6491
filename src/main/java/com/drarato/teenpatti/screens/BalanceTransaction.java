package com.drarato.teenpatti.screens;

import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.DataStore;
import com.drarato.teenpatti.Timer;
import com.drarato.teenpatti.interfaces.OnResponseListener;

import java.util.HashMap;

/**
 * Gathers an online account's balance changes and posts them to casinobalance.php, one request at
 * a time. GameScreen asks requestToSend() every frame and then calls sendRequest. The answer
 * arrives on the network thread, where only the outcome is noted; requestToSend() settles it on
 * the render thread.
 */
public class BalanceTransaction {

	private static final int IDLE = 0, SENT = 1, SUCCEEDED = 2, FAILED = 3;
	// Failures in a row before the connection error shows.
	private static final int FAILURES_BEFORE_ERROR = 3;

	private long pending;
	private long inFlight;
	private volatile int state = IDLE;
	private int failuresInRow;
	private boolean errorShown;
	private Timer retryTimer = new Timer(5, true);
	private GameScreen screen;

	public BalanceTransaction(long amount) {
		pending = amount;
	}

	public void addAmount(long diff) {
		pending += diff;
	}

	/**
	 * True when a change is waiting, no request is out and no retry pause is running.
	 */
	public boolean requestToSend() {
		if (state == SUCCEEDED) {
			state = IDLE;
			inFlight = 0;
			failuresInRow = 0;
			if (errorShown) {
				errorShown = false;
				screen.closeConnectionError();
			}
		} else if (state == FAILED) {
			state = IDLE;
			// The amount goes back with whatever was added meanwhile, and is retried after a pause.
			pending += inFlight;
			inFlight = 0;
			failuresInRow++;
			retryTimer.reset();
			retryTimer.start();
			if (failuresInRow >= FAILURES_BEFORE_ERROR && !errorShown) {
				errorShown = true;
				screen.showConnectionError();
			}
		}
		if (state != IDLE)
			return false;
		if (retryTimer.isTimerStarted()) {
			if (!retryTimer.isTimeOver())
				return false;
			retryTimer.reset();
		}
		return pending != 0;
	}

	public void sendRequest(Casino casino, GameScreen screen) {
		this.screen = screen;
		inFlight = pending;
		pending = 0;
		state = SENT;
		HashMap<String, String> request = new HashMap<String, String>();
		request.put("uid", DataStore.getInstance().getUID());
		request.put("amount", "" + inFlight);
		casino.setRequest(request, "casinobalance.php", new OnResponseListener() {

			@Override
			public void onResponse(String response) {
				state = response == null || response.length() == 0 ? FAILED : SUCCEEDED;
			}
		});
	}
}

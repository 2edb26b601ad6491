/*
 * Callbacks that follow a video ad through show, hide, start, completion, fetch and fetch failure.
 */
package com.drarato.teenpatti.interfaces;

public interface WatchVideoListener {
	void onShow();
	void onHide();

	void onVideoStarted();

	void onVideoCompleted(String payout, boolean isCompleted);

	void onFetchCompleted();

	void onFetchFailed();
}

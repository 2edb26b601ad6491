/*
 * Asks whether an ad can be shown, and starts a video.
 */
package com.drarato.teenpatti.interfaces;

public interface VideoListener {
	boolean canShowAd();
	void startVideo();
}

/*
 * Declares the services the game core asks of its host: Facebook login, sharing and invites, video
 * and banner ads, chip and spin purchases, feedback, opening a URL, device identifiers, vibration
 * and the version code. Results that arrive later come back through the listener passed in.
 */
package com.drarato.teenpatti.interfaces;

public interface AndInterface {
	void loginFacebook(LoginListener loginListener);

	void shareApp();
	
	void invite(FBInviteListener listener);

	void playAd(WatchVideoListener listener);

	void buySpin(InappListener listener);

	void buy200K(InappListener listener);

	void buy50K(InappListener listener);

	void buy1M(InappListener listener);

	void buy2M(InappListener listener);

	void buy20M(InappListener listener);

	void buy200M(InappListener listener);

	void buy1B(InappListener listener);

	void buy5B(InappListener listener);

	void takeFeedback();

	void openApp(String url);

	void showAds();

	void hideAds();

	String getMachineId();

	void setVideoCallbackListener(WatchVideoListener listener);

	String getGmailIds();

	long getCRCCode();

	boolean canShowVideo();

	void vibrate();

	int getVersionCode();
}

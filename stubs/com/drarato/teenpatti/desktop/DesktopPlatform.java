// Stand-in for the phone's side of AndInterface (billing, video ads, sharing, feedback, vibration,
// banner ads and device details) when the game runs on the desktop. Purchases are never paid, a
// video ad completes at once, and the rest only prints what it would do.
package com.drarato.teenpatti.desktop;

import com.drarato.teenpatti.interfaces.AndInterface;
import com.drarato.teenpatti.interfaces.FBInviteListener;
import com.drarato.teenpatti.interfaces.InappListener;
import com.drarato.teenpatti.interfaces.LoginListener;
import com.drarato.teenpatti.interfaces.WatchVideoListener;

import java.net.InetAddress;
import java.security.MessageDigest;

public class DesktopPlatform implements AndInterface {

	// Casino handles the Facebook login and invite itself, so these two are never reached.
	@Override
	public void loginFacebook(LoginListener loginListener) {
		System.out.println("DesktopPlatform: Facebook login is Casino's own");
	}

	@Override
	public void invite(FBInviteListener listener) {
		System.out.println("DesktopPlatform: Facebook invite is Casino's own");
	}

	@Override
	public void shareApp() {
		System.out.println("DesktopPlatform: would share the app");
	}

	@Override
	public void playAd(WatchVideoListener listener) {
		System.out.println("DesktopPlatform: video ad played to the end");
		listener.onVideoCompleted("", true);
	}

	@Override
	public boolean canShowVideo() {
		return true;
	}

	@Override
	public void setVideoCallbackListener(WatchVideoListener listener) {
		// playAd reports to the listener it is given, so nothing is kept here.
	}

	@Override
	public void buySpin(InappListener listener) {
		unpaid("a spin");
	}

	@Override
	public void buy50K(InappListener listener) {
		unpaid("50K chips");
	}

	@Override
	public void buy200K(InappListener listener) {
		unpaid("200K chips");
	}

	@Override
	public void buy1M(InappListener listener) {
		unpaid("1M chips");
	}

	@Override
	public void buy2M(InappListener listener) {
		unpaid("2M chips");
	}

	@Override
	public void buy20M(InappListener listener) {
		unpaid("20M chips");
	}

	@Override
	public void buy200M(InappListener listener) {
		unpaid("200M chips");
	}

	@Override
	public void buy1B(InappListener listener) {
		unpaid("1B chips");
	}

	@Override
	public void buy5B(InappListener listener) {
		unpaid("5B chips");
	}

	/**
	 * There is no billing on the desktop: the purchase stays unpaid and the listener hears nothing.
	 */
	private void unpaid(String item) {
		System.out.println("DesktopPlatform: purchase of " + item + " not paid");
	}

	@Override
	public void takeFeedback() {
		System.out.println("DesktopPlatform: would open the feedback form");
	}

	@Override
	public void openApp(String url) {
		System.out.println("DesktopPlatform: would open " + url);
	}

	// The game asks for the banner every frame, so only a change is printed.
	private boolean adShown;

	@Override
	public void showAds() {
		if (!adShown) {
			System.out.println("DesktopPlatform: would show the banner ad");
		}
		adShown = true;
	}

	@Override
	public void hideAds() {
		if (adShown) {
			System.out.println("DesktopPlatform: would hide the banner ad");
		}
		adShown = false;
	}

	@Override
	public void vibrate() {
		System.out.println("DesktopPlatform: would vibrate");
	}

	@Override
	public String getGmailIds() {
		return System.getProperty("casino.gmail", "");
	}

	/**
	 * A stable id of this machine: the host and user names, hashed.
	 */
	@Override
	public String getMachineId() {
		String host;
		try {
			host = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			host = "localhost";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] hash = digest.digest((host + "/" + System.getProperty("user.name")).getBytes("UTF-8"));
			StringBuilder id = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				id.append(String.format("%02x", hash[i]));
			}
			return id.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getVersionCode() {
		return 1;
	}

	@Override
	public long getCRCCode() {
		return 0;
	}
}

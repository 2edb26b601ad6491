package com.drarato.teenpatti.interfaces;

/**
 * Called on login with the Facebook id and the username.
 */
public interface LoginListener {
	void onLogin(String fbId, String username);
}

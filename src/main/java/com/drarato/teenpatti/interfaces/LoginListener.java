package com.drarato.teenpatti.interfaces;

/**
 * Called on login with the Facebook email and the username.
 */
public interface LoginListener {
	void onLogin(String fbEmail, String username);
}

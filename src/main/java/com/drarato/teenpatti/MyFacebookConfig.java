package com.drarato.teenpatti;

import de.tomgrill.gdxfacebook.core.GDXFacebookConfig;

/**
 * The game's Facebook settings, installed by Casino.create. The app id must be numeric; the real
 * one is not in the code, so this is a placeholder.
 */
public class MyFacebookConfig extends GDXFacebookConfig {

	public MyFacebookConfig() {
		APP_ID = "1000000000000000";
		PREF_FILENAME = ".facebookSessionData";
	}
}

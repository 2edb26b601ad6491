// Stand-in for gdx-facebook's de.tomgrill.gdxfacebook.core.GDXFacebookConfig (the settings an app
// hands to GDXFacebookSystem.install). Only the fields MyFacebookConfig sets.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookConfig {

	public String APP_ID;

	public String PREF_FILENAME;
}

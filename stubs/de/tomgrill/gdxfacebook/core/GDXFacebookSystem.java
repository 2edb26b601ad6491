// Stand-in for gdx-facebook's de.tomgrill.gdxfacebook.core.GDXFacebookSystem: installs the
// Facebook access the app uses (here the desktop stand-in GDXFacebook), with its session kept in
// the preferences file that the config's PREF_FILENAME names.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.Gdx;

public class GDXFacebookSystem {

	public static GDXFacebook install(GDXFacebookConfig config)
	{
		return new GDXFacebook(Gdx.app.getPreferences(config.PREF_FILENAME));
	}
}

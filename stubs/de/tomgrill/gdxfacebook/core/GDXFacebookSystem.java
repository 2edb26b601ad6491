// Stand-in for gdx-facebook's de.tomgrill.gdxfacebook.core.GDXFacebookSystem: installs the
// Facebook access the app uses (here the desktop stand-in GDXFacebook).
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookSystem {

	public static GDXFacebook install(GDXFacebookConfig config)
	{
		return new GDXFacebook();
	}
}

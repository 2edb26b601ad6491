// Stand-in for gdx-facebook's de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest: names the
// graph node to read and whether the signed-in account's token goes with it.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookGraphRequest {

	String node;
	boolean useCurrentAccessToken;

	public GDXFacebookGraphRequest setNode(String node)
	{
		this.node = node;
		return this;
	}

	public GDXFacebookGraphRequest useCurrentAccessToken()
	{
		useCurrentAccessToken = true;
		return this;
	}
}

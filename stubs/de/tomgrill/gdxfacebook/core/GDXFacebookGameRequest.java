// Stand-in for gdx-facebook's de.tomgrill.gdxfacebook.core.GDXFacebookGameRequest: the message of
// a game request (an invitation sent to friends).
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookGameRequest {

	String message;

	public void setMessage(String message)
	{
		this.message = message;
	}
}

// Stand-in for gdx-facebook's de.tomgrill.gdxfacebook.core.GDXFacebookError: an error Facebook
// answered with.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookError {

	private String errorMessage;

	public GDXFacebookError(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}
}

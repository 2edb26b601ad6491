// Stand-in for gdx-facebook's de.tomgrill.gdxfacebook.core.SignInResult: the outcome of a
// successful sign-in (the signed-in account's id).
package de.tomgrill.gdxfacebook.core;

public class SignInResult {

	final String userId;

	SignInResult(String userId)
	{
		this.userId = userId;
	}
}

// Stand-in for gdx-facebook's de.tomgrill.gdxfacebook.core.SignInMode: which kind of permissions a
// sign-in asks for.
package de.tomgrill.gdxfacebook.core;

public enum SignInMode {
	READ
}

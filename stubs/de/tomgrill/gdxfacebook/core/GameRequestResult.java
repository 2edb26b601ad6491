// Stand-in for gdx-facebook's de.tomgrill.gdxfacebook.core.GameRequestResult: the ids a game
// request was sent to.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.Array;

public class GameRequestResult {

	private Array<String> recipients;

	GameRequestResult(Array<String> recipients)
	{
		this.recipients = recipients;
	}

	public Array<String> getRecipients()
	{
		return recipients;
	}
}

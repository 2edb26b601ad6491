// Stand-in for gdx-facebook's de.tomgrill.gdxfacebook.core.GDXFacebook: sign-in, sign-out, graph
// requests and game requests. The account is the one the JVM settings facebook.id and
// facebook.name name; a game request reaches the ids listed in facebook.friends (comma-separated).
// The signed-in account (id and name) is kept in the libGDX preferences file that the config's
// PREF_FILENAME names: written at sign-in, read at install, cleared at sign-out, so a sign-in
// lasts from one start to the next.
// Every callback arrives on the render thread, never inside the call that started it.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

public class GDXFacebook {

	private String signedInId;
	private String signedInName;
	private final Preferences session;

	GDXFacebook(Preferences session)
	{
		this.session = session;
		signedInId = session.getString("id", null);
		signedInName = session.getString("name", null);
	}

	public void signIn(SignInMode mode, Array<String> permissions, final GDXFacebookCallback<SignInResult> callback)
	{
		final String id = System.getProperty("facebook.id");
		final String name = System.getProperty("facebook.name", "");
		Gdx.app.postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				if (id == null || id.length() == 0) {
					callback.onError(new GDXFacebookError("No account: the setting facebook.id is not set"));
					return;
				}
				signedInId = id;
				signedInName = name;
				session.putString("id", id).putString("name", name).flush();
				callback.onSuccess(new SignInResult(id));
			}
		});
	}

	public void signOut()
	{
		signedInId = null;
		signedInName = null;
		session.clear();
		session.flush();
	}

	public void newGraphRequest(final GDXFacebookGraphRequest request, final GDXFacebookCallback<JsonResult> callback)
	{
		Gdx.app.postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				if (!request.useCurrentAccessToken || signedInId == null) {
					callback.onError(new GDXFacebookError("An active access token must be used"));
					return;
				}
				if (!"me".equals(request.node)) {
					callback.onError(new GDXFacebookError("Unknown node: " + request.node));
					return;
				}
				JsonValue me = new JsonValue(JsonValue.ValueType.object);
				me.addChild("id", new JsonValue(signedInId));
				me.addChild("name", new JsonValue(signedInName));
				callback.onSuccess(new JsonResult(me.toJson(JsonWriter.OutputType.json)));
			}
		});
	}

	public void gameRequest(final GDXFacebookGameRequest request, final GDXFacebookCallback<GameRequestResult> callback)
	{
		final String friends = System.getProperty("facebook.friends", "");
		Gdx.app.postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				if (signedInId == null) {
					callback.onError(new GDXFacebookError("An active access token must be used"));
					return;
				}
				Array<String> recipients = new Array<String>();
				for (String friend : friends.split(",")) {
					if (friend.trim().length() > 0)
						recipients.add(friend.trim());
				}
				System.out.println("Facebook game request \"" + request.message + "\" sent to " + recipients);
				callback.onSuccess(new GameRequestResult(recipients));
			}
		});
	}
}

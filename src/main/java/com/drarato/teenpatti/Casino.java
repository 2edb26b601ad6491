/*
 * The Casino class is the libGDX game entry point and the bridge to the platform-specific
 * AndInterface object passed to its constructor. create() catches the back key, starts sound,
 * registers the Sprite tween accessor, shows the loading screen, fills the Facebook permission
 * lists, installs the Facebook system and applies a daily spin rule. The class also downloads
 * images into Sprites, posts string maps as JSON through PostJsonDesk, and runs Facebook sign-in
 * and invites. Many of its other methods only forward to the platform object. gdxFacebook is set
 * in create(), so every Facebook method depends on create() having run first.
 */
package com.drarato.teenpatti;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.drarato.teenpatti.interfaces.AndInterface;
import com.drarato.teenpatti.interfaces.FBInviteListener;
import com.drarato.teenpatti.interfaces.FbBmpData;
import com.drarato.teenpatti.interfaces.InappListener;
import com.drarato.teenpatti.interfaces.LoginListener;
import com.drarato.teenpatti.interfaces.OnResponseListener;
import com.drarato.teenpatti.interfaces.WatchVideoListener;
import com.drarato.teenpatti.screens.LoadingScreen;
import com.drarato.teenpatti.sounds.CasinoSound;

import de.tomgrill.gdxfacebook.core.GDXFacebook;
import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.GDXFacebookGameRequest;
import de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest;
import de.tomgrill.gdxfacebook.core.GDXFacebookSystem;
import de.tomgrill.gdxfacebook.core.GameRequestResult;
import de.tomgrill.gdxfacebook.core.JsonResult;
import de.tomgrill.gdxfacebook.core.SignInMode;
import de.tomgrill.gdxfacebook.core.SignInResult;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Casino extends Game implements AndInterface {

	/**
	 * Stays null until create() installs Facebook, so loginFacebook or invite called earlier would
	 * throw a NullPointerException.
	 */
	GDXFacebook gdxFacebook;

	/**
	 * Inside invite() the callback reads the final parameter of the same name, which shadows this
	 * field.
	 */
	private FBInviteListener inviteListener;
	/**
	 * Read by the sign-in and graph callbacks after the call returns. A second loginFacebook
	 * before the first completes replaces it, so both flows then report to the newer listener.
	 */
	private LoginListener loginListener;

	/**
	 * Filled in create(). Only the read list is passed to signIn in this class.
	 */
	private Array<String> permissionsRead = new Array<String>();
	private Array<String> permissionsPublish = new Array<String>();

	/**
	 * Platform implementation that receives every one-line delegated call below.
	 */
	private AndInterface game;

	public Casino(AndInterface game) {
		this.game = game;

	}

	@Override
	public void create() {
		// Stops the back key from going to the OS, so screens can handle it themselves.
		Gdx.input.setCatchBackKey(true);
		// Called only for its side effect of building the sound singleton at startup.
		CasinoSound.getInstance();
		// Must come before any tween targets a Sprite, since Tween looks accessors up by class.
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());

		setScreen(new LoadingScreen(this));

		permissionsRead.add("email");
		permissionsRead.add("public_profile");
		permissionsRead.add("user_friends");
		permissionsPublish.add("publish_actions");

		MyFacebookConfig config = new MyFacebookConfig();
		gdxFacebook = GDXFacebookSystem.install(config);

		// Example: with 0 spins and a last play more than ONE_DAY ago, a spin is granted and the
		// next check then stamps now as last played. With 2 spins, last played is reset to now
		// even without a grant. With 0 spins and a recent play, nothing changes.
		if (Timer.getCurrentTime() - DataStore.getInstance().getLastPlayed() > Timer.ONE_DAY
				&& DataStore.getInstance().getSpins() <= 0) {
			DataStore.getInstance().increaseSpins();
		}
		if (DataStore.getInstance().getSpins() > 0) {
			DataStore.getInstance().setLastPlayed(Timer.getCurrentTime());
		}

	}

	/**
	 * Only reorders the arguments for downloadSprite.
	 */
	public void getImage(final FbBmpData imageListener, String imageUrl) {
		downloadSprite(imageUrl, imageListener);

	}

	public void downloadSprite(String url, final FbBmpData onDownloaded) {
		// A null or empty URL returns before any request, so the listener is never called in that
		// case.
		if (url == null || url.length() == 0) {
			return;
		}

		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setContent(null);
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Only one redirect is followed: if the redirected request answers 301 or 302,
				// that status is not 200 and the listener gets null.
				if (statusCode == 301 || statusCode == 302) {
					// follow the redirect once
					String redirectUrl = httpResponse.getHeader("Location");
					Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
					httpRequest.setUrl(redirectUrl);
					httpRequest.setContent(null);
					Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

						@Override
						public void handleHttpResponse(Net.HttpResponse httpResponse) {
							if (httpResponse.getStatus().getStatusCode() == HttpStatus.SC_OK) {
								final byte[] rawImageBytes = httpResponse.getResult();

								// HTTP callbacks run off the render thread, and creating a Texture
								// needs the GL context, so decoding is posted to the render
								// thread.
								Gdx.app.postRunnable(new Runnable() {

									@Override
									public void run() {
										// Pixmap decodes the encoded image bytes, for example PNG
										// or JPEG, into pixels.
										Pixmap pixmap = new Pixmap(rawImageBytes, 0, rawImageBytes.length);
										// The new Texture is reachable only through the sprite
										// passed on, so the receiver holds its only reference.
										Sprite sprite = new Sprite(new Texture(pixmap));
										if (onDownloaded != null) {
											onDownloaded.onComplete(sprite);
										}
									}
								});
							} else if (onDownloaded != null) {
								// Unlike success, null results are delivered straight on the
								// network thread, so the listener can be called on either thread.
								onDownloaded.onComplete(null);
							}
						}

						@Override
						public void failed(Throwable t) {
							System.out.println("Failed to perform the HTTP Request: " + t.getMessage());
							if (onDownloaded != null) {
								onDownloaded.onComplete(null);
							}

						}

						@Override
						public void cancelled() {
							System.out.println("HTTP request cancelled");
							if (onDownloaded != null) {
								onDownloaded.onComplete(null);
							}

						}
					});
				} else if (statusCode != HttpStatus.SC_OK) {
					// Any other status, for example 404 or 500, ends here with a null sprite.
					System.out.println("An error ocurred since statusCode is not OK");
					if (onDownloaded != null) {
						onDownloaded.onComplete(null);
					}
				} else {
					final byte[] rawImageBytes = httpResponse.getResult();
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							Pixmap pixmap = new Pixmap(rawImageBytes, 0, rawImageBytes.length);
							Sprite sprite = new Sprite(new Texture(pixmap));
							if (onDownloaded != null) {
								onDownloaded.onComplete(sprite);
							}

						}
					});

				}

			}

			@Override
			public void failed(Throwable t) {
				System.out.println("Failed to perform the HTTP Request: " + t.getMessage());
				if (onDownloaded != null) {
					onDownloaded.onComplete(null);
				}

			}

			@Override
			public void cancelled() {
				System.out.println("HTTP request cancelled");
				if (onDownloaded != null) {
					onDownloaded.onComplete(null);
				}

			}
		});
	}

	/**
	 * Copies each map entry into a JSONObject as a string value and posts it via PostJsonDesk to
	 * page. The listener gets the response body, or null on failure or cancel, so it must handle
	 * null.
	 */
	public void setRequest(HashMap<String, String> request, String page, final OnResponseListener responseListener) {
		PostJsonDesk serverRequest = new PostJsonDesk(page);

		JSONObject jsonObject = new JSONObject();
		Set<String> keySet = request.keySet();
		try {
			for (String key : keySet) {
				jsonObject.put(key, request.get(key));
			}
		} catch (JSONException e) {

			// The exception is only logged, and the request is still sent with the keys added
			// before it.
			e.printStackTrace();
		}

		serverRequest.execute(jsonObject, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				System.out.println("Poker.setRequest(...).new HttpResponseListener() {...}.handleHttpResponse()");
				// The body is passed on whatever the status code is, so a 500 error page still
				// arrives as a non-null string.
				responseListener.onResponse(httpResponse.getResultAsString());
			}

			@Override
			public void failed(Throwable t) {
				System.out.println("Poker.setRequest(...).new HttpResponseListener() {...}.failed()");
				responseListener.onResponse(null);
			}

			@Override
			public void cancelled() {
				System.out.println("Poker.setRequest(...).new HttpResponseListener() {...}.cancelled()");
				responseListener.onResponse(null);
			}
		});

	}

	// Facebook
	@Override
	public void loginFacebook(final LoginListener loginListener) {
		this.loginListener = loginListener;
		loginWithReadPermissions();
	}

	private void loginWithReadPermissions() {
		// Only a successful sign-in goes on to fetch the profile. Cancel, fail and error tell the
		// listener with a null id, and fail or error also signs out.
		gdxFacebook.signIn(SignInMode.READ, permissionsRead, new GDXFacebookCallback<SignInResult>() {
			@Override
			public void onSuccess(SignInResult result) {
				System.out.println("SIGN IN (read permissions): User signed in successfully.");
				// Success does not call the listener here; gainMoreUserInfo reports the id and
				// name once the profile arrives.
				gainMoreUserInfo();
			}

			@Override
			public void onCancel() {
				System.out.println("SIGN IN (read permissions): User canceled login process");
				// Cancel reports a null id but, unlike fail and error, does not sign out.
				if (loginListener != null) loginListener.onLogin(null, null);
			}

			@Override
			public void onFail(Throwable t) {
				System.out.println("SIGN IN (read permissions): Technical error occured:");
				logout();
				t.printStackTrace();
				if (loginListener != null) loginListener.onLogin(null, null);
			}

			@Override
			public void onError(GDXFacebookError error) {
				System.out.println("SIGN IN (read permissions): Error login: " + error.getErrorMessage());
				logout();
				if (loginListener != null) loginListener.onLogin(null, null);
			}
		});
	}

	/**
	 * Reads the "me" node and passes its id and name to onLogin. A graph fail or error passes a
	 * null id instead.
	 */
	private void gainMoreUserInfo() {
		// Uses the access token from the sign-in that just succeeded.
		GDXFacebookGraphRequest request = new GDXFacebookGraphRequest().setNode("me").useCurrentAccessToken();

		gdxFacebook.newGraphRequest(request, new GDXFacebookCallback<JsonResult>() {
			@Override
			public void onSuccess(JsonResult result) {

				JsonValue root = result.getJsonValue();
				String fbNickname = root.getString("name");
				String fbIdForThisApp = root.getString("id");
				if (loginListener != null) {
					loginListener.onLogin(fbIdForThisApp, fbNickname);
				}

			}

			@Override
			public void onFail(Throwable t) {
				if (loginListener != null) loginListener.onLogin(null, null);
			}

			@Override
			public void onError(GDXFacebookError error) {
				if (loginListener != null) loginListener.onLogin(null, null);
			}

			// A cancelled graph request calls nothing, so the listener never hears back in that
			// case.
			@Override
			public void onCancel() {
			}

		});
	}

	/**
	 * Called from the sign-in fail and error callbacks so a broken session is not kept.
	 */
	private void logout() {
		gdxFacebook.signOut();
	}

	/**
	 * Like the other one-line overrides in this class, the call is handed unchanged to the
	 * platform object.
	 */
	@Override
	public String getGmailIds() {
		return game.getGmailIds();

	}

	@Override
	public String getMachineId() {
		return game.getMachineId();
	}

	@Override
	public void setVideoCallbackListener(WatchVideoListener listener) {
		game.setVideoCallbackListener(listener);
	}

	@Override
	public void playAd(WatchVideoListener videoListener) {
		game.playAd(videoListener);
	}

	@Override
	public void invite(final FBInviteListener inviteListener) {
		this.inviteListener = inviteListener;
		GDXFacebookGameRequest request = new GDXFacebookGameRequest();
		// This text is sent along with the Facebook game request.
		request.setMessage("come play with me");
		gdxFacebook.gameRequest(request, new GDXFacebookCallback<GameRequestResult>() {
			@Override
			public void onSuccess(GameRequestResult result) {
				if (inviteListener != null) {
					// Reports how many recipients the request went to. Fail, cancel and error
					// never call the listener; error only prints its message.
					inviteListener.numOfInvitationSent(result.getRecipients().size);
				}
			}

			@Override
			public void onFail(Throwable t) {

			}

			@Override
			public void onError(GDXFacebookError error) {
				System.out.println(error.getErrorMessage());
			}

			@Override
			public void onCancel() {

			}
		});
	}

	@Override
	public boolean canShowVideo() {
		return game.canShowVideo();
	}

	@Override
	public void buySpin(InappListener purchaseListener) {
		game.buySpin(purchaseListener);
	}

	@Override
	public void buy50K(InappListener purchaseListener) {
		game.buy50K(purchaseListener);
	}

	@Override
	public void buy200K(InappListener purchaseListener) {
		game.buy200K(purchaseListener);
	}

	@Override
	public void buy1M(InappListener purchaseListener) {
		game.buy1M(purchaseListener);
	}

	@Override
	public void buy2M(InappListener purchaseListener) {
		game.buy2M(purchaseListener);
	}

	@Override
	public void buy20M(InappListener purchaseListener) {
		game.buy20M(purchaseListener);
	}

	@Override
	public void buy200M(InappListener purchaseListener) {
		game.buy200M(purchaseListener);
	}

	@Override
	public void buy1B(InappListener purchaseListener) {
		game.buy1B(purchaseListener);
	}

	@Override
	public void buy5B(InappListener purchaseListener) {
		game.buy5B(purchaseListener);
	}

	@Override
	public void takeFeedback() {
		game.takeFeedback();
	}

	@Override
	public void shareApp() {
		game.shareApp();
	}

	@Override
	public void openApp(String url) {
		// The URL is passed through without any check here.
		game.openApp(url);
	}

	@Override
	public void vibrate() {
		game.vibrate();
	}

	@Override
	public int getVersionCode() {
		// Value comes from the platform object, not from anything computed in this class.
		return game.getVersionCode();
	}

	@Override
	public long getCRCCode() {
		return game.getCRCCode();
	}

	@Override
	public void showAds() {
		// Ad visibility is left entirely to the platform; showAds and hideAds keep no state in
		// this class.
		game.showAds();

	}

	@Override
	public void hideAds() {
		game.hideAds();
	}

}

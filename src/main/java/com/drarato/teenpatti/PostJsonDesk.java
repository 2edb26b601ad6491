package com.drarato.teenpatti;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import org.json.JSONObject;

/**
 * Posts a JSON object to one page of the game's server. The base address is the setting
 * casino.server (default http://127.0.0.1:8080/). The listener gets every answer whatever its
 * status, and every failure and cancel, on libGDX's network thread.
 */
public class PostJsonDesk {

	private String page;

	public PostJsonDesk(String page) {
		this.page = page;
	}

	public void execute(JSONObject json, Net.HttpResponseListener listener) {
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
		request.setUrl(System.getProperty("casino.server", "http://127.0.0.1:8080/") + page);
		request.setHeader("Content-Type", "application/json");
		request.setContent(json.toString());
		Gdx.net.sendHttpRequest(request, listener);
	}
}

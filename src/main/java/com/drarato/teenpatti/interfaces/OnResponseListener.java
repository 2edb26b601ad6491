/*
 * Single-method callback that receives a response as one String.
 */
package com.drarato.teenpatti.interfaces;

public interface OnResponseListener {
	void onResponse(String response);
}

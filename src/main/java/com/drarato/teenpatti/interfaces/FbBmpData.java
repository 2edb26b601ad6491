/*
 * Callback that hands over a libGDX Sprite when an operation completes.
 */
package com.drarato.teenpatti.interfaces;

import com.badlogic.gdx.graphics.g2d.Sprite;

public interface FbBmpData {
	void onComplete(Sprite sprite);
}

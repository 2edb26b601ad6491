package com.drarato.teenpatti;

/**
 * Told when a MyDialogBox closes, so its owner can null the field that holds it and open it
 * again later.
 */
public interface DialogCloseInterface {
	void makeItNull();
}

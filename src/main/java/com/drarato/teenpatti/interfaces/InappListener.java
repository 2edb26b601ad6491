/*
 * Callback for purchase results: a chip amount, or a spin bought.
 */
package com.drarato.teenpatti.interfaces;

public interface InappListener {
	void onChipsPurchased(long chips);
	void onSpinPurchased();
}

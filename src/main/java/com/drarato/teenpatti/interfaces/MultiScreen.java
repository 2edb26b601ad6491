/*
 * Declares what a screen offers the code that hosts it. It takes raw mouse, touch and key events,
 * renders at full size or through renderSmall, and switches between enabled and disabled. It also
 * reports whether it is a game, slot or roulette screen, and opens its confirmation, exit, chip
 * and connection-error popups. It extends VideoListener and declares startVideo again with
 * @Override.
 */
package com.drarato.teenpatti.interfaces;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public interface MultiScreen extends VideoListener {
	void swipeRight();
	void swipeLeft();
	boolean scrolled(int amount);
	void setSecondaryCameraPosition(Vector2 position);
	boolean mouseMoved(int x, int y);
	boolean touchDown(int x, int y, int pointer, int button);
	boolean touchDragged(int x, int y, int pointer);
	boolean touchUp(Vector3 point);
	boolean keyTyped(char character);
	boolean keyDown(int keyCode);
	boolean keyUp(int keyCode);
	void render(float deltaTime);
	void openConfirmationPop(boolean toLobby);
	void openExitPop();
	void exitToLobby();
	
	boolean isEnable();
	String getName();
	void closeTab();
	void disable();
	void enable();
	boolean isGame();
	boolean isSlot();
	boolean isRoulette();
	void renderSmall(float deltaTime);
	void updateBalance(long amount);
	void openBuyChips();
	void openFreeChips();
	void showConnectionError();
	void closeConnectionError();

	@Override
	void startVideo();
}

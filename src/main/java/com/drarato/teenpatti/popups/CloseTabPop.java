package com.drarato.teenpatti.popups;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.drarato.teenpatti.DialogCloseInterface;
import com.drarato.teenpatti.screens.GameScreen;

/**
 * Logging out needs a single tab. This asks to close all tabs first; YES hands over to
 * GameScreen.closeAllTabs.
 */
public class CloseTabPop extends ConfirmExitPop {

	private final GameScreen screen;

	public CloseTabPop(Stage stage, Skin skin, DialogCloseInterface cancelInterface, GameScreen screen) {
		super(stage, skin, cancelInterface, null, false,
				"YOU HAVE TO CLOSE ALL TABS TO LOGOUT. DO YOU WANT TO CLOSE ALL TABS?");
		this.screen = screen;
	}

	@Override
	protected void onYes() {
		screen.closeAllTabs();
	}

	public void handleTouch(Vector3 in) {
		handleTouch(in.x, in.y);
	}
}

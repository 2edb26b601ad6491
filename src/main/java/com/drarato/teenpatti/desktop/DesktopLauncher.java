package com.drarato.teenpatti.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.drarato.teenpatti.Casino;

/**
 * Starts the game in an 800x480 desktop window, with DesktopPlatform as the phone's side.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new Casino(new DesktopPlatform()), config);
	}
}

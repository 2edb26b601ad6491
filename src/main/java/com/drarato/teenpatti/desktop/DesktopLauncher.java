package com.drarato.teenpatti.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.drarato.teenpatti.Casino;

/**
 * Starts the game in an 800x480 desktop window, with DesktopPlatform as the phone's side and
 * DesktopInput as its text-input dialog.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new Casino(new DesktopPlatform()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DesktopInput(window);
			}
		};
	}
}

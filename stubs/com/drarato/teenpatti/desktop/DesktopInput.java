// Stand-in for the phone's text-input dialog. libGDX's desktop input cancels every text request at
// once, so this one asks in a small Swing dialog and hands the answer back on the render thread.
package com.drarato.teenpatti.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DesktopInput extends DefaultLwjgl3Input {

	public DesktopInput(Lwjgl3Window window) {
		super(window);
	}

	@Override
	public void getTextInput(final TextInputListener listener, final String title, final String text, String hint) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				final String answer = (String) JOptionPane.showInputDialog(null, title, title,
						JOptionPane.PLAIN_MESSAGE, null, null, text);
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (answer == null)
							listener.canceled();
						else
							listener.input(answer);
					}
				});
			}
		});
	}
}

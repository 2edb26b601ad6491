package com.drarato.teenpatti.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.drarato.teenpatti.Casino;
import com.drarato.teenpatti.MyAssetManager;

/**
 * The first screen: loads the assets with a progress bar, then opens MainScreen from render().
 * Casino.create sets this screen before Facebook is installed, so nothing here reaches Facebook
 * before render().
 */
public class LoadingScreen implements Screen {

	private Casino casino;
	private ShapeRenderer shapeRenderer;

	public LoadingScreen(Casino casino) {
		this.casino = casino;
		shapeRenderer = new ShapeRenderer();
		// Same 800x480 world as the other screens.
		shapeRenderer.getProjectionMatrix().setToOrtho2D(0, 0, 800, 480);
	}

	@Override
	public void show() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.1f, 0.45f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (MyAssetManager.getInstance().update()) {
			// Both atlases are in: MainScreen takes over and this screen draws nothing more.
			casino.setScreen(new MainScreen(casino));
			return;
		}
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(Color.DARK_GRAY);
		shapeRenderer.rect(200, 230, 400, 20);
		shapeRenderer.setColor(Color.GOLD);
		shapeRenderer.rect(200, 230, 400 * MyAssetManager.getInstance().getProgress(), 20);
		shapeRenderer.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		shapeRenderer.dispose();
	}

	@Override
	public void dispose() {

	}
}

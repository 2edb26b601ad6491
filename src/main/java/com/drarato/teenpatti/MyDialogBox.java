package com.drarato.teenpatti;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Base of the popups. The constructor only stores its arguments (the skin is unused; callers pass
 * null); subclasses build their sprites, pane and fonts themselves. render is called with the
 * batch ended, so a popup begins and ends it itself. Only popups with a scroll pane get a stage
 * (and a multiplexer to feed it).
 */
public abstract class MyDialogBox {

	protected Stage stage;
	protected ScrollPane pane;
	private DialogCloseInterface cancelInterface;
	private InputMultiplexer multiplexer;
	private boolean cancelled;

	public MyDialogBox(Stage stage, Skin skin, DialogCloseInterface cancelInterface)
	{
		this.stage = stage;
		this.cancelInterface = cancelInterface;
	}

	public abstract void setSprite();

	public abstract void setPane();

	public abstract void render(float delta, SpriteBatch batch);

	public abstract void disposeFonts();

	/**
	 * A new font on every call, so each button or text keeps its own colour and scale.
	 */
	public BitmapFont setFont(int size, Color color)
	{
		BitmapFont font = CasinoStore.getNewFont(size);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.setColor(color);
		return font;
	}

	protected void addPane()
	{
		stage.addActor(pane);
	}

	/**
	 * The stage gets the touches after the screen, so its pane can scroll and be clicked.
	 */
	public void setMultiplexer(InputMultiplexer multiplexer)
	{
		this.multiplexer = multiplexer;
		multiplexer.addProcessor(stage);
	}

	/**
	 * Closes the popup: removes only its own pane and input processor (the stage can be shared
	 * with another popup) and tells the owner once, so it can open the popup again.
	 */
	public void cancel()
	{
		if (cancelled)
			return;
		cancelled = true;
		if (pane != null)
			pane.remove();
		if (multiplexer != null)
			multiplexer.removeProcessor(stage);
		disposeFonts();
		if (cancelInterface != null)
			cancelInterface.makeItNull();
	}
}

package com.drarato.teenpatti;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * The game's asset manager. Both atlases are queued when it is made; the loading screen calls
 * update() until it returns true. Nothing is ever unloaded, since live sprites share the atlas
 * textures.
 */
public class MyAssetManager extends AssetManager
{

	public static final String GRAPHICS = "graphics/allgraphics.atlas";
	public static final String MAIN_SCREEN = "graphics/mainscreen.atlas";

	private static MyAssetManager instance;

	private MyAssetManager()
	{
		load(GRAPHICS, TextureAtlas.class);
		load(MAIN_SCREEN, TextureAtlas.class);
	}

	public static MyAssetManager getInstance()
	{
		if (instance == null)
			instance = new MyAssetManager();
		return instance;
	}

	public TextureAtlas getGraphics()
	{
		return get(GRAPHICS, TextureAtlas.class);
	}

	public TextureAtlas getMainScreen()
	{
		return get(MAIN_SCREEN, TextureAtlas.class);
	}

	/**
	 * Makes sure the atlas at path is loaded before returning; does nothing when it already is.
	 */
	public void load(String path)
	{
		if (!isLoaded(path, TextureAtlas.class)) {
			load(path, TextureAtlas.class);
			finishLoading();
		}
	}
}

package com.drarato.teenpatti;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * Text measuring. Called on the render thread only, so one layout is reused.
 */
public class MFont
{

	private static final GlyphLayout layout = new GlyphLayout();

	/**
	 * Width of the text at the font's current scale; for several lines, the widest line.
	 */
	public static float getWidth(BitmapFont font, String text)
	{
		layout.setText(font, text);
		return layout.width;
	}
}

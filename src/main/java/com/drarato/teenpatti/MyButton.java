package com.drarato.teenpatti;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * A button over its own copies of one or two sprites, with an optional text. The first sprite
 * holds the position, size, scale and alpha (tweens drive getSprite()); the second, when given,
 * is the pressed look and is shown for a moment after a click. A touch only marks the button
 * (setClicked); isClicked reports that once, so the action runs on the next render.
 *
 * fade dims the button to half its resting alpha (alphaFactor) while pressed; grow enlarges it
 * by a tenth while pressed.
 */
public class MyButton {

	private static final long PRESS_MILLIS = 150;
	private static final float TEXT_PADDING_X = 40, TEXT_PADDING_Y = 30;

	private Sprite sprite, selectedSprite;
	private String text;
	private BitmapFont font;
	private boolean fade, grow;
	private boolean clicked, pressed;
	private long pressTime;
	private float scaleXBeforePress, scaleYBeforePress;
	private boolean customPosition, customHeight;
	private float customX, customY;
	private float scaleFactor = 1;
	private GlyphLayout layout = new GlyphLayout();
	/**
	 * The resting alpha of the button's sprite; the press effect returns to it.
	 */
	public float alphaFactor = 1;

	public MyButton(Sprite sprite, Sprite selectedSprite, String text, boolean fade, boolean grow)
	{
		// Copies, so buttons made from the same sprite can be placed apart.
		this.sprite = new Sprite(sprite);
		this.sprite.setOrigin(this.sprite.getWidth() / 2, this.sprite.getHeight() / 2);
		if (selectedSprite != null)
			this.selectedSprite = new Sprite(selectedSprite);
		this.text = text;
		this.fade = fade;
		this.grow = grow;
	}

	public void setText(String text, BitmapFont font)
	{
		this.text = text;
		this.font = font;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public BitmapFont getFont()
	{
		return font;
	}

	/**
	 * The text is drawn with its left edge and top line at (x + dx, y + dy) of the button.
	 */
	public void setCustomPosition(float dx, float dy)
	{
		customPosition = true;
		customX = dx;
		customY = dy;
	}

	/**
	 * The text stays centred across the button, with its top line at y + dy.
	 */
	public void setCustomHeight(float dy)
	{
		customHeight = true;
		customY = dy;
	}

	/**
	 * Back to text centred on the button.
	 */
	public void setCustomOff()
	{
		customPosition = false;
		customHeight = false;
	}

	/**
	 * Fits the button to its current text, with some padding around it.
	 */
	public void setSizeAccToText()
	{
		font.getData().setScale(scaleFactor);
		layout.setText(font, text);
		setSize(layout.width + TEXT_PADDING_X, layout.height + TEXT_PADDING_Y);
	}

	/**
	 * The scale the text is drawn at, relative to the size its font was made for.
	 */
	public void setScaleFactor(float scaleFactor)
	{
		this.scaleFactor = scaleFactor;
	}

	public void setAlphaFactor(float alphaFactor)
	{
		this.alphaFactor = alphaFactor;
		sprite.setAlpha(alphaFactor);
	}

	public boolean contains(Vector3 point)
	{
		return sprite.getBoundingRectangle().contains(point.x, point.y);
	}

	public Rectangle getBoundingRectangle()
	{
		return sprite.getBoundingRectangle();
	}

	public void setClicked()
	{
		if (pressed)
			endPress();
		clicked = true;
		pressed = true;
		pressTime = TimeUtils.millis();
		if (fade)
			sprite.setAlpha(alphaFactor * 0.5f);
		if (grow) {
			scaleXBeforePress = sprite.getScaleX();
			scaleYBeforePress = sprite.getScaleY();
			sprite.setScale(scaleXBeforePress * 1.1f, scaleYBeforePress * 1.1f);
		}
	}

	/**
	 * True once per setClicked.
	 */
	public boolean isClicked()
	{
		checkPress();
		boolean wasClicked = clicked;
		clicked = false;
		return wasClicked;
	}

	/**
	 * Drops a pending click and the pressed look.
	 */
	public void setUnclicked()
	{
		clicked = false;
		if (pressed)
			endPress();
	}

	private void checkPress()
	{
		if (pressed && TimeUtils.timeSinceMillis(pressTime) >= PRESS_MILLIS)
			endPress();
	}

	private void endPress()
	{
		pressed = false;
		if (fade)
			sprite.setAlpha(alphaFactor);
		if (grow)
			sprite.setScale(scaleXBeforePress, scaleYBeforePress);
	}

	/**
	 * The sprite shown now: the pressed look for a moment after a click, else the button's own
	 * sprite.
	 */
	public Sprite getSprite()
	{
		checkPress();
		if (pressed && selectedSprite != null) {
			selectedSprite.setBounds(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
			selectedSprite.setOrigin(sprite.getOriginX(), sprite.getOriginY());
			selectedSprite.setScale(sprite.getScaleX(), sprite.getScaleY());
			selectedSprite.setRotation(sprite.getRotation());
			return selectedSprite;
		}
		return sprite;
	}

	public void draw(Batch batch)
	{
		getSprite().draw(batch);
		if (font == null || text == null || text.length() == 0)
			return;
		// The font belongs to the button, so its scale is simply set (the font's own size times
		// scaleFactor).
		font.getData().setScale(scaleFactor);
		// The text fades with the sprite.
		Color color = font.getColor();
		float fontAlpha = color.a;
		font.setColor(color.r, color.g, color.b, fontAlpha * sprite.getColor().a);
		float x = sprite.getX(), y = sprite.getY();
		if (customPosition) {
			font.draw(batch, text, x + customX, y + customY);
		} else {
			float top;
			if (customHeight) {
				top = y + customY;
			} else {
				layout.setText(font, text);
				top = y + sprite.getHeight() / 2 + layout.height / 2;
			}
			font.draw(batch, text, x, top, sprite.getWidth(), Align.center, false);
		}
		font.setColor(color.r, color.g, color.b, fontAlpha);
	}

	public void rotate(float degrees)
	{
		sprite.rotate(degrees);
	}

	public void setScale(float scale)
	{
		sprite.setScale(scale);
	}

	public void setPosition(float x, float y)
	{
		sprite.setPosition(x, y);
	}

	public void setX(float x)
	{
		sprite.setX(x);
	}

	public void setY(float y)
	{
		sprite.setY(y);
	}

	public float getX()
	{
		return sprite.getX();
	}

	public float getY()
	{
		return sprite.getY();
	}

	public float getWidth()
	{
		return sprite.getWidth();
	}

	public float getHeight()
	{
		return sprite.getHeight();
	}

	/**
	 * The origin follows the size, so scaling and rotation stay about the centre.
	 */
	public void setSize(float width, float height)
	{
		sprite.setSize(width, height);
		sprite.setOrigin(width / 2, height / 2);
	}

	public void setBounds(float x, float y, float width, float height)
	{
		sprite.setPosition(x, y);
		setSize(width, height);
	}

	public void setColor(Color color)
	{
		sprite.setColor(color);
		if (selectedSprite != null)
			selectedSprite.setColor(color);
	}

	public void setAlpha(float alpha)
	{
		sprite.setAlpha(alpha);
	}

	public float getAlpha()
	{
		checkPress();
		return sprite.getColor().a;
	}
}

package com.drarato.teenpatti;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Vector;

/**
 * Shared runtime state and rendering objects: one 800x480 camera with the batch and shape
 * renderer projected through it, the stage used by the scrolling popups, the tween manager, the
 * online account's state and the avatars. Built on the render thread.
 */
public class CasinoStore
{

	private static CasinoStore instance;

	/**
	 * Size of libGDX's bundled default font, which getNewFont and getWinFont scale from.
	 */
	private static final float DEFAULT_FONT_SIZE = 15f;

	public static String[] avatarNames = { "Aarav", "Priya", "Rohan", "Anita", "Vikram", "Neha", "Arjun",
			"Kavya", "Rahul", "Meera", "Karan", "Pooja", "Sameer", "Divya", "Aditya", "Riya", "Nikhil",
			"Sneha", "Manish", "Isha", "Raj", "Simran", "Dev", "Tara", "Kabir", "Nisha", "Yash", "Sara",
			"Ravi", "Lata", "Amit", "Jaya", "Varun", "Asha", "Omar", "Zara", "Sunil", "Gita", "Tarun",
			"Mona", "Ajay", "Rekha", "Vivek", "Uma", "Harsh", "Leela", "Mohan", "Kiran", "Deepak", "Alka",
			"Sanjay", "Ritu" };

	public boolean online;
	public Vector<OnlinePlayers> onlinePlayers = new Vector<OnlinePlayers>();
	public Sprite onlinePic;
	public int picSet;
	public volatile boolean setOnlinePlayerImages;
	/**
	 * Nothing else sets this, so the lobby offers the free spin once per run.
	 */
	public boolean showSpin = true;

	private OrthographicCamera camera;
	private SpriteBatch batch;
	private ShapeRenderer shapeRenderer;
	private Stage stage;
	private TweenManager tweenManager;
	private Vector<Sprite> allAvatars = new Vector<Sprite>();

	private CasinoStore()
	{
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 800, 480);
		batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(camera.combined);
		// The stage has its own batch, since stage.draw() sets its batch's projection.
		stage = new Stage(new StretchViewport(800, 480), new SpriteBatch());
		tweenManager = new TweenManager();
	}

	public static CasinoStore getInstance()
	{
		if (instance == null)
			instance = new CasinoStore();
		return instance;
	}

	public OrthographicCamera getCamera()
	{
		return camera;
	}

	public SpriteBatch getSpriteBatch()
	{
		return batch;
	}

	public ShapeRenderer getShapeRenderer()
	{
		return shapeRenderer;
	}

	public Stage getStage()
	{
		return stage;
	}

	public TweenManager getTweenManager()
	{
		return tweenManager;
	}

	/**
	 * The 52 avatars, regions "avatar0" to "avatar51". Built from the first non-null atlas; every
	 * later call returns the same list whatever the argument.
	 */
	public Vector<Sprite> getAllAvatar(TextureAtlas atlas)
	{
		if (allAvatars.isEmpty() && atlas != null) {
			for (int i = 0; i < avatarNames.length; i++) {
				allAvatars.add(atlas.createSprite("avatar" + i));
			}
		}
		return allAvatars;
	}

	public static BitmapFont getNewFont(int size)
	{
		return scaledDefaultFont(size);
	}

	/**
	 * Same face as getNewFont: the bundled default font is the only one.
	 */
	public static BitmapFont getWinFont(int size)
	{
		return scaledDefaultFont(size);
	}

	/**
	 * A new font over its own texture. The size is kept inside the font data, so a caller's
	 * getData().setScale(s) draws at s times the size asked for.
	 */
	private static BitmapFont scaledDefaultFont(int size)
	{
		final float base = size / DEFAULT_FONT_SIZE;
		FileHandle fontFile = Gdx.files.classpath("com/badlogic/gdx/utils/arial-15.fnt");
		FileHandle imageFile = Gdx.files.classpath("com/badlogic/gdx/utils/arial-15.png");
		BitmapFont.BitmapFontData data = new BitmapFont.BitmapFontData(fontFile, false)
		{
			@Override
			public void setScale(float scaleX, float scaleY)
			{
				super.setScale(scaleX * base, scaleY * base);
			}
		};
		data.setScale(1);
		BitmapFont font = new BitmapFont(data, new TextureRegion(new Texture(imageFile)), true);
		font.setOwnsTexture(true);
		return font;
	}

	/**
	 * A circular copy of the picture, cut from the centred square of its region, on a new
	 * texture. n is the side in pixels; -1 keeps the picture's own size.
	 */
	public static Sprite clip(Sprite pic, int n)
	{
		TextureData textureData = pic.getTexture().getTextureData();
		if (!textureData.isPrepared())
			textureData.prepare();
		Pixmap source = textureData.consumePixmap();
		int side = Math.min(pic.getRegionWidth(), pic.getRegionHeight());
		int srcX = pic.getRegionX() + (pic.getRegionWidth() - side) / 2;
		int srcY = pic.getRegionY() + (pic.getRegionHeight() - side) / 2;
		int size = n > 0 ? n : side;

		Pixmap circle = new Pixmap(size, size, Pixmap.Format.RGBA8888);
		circle.setBlending(Pixmap.Blending.None);
		circle.drawPixmap(source, srcX, srcY, side, side, 0, 0, size, size);
		if (textureData.disposePixmap())
			source.dispose();

		float r = size / 2f;
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				float dx = x + 0.5f - r;
				float dy = y + 0.5f - r;
				if (dx * dx + dy * dy > r * r)
					circle.drawPixel(x, y, 0);
			}
		}
		// The pixmap stays with the texture, so the result can itself be clipped again.
		return new Sprite(new Texture(circle));
	}
}

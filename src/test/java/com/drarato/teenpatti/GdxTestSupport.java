package com.drarato.teenpatti;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.mockito.AdditionalAnswers;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.drarato.teenpatti.desktop.DesktopPlatform;

/**
 * Runs the game without a display: libGDX's headless backend with a mocked GL, so that the real
 * classes can build their sprites, fonts and batches. Work is done on the application's own
 * thread, as the game does it, through {@link #onGdx}.
 */
public final class GdxTestSupport {

	private static HeadlessApplication app;
	private static volatile ApplicationListener game = new ApplicationAdapter() {
	};

	private GdxTestSupport()
	{
	}

	/** Starts the headless application once, with the preferences in a fresh folder. */
	public static synchronized void start()
	{
		if(app != null)
			return;
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		Answer<Void> compiled = new Answer<Void>() {
			@Override
			public Void answer(InvocationOnMock invocation)
			{
				((IntBuffer) invocation.getArgument(2)).put(0, 1);
				return null;
			}
		};
		doAnswer(compiled).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(compiled).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Gdx.gl = Gdx.gl20 = gl;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = ".prefs-test/" + System.nanoTime();
		app = new HeadlessApplication(new ApplicationAdapter() {
			@Override
			public void render()
			{
				game.render();
			}
		}, config);
		Graphics graphics = mock(Graphics.class, AdditionalAnswers.delegatesTo(Gdx.graphics));
		when(graphics.getWidth()).thenReturn(800);
		when(graphics.getHeight()).thenReturn(480);
		Gdx.graphics = graphics;
		final AtomicReference<InputProcessor> processor = new AtomicReference<InputProcessor>();
		Gdx.input = mock(Input.class, withSettings().stubOnly());
		doAnswer(invocation -> {
			processor.set(invocation.getArgument(0));
			return null;
		}).when(Gdx.input).setInputProcessor(any());
		when(Gdx.input.getInputProcessor()).thenAnswer(invocation -> processor.get());
	}

	/** A player's touch at the world point (x, y) of the 800x480 screen, through the screen's input. */
	public static void tap(final float x, final float y)
	{
		onGdx(() -> {
			touch(x, y);
			return null;
		});
	}

	/** The same touch, made on the application's thread, with no frame after it. */
	public static void touch(final float x, final float y)
	{
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) x, (int) (480 - y), 0, 0);
		input.touchUp((int) x, (int) (480 - y), 0, 0);
	}

	/** Starts a new game, as DesktopLauncher does, and waits until its create() has run. */
	public static Casino startGame()
	{
		start();
		final Casino casino = new Casino(new DesktopPlatform());
		onGdx(new Callable<Void>() {
			@Override
			public Void call()
			{
				casino.create();
				game = casino;
				return null;
			}
		});
		return casino;
	}

	/** Runs the work on the application's thread between two frames and hands back its result. */
	public static <T> T onGdx(final Callable<T> work)
	{
		start();
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					result.set(work.call());
				}
				catch(Throwable t)
				{
					error.set(t);
				}
				done.countDown();
			}
		});
		try
		{
			if(!done.await(20, TimeUnit.SECONDS))
				throw new AssertionError("the application thread did not answer");
		}
		catch(InterruptedException e)
		{
			throw new AssertionError(e);
		}
		if(error.get() != null)
			throw new AssertionError(error.get());
		return result.get();
	}

	/** Waits, frame by frame, until the condition (checked on the application's thread) holds. */
	public static void waitFor(String what, Callable<Boolean> condition)
	{
		long end = System.currentTimeMillis() + 20000;
		while(System.currentTimeMillis() < end)
		{
			if(onGdx(condition))
				return;
			try
			{
				Thread.sleep(20);
			}
			catch(InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out waiting for " + what);
	}
}

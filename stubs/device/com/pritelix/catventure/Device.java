/*
 * Stand-in for the phone under the game (test scope): Robolectric runs no GL thread and has no GL.
 * It gives the libGDX view a surface and a GL that draws nothing, draws frames as the GL thread
 * does, sends touches and keys, gives Robolectric's MediaPlayer media info, and starts each
 * activity as a new process would (the game's static state read anew from its saved file).
 */
package com.pritelix.catventure;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public final class Device {
	/** Landscape screen size handed to onSurfaceChanged. */
	public static int width = 800;
	public static int height = 480;

	private static final AtomicInteger ids_ = new AtomicInteger(1);

	/** A GL that draws nothing: names come from a counter, sizes are 4096, strings are empty. */
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] {GL10.class},
		(proxy, method, args) -> {
			String name = method.getName();
			boolean gen = name.startsWith("glGen");
			if (gen || name.equals("glGetIntegerv")) {
				for (Object arg : args) {
					if (arg instanceof IntBuffer) {
						IntBuffer buffer = (IntBuffer) arg;
						for (int i = buffer.position(); i < buffer.limit(); i++)
							buffer.put(i, gen ? ids_.getAndIncrement() : 4096);
					} else if (arg instanceof int[]) {
						int[] array = (int[]) arg;
						for (int i = (Integer) args[args.length - 1]; i < array.length; i++)
							array[i] = gen ? ids_.getAndIncrement() : 4096;
					}
				}
			}
			Class<?> type = method.getReturnType();
			if (type == String.class) return "";
			if (type == boolean.class) return false;
			if (type == int.class) return 0;
			if (type == float.class) return 0f;
			return null;
		});

	private Device() {
	}

	/**
	 * Starts MainActivity as a new process would, gives it its surface and draws frames until the
	 * assets are loaded and the main menu shows.
	 */
	public static ActivityController<MainActivity> start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		newProcess();
		AndroidGraphics graphics = graphics(controller.get());
		graphics.onSurfaceCreated(GL, null);
		graphics.onSurfaceChanged(GL, width, height);
		for (int i = 0; i < 1000 && game().getScreen() != game().main_menu_screen_; i++)
			run(0.01f);
		run(0.1f);
		return controller;
	}

	/** Static state that a new process starts without. */
	private static void newProcess() {
		try {
			Field thread = Timer.class.getDeclaredField("thread");
			thread.setAccessible(true);
			if (thread.get(null) != null)
				((LifecycleListener) thread.get(null)).dispose();
			Field lang = LangManager.class.getDeclaredField("instance_");
			lang.setAccessible(true);
			lang.set(null, null);
			Field state = GameStateStorage.class.getDeclaredField("gamestate_");
			state.setAccessible(true);
			state.set(GameStateStorage.INSTANCE, state.get(new GameStateStorage()));
			GameStateStorage.should_check_key_ = false;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static AndroidGraphics graphics(Activity activity) {
		try {
			Field field = AndroidApplication.class.getDeclaredField("graphics");
			field.setAccessible(true);
			return (AndroidGraphics) field.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Catventure game() {
		return (Catventure) com.badlogic.gdx.Gdx.app.getApplicationListener();
	}

	/** One frame of the GL thread, then the main thread's pending messages. */
	public static void frame() {
		graphics((Activity) com.badlogic.gdx.Gdx.app).onDrawFrame(GL);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Frames for the given real time, as the GL thread draws them. */
	public static void run(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			frame();
			try {
				Thread.sleep(8);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		} while (System.nanoTime() < end);
	}

	/** Runs a lifecycle step that waits for the GL thread, drawing frames on another thread meanwhile. */
	public static void withFrames(Runnable step) {
		Activity activity = (Activity) com.badlogic.gdx.Gdx.app;
		AndroidGraphics graphics = graphics(activity);
		final boolean[] done = {false};
		Thread gl_thread = new Thread(() -> {
			while (!done[0]) {
				graphics.onDrawFrame(GL);
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		gl_thread.start();
		try {
			step.run();
		} finally {
			done[0] = true;
			try {
				gl_thread.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Where an actor's centre is on the screen, y down. */
	public static Vector2 screenPoint(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return actor.getStage().stageToScreenCoordinates(point);
	}

	public static void touch(int action, float x, float y) {
		View view = graphics((Activity) com.badlogic.gdx.Gdx.app).getView();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	/** A tap at a screen point, then frames. */
	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.05f);
	}

	public static void tap(Actor actor) {
		Vector2 point = screenPoint(actor);
		tap(point.x, point.y);
	}

	/** The back key, through the activity. */
	public static void back() {
		Activity activity = (Activity) com.badlogic.gdx.Gdx.app;
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.05f);
	}
}

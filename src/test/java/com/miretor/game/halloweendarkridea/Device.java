package com.miretor.game.halloweendarkridea;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * The device's part, for Play and the tests: Robolectric makes no GL surface and knows no sound
 * until it is told, so this brings a GL10 and the sounds, and sends touches and keys as Android
 * would.
 */
final class Device {

	/**
	 * Stand-in for the device's OpenGL ES: every call draws nothing and returns its type's default.
	 */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if (type == boolean.class) return false;
				if (type == int.class) return 0;
				if (type == float.class) return 0f;
				return null;
			});

	private Device() {}

	/**
	 * Before any activity: every sound is known to Robolectric's media player, and the device has
	 * an accelerometer.
	 */
	static void prepare() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	private static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** An accelerometer reading with x = X, sent to the registered listener. */
	static void tilt(float x) {
		SensorManager manager = sensorManager();
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, 0, 0 }).build());
	}

	/** For the tests: a new Start with its surface, the sound on and no paused race. */
	static ActivityController<Start> open() {
		prepare();
		GameState.soundEnabled = true;
		GameState.resumable = false;
		ActivityController<Start> controller = Robolectric.buildActivity(Start.class).setup();
		makeSurface(controller.get());
		return controller;
	}

	/** n frames drawn through GameRenderer2 alone, without the renderer's pause between frames. */
	static void draw(Start start, int n) {
		for (int i = 0; i < n; i++) {
			start.renderer.secondRenderer.draw(GL);
			ShadowLooper.idleMainLooper(50, MILLISECONDS);
		}
	}

	/** PLAY on the menu, then the count: the track has started. */
	static GameRenderer race(Start start) {
		GameState.state = 0;
		tap(start, 240, 120);
		draw(start, 61);
		return start.renderer;
	}

	/** One of GameState's sound players, null when it is not made or was released. */
	static MediaPlayer player(String name) throws ReflectiveOperationException {
		Field field = GameState.class.getDeclaredField(name);
		field.setAccessible(true);
		return (MediaPlayer) field.get(null);
	}

	/** The GL surface that Android makes for the view, 480 x 800. */
	static void makeSurface(Start start) {
		start.renderer.onSurfaceCreated(GL, null);
		start.renderer.onSurfaceChanged(GL, 480, 800);
	}

	/** n frames of the renderer, each followed by 50 ms of the app's clock. */
	static void frames(Start start, int n) {
		for (int i = 0; i < n; i++) {
			start.renderer.onDrawFrame(GL);
			ShadowLooper.idleMainLooper(50, MILLISECONDS);
		}
	}

	static void touch(Start start, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		start.findViewById(R.id.vortexview).dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(Start start, float x, float y) {
		touch(start, MotionEvent.ACTION_DOWN, x, y);
		touch(start, MotionEvent.ACTION_UP, x, y);
	}

	static void back(Start start) {
		start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		start.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}

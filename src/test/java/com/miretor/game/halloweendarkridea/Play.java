package com.miretor.game.halloweendarkridea;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * The start: runs the game as Android would, under Robolectric, doing the device's part and no
 * more. mvn -q test -Dtest=Play -Dplay='frames 160; tap 240 120; ...' plays the steps, separated
 * by ';', and prints a line that begins with "play:" after each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Play {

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

	private ActivityController<Start> controller;
	private Start start;
	private Sensor accelerometer;

	@Test
	public void play() {
		// The device's part: every sound is known to the media player, and there is an accelerometer.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager()).addSensor(accelerometer);
		launch();
		print("launch", null);
		for (String step : System.getProperty("play", "").split(";")) {
			if (!step.trim().isEmpty()) {
				print(step.trim(), run(step.trim().split("\\s+")));
			}
		}
	}

	private static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** GameMain, its 100 ms, then the Start that it opened, with its GL surface made. */
	private void launch() {
		GameMain main = Robolectric.buildActivity(GameMain.class).setup().get();
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		controller = Robolectric.buildActivity(Start.class, shadowOf(main).getNextStartedActivity()).setup();
		start = controller.get();
		start.renderer.onSurfaceCreated(GL, null);
		start.renderer.onSurfaceChanged(GL, 480, 800);
	}

	private Intent run(String[] step) {
		switch (step[0]) {
		case "frames":
			for (int i = Integer.parseInt(step[1]); i > 0; i--) {
				start.renderer.onDrawFrame(GL);
				ShadowLooper.idleMainLooper(50, MILLISECONDS);
			}
			break;
		case "tap":
			touch(MotionEvent.ACTION_DOWN, step);
			touch(MotionEvent.ACTION_UP, step);
			break;
		case "down":
			touch(MotionEvent.ACTION_DOWN, step);
			break;
		case "up":
			touch(MotionEvent.ACTION_UP, step);
			break;
		case "back":
			start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			start.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "tilt":
			shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { Float.parseFloat(step[1]), 0, 0 }).build());
			break;
		case "pause":
			controller.pause();
			break;
		case "resume":
			controller.resume();
			break;
		case "yes":
		case "no":
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			dialog.getButton(step[0].equals("yes") ? DialogInterface.BUTTON_POSITIVE
					: DialogInterface.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
			break;
		case "relaunch":
			controller.pause().stop().destroy();
			launch();
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + step[0]);
		}
		return shadowOf(start).getNextStartedActivity();
	}

	private void touch(int action, String[] step) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(step[1]), Float.parseFloat(step[2]), 0);
		start.findViewById(R.id.vortexview).dispatchTouchEvent(event);
		event.recycle();
	}

	private void print(String step, Intent started) {
		GameRenderer game = start.renderer;
		System.out.println("play: " + step + " | state " + GameState.state + ", ready " + GameState.ready
				+ ", score " + GameRenderer.score + ", lives " + game.maxLaps + ", coins " + game.unlockedN
				+ ", best " + game.bestMoves + ", sound " + (GameState.soundEnabled ? "on" : "off")
				+ ", banner " + (start.bannerAd.getVisibility() == View.VISIBLE ? "shown" : "hidden")
				+ ", finishing " + start.isFinishing() + (started == null ? "" : ", started " + started));
	}
}

/*
 * Runs the launch the way a device would: GameMain, then 100 ms, then the Start it started, with
 * its surface made. It then plays a script taken from the play system property, one step at a
 * time, and prints the game's state after the launch and after each step. Each step is a word
 * followed by its numbers; run maps the word to a Device call or a lifecycle move and returns any
 * activity Start has started, which print adds to its line. An unknown word throws, and a missing
 * or non-numeric argument fails when it is parsed.
 */
package com.miretor.game.halloweendarkridea;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the game as Android would, under Robolectric, with the device's part from
 * Device. mvn -q test -Dtest=Play -Dplay='frames 160; tap 240 120; ...' plays the steps, separated
 * by ';', and prints a line that begins with "play:" after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	private ActivityController<Start> controller;
	private Start start;

	@Test
	public void play() {
		Device.prepare();
		launch();
		print("launch", null);
		// An empty property splits into one empty step, which the trim check skips, so with no
		// script only the launch line is printed.
		for (String step : System.getProperty("play", "").split(";")) {
			if (!step.trim().isEmpty()) {
				// Splitting on runs of whitespace lets a step have extra spaces between its words.
				print(step.trim(), run(step.trim().split("\\s+")));
			}
		}
	}

	/** GameMain, its 100 ms, then the Start that it opened, with its GL surface made. */
	private void launch() {
		// Device.prepare has already run at this point, so the sounds and the accelerometer exist
		// when the activities are created.
		GameMain main = Robolectric.buildActivity(GameMain.class).setup().get();
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		// Start is built from the very intent GameMain started, so anything that intent carries
		// reaches Start.
		controller = Robolectric.buildActivity(Start.class, shadowOf(main).getNextStartedActivity()).setup();
		start = controller.get();
		Device.makeSurface(start);
	}

	private Intent run(String[] step) {
		switch (step[0]) {
		case "frames":
			Device.frames(start, Integer.parseInt(step[1]));
			break;
		case "tap":
			Device.tap(start, Float.parseFloat(step[1]), Float.parseFloat(step[2]));
			break;
		case "down":
			touch(MotionEvent.ACTION_DOWN, step);
			break;
		case "up":
			touch(MotionEvent.ACTION_UP, step);
			break;
		case "back":
			Device.back(start);
			break;
		case "tilt":
			Device.tilt(Float.parseFloat(step[1]));
			break;
		case "pause":
			controller.pause();
			break;
		case "resume":
			controller.resume();
			break;
		case "yes":
		case "no":
			// yes and no answer the latest dialog, such as the exit question; if no dialog was
			// shown, the cast gives null and getButton throws.
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			dialog.getButton(step[0].equals("yes") ? DialogInterface.BUTTON_POSITIVE
					: DialogInterface.BUTTON_NEGATIVE).performClick();
			// Idling lets the work posted by the button run before the state is printed.
			ShadowLooper.idleMainLooper();
			break;
		case "relaunch":
			// relaunch takes the running Start through to destroy and then launches again, so
			// whatever was saved at the pause is read back as it would be on a restart.
			controller.pause().stop().destroy();
			launch();
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + step[0]);
		}
		// getNextStartedActivity consumes the intent, so each started activity is printed once,
		// after the step that started it.
		return shadowOf(start).getNextStartedActivity();
	}

	private void touch(int action, String[] step) {
		Device.touch(start, action, Float.parseFloat(step[1]), Float.parseFloat(step[2]));
	}

	private void print(String step, Intent started) {
		GameRenderer game = start.renderer;
		System.out.println("play: " + step + " | state " + GameState.state + ", ready " + GameState.resumable
				+ ", score " + GameRenderer.score + ", lives " + game.lives + ", coins " + game.coinCount
				+ ", best " + game.bestScore + ", sound " + (GameState.soundEnabled ? "on" : "off")
				+ ", banner " + (start.bannerAd.getVisibility() == View.VISIBLE ? "shown" : "hidden")
				+ ", finishing " + start.isFinishing() + (started == null ? "" : ", started " + started));
	}
}

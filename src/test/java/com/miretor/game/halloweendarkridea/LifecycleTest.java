/*
 * Drives Start through Robolectric's lifecycle controller and checks what a pause and a fresh open
 * keep: the paused race, the best score, the sound setting and the best saved in the X
 * preferences. It also checks that the accelerometer listener follows pause and resume, that the
 * ads load and reload, and that destroy releases the sound players and cancels the banner timer.
 * Each test starts with Device.open, which resets soundEnabled and resumable, so the values read
 * afterwards come from the app itself.
 */
package com.miretor.game.halloweendarkridea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.TimerTask;

/** Pause and resume of the app, its ads, and its close. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	@Test
	public void pauseAndResumeKeepThePausedRaceTheBestAndTheSound() {
		ActivityController<Start> controller = Device.open();
		GameRenderer game = Device.race(controller.get());
		game.bestScore = 123;
		GameState.soundEnabled = false;
		// Pausing in the middle of a race moves the game to state 5, the pause menu.
		controller.pause();
		assertEquals(5, GameState.state);

		// Device.open forces soundEnabled to true and resumable to false before it builds the new
		// Start, so the false and true asserted below can only be what the app kept at the pause.
		Start again = Device.open().get();
		assertEquals(5, GameState.state);
		assertTrue(GameState.resumable);
		assertEquals(123, again.renderer.bestScore);
		assertFalse(GameState.soundEnabled);
	}

	@Test
	public void theSavedBestIsReadAtStart() {
		// The best is stored as the int Moves0 in preferences named X; commit writes it before the
		// activity is built and reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("X", 0).edit().putInt("Moves0", 321).commit();
		assertEquals(321, Device.open().get().renderer.bestScore);
	}

	@Test
	public void pauseStopsTheAccelerometer_resumeStartsItAgain() {
		ActivityController<Start> controller = Device.open();
		GameRenderer game = controller.get().renderer;
		// While paused, a tilt of 4 must leave lastTilt at its default 0; after resume the same
		// tilt must arrive.
		controller.pause();
		Device.tilt(4);
		assertEquals(0, game.lastTilt, 0);
		controller.resume();
		Device.tilt(4);
		assertEquals(4, game.lastTilt, 0);
	}

	@Test
	public void adsLoadAtStart_theBannerAgainEvery10s() throws InterruptedException {
		Start start = Device.open().get();
		// InterstitialAd calls onAdLoaded directly from loadAd, so the flag is already set when
		// setup returns.
		assertTrue(start.interstitialLoaded);
		assertSame(start.bannerAd, start.adContainer.getChildAt(0));
		int[] loads = { 0 };
		// The counting view is put into the field, so only the loads that go through
		// start.bannerAd after this point are counted.
		start.bannerAd = new AdView(start) {
			@Override
			public void loadAd(AdRequest request) {
				loads[0]++;
			}
		};
		// The reload follows real time rather than the looper's clock, so the test sleeps and
		// idles the main looper in turn, waiting up to 12 s; exactly one more load must have come
		// by then.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		int atStart = loads[0];
		long until = System.currentTimeMillis() + 12000;
		while (loads[0] == atStart && System.currentTimeMillis() < until) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(atStart + 1, loads[0]);
	}

	@Test
	public void closingReleasesEverySoundPlayerAndTheBannerTimer() throws Exception {
		ActivityController<Start> controller = Device.open();
		Start start = controller.get();
		// Playing every sound first makes sure each player exists, so a null after destroy means
		// it was cleared, not that it was never made.
		GameState.playGameOver(start);
		GameState.playPower(start);
		GameState.playGameOverScreen(start);
		GameState.playFinalBg(start);
		GameState.playBarricade(start);
		// The power player is held before destroy so that its Robolectric state can still be read
		// after the field is cleared.
		MediaPlayer power = Device.player("powerSound");
		controller.pause().stop().destroy();
		for (String name : new String[] { "gameOverSound", "powerSound", "gameOverScreenSound", "finalBgSound",
				"barricadeSound" }) {
			assertNull(name, Device.player(name));
		}
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(power).getState());
		// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, which
		// shows that destroy stopped the banner timer.
		assertThrows(IllegalStateException.class, () -> start.timer.schedule(new TimerTask() {
			@Override
			public void run() {}
		}, 0));
	}
}

/*
 * Checks the screens before a race, driven through the view's touch dispatch and the back key on a
 * 480 x 800 surface. It covers the logo (state 12) and the splash (8) leading to the menu (0), the
 * banner's visibility in each state, and the taps that open best (3), help (4) and about (11). It
 * also covers the back-key table, press-and-release hit testing, the sound toggle, the privacy
 * link and the exit dialog. The @Before method gives each test a fresh Start with its surface, and
 * most tests set GameState.state to 0 directly instead of waiting out the logo.
 */
package com.miretor.game.halloweendarkridea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The logo, the splash, the menu and the screens that it opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private ActivityController<Start> controller;
	private Start start;

	@Before
	public void open() {
		controller = Device.open();
		start = controller.get();
	}

	@Test
	public void logoThenSplashThenMenu_bannerOnlyOnTheMenu() {
		assertEquals(12, GameState.state);
		// Banner visibility is always checked after Device.frames, a full renderer frame, never
		// after Device.draw, which calls GameRenderer2 alone.
		Device.frames(start, 1);
		assertEquals(View.INVISIBLE, start.bannerAd.getVisibility());
		// After 50 frames the logo has given way to the splash (8); the splash still shows after
		// 150 frames, and the 151st frame moves to the menu (0).
		Device.draw(start, 50);
		assertEquals(8, GameState.state);
		Device.draw(start, 100);
		assertEquals(8, GameState.state);
		Device.draw(start, 1);
		assertEquals(0, GameState.state);
		Device.frames(start, 1);
		assertEquals(View.VISIBLE, start.bannerAd.getVisibility());
		// Each state is entered from a frame of the menu, where the banner was visible, so the
		// frame drawn in the new state must be the one that hides it.
		for (int state : new int[] { 1, 4, 11 }) {
			GameState.state = 0;
			Device.frames(start, 1);
			GameState.state = state;
			Device.frames(start, 1);
			assertEquals(View.INVISIBLE, start.bannerAd.getVisibility());
		}
	}

	@Test
	public void everyPictureThatIsDrawnIsLoaded() throws IllegalAccessException {
		for (java.lang.reflect.Field field : GameRenderer.class.getDeclaredFields()) {
			String name = field.getName();
			// The exempt fields are the exact names listed, runAnim followed by any one character,
			// and any name that ends in BullSprites.
			if (name.matches("menuBgSprite|backgroundSprite|privacyPolicy1Sprite|menuSprite|runAnim.|bgSprites|.*BullSprites")) {
				continue; // nothing draws these
			}
			if (field.getType() == Sprite.class) {
				// The field's name is the failure message, so a null points straight at the sprite
				// that was not loaded.
				assertNotNull(name, field.get(start.renderer));
			} else if (field.getType() == Sprite[].class) {
				for (Sprite sprite : (Sprite[]) field.get(start.renderer)) {
					assertNotNull(name, sprite);
				}
			}
		}
		// initAssets ran to its end
		assertNotNull(start.renderer.cars);
	}

	@Test
	public void bestHelpAndAboutOpenTheirScreens_backReturns() {
		GameState.state = 0;
		// On the menu, the buttons are PLAY at x 240, y 120, best at 200, help at 280, about at
		// 360 and exit at 440; the back button on these screens is at 432, 740.
		Device.tap(start, 240, 200);
		assertEquals(3, GameState.state);
		Device.draw(start, 1);
		Device.tap(start, 432, 740);
		assertEquals(0, GameState.state);
		Device.tap(start, 240, 280);
		assertEquals(4, GameState.state);
		Device.draw(start, 1);
		// Help is left with the back key rather than its button, so both ways back to the menu are
		// covered.
		Device.back(start);
		assertEquals(0, GameState.state);
		Device.tap(start, 240, 360);
		assertEquals(11, GameState.state);
		Device.draw(start, 1);
		Device.tap(start, 432, 740);
		assertEquals(0, GameState.state);
	}

	@Test
	public void backKeyMovesBetweenScreens() {
		// Each row gives the state before back, whether a paused race is resumable, and the state
		// expected after. From game over (2) back leads to the menu. From best, help or about it
		// leads to the menu, or to the pause menu (5) when a race can be resumed. From the race
		// (1) it pauses to 5, and from 5 it returns to the race.
		int[][] fromReadyTo = { { 2, 0, 0 }, { 3, 0, 0 }, { 3, 1, 5 }, { 4, 1, 5 }, { 11, 0, 0 }, { 11, 1, 5 },
				{ 1, 0, 5 }, { 5, 1, 1 } };
		for (int[] row : fromReadyTo) {
			GameState.state = row[0];
			GameState.resumable = row[1] == 1;
			Device.back(start);
			assertEquals("from " + row[0], row[2], GameState.state);
		}
		// The last row began with resumable set to true, so returning from the pause menu to the
		// race clears it; no row finishes the activity.
		assertFalse(GameState.resumable);
		assertFalse(start.isFinishing());
	}

	@Test
	public void aButtonActsOnlyWhenPressedAndReleasedOnIt() {
		GameState.state = 0;
		// The finger goes down on PLAY (y 120) and comes up on best (y 200); nothing happens
		// because down and up fall on different buttons.
		Device.touch(start, MotionEvent.ACTION_DOWN, 240, 120);
		Device.touch(start, MotionEvent.ACTION_UP, 240, 200);
		assertEquals(0, GameState.state);
		Device.touch(start, MotionEvent.ACTION_DOWN, 240, 200);
		Device.touch(start, MotionEvent.ACTION_UP, 240, 300);
		assertEquals(0, GameState.state);
		// pressedButton is back to 0 after a release that landed off the pressed button.
		assertEquals(0, start.renderer.pressedButton);

		// The point 0.25, 0.15 hits while 0.26, 0 and 0, -0.16 miss, so a box with these arguments
		// reaches exactly 0.25 in x and 0.15 in y, with the edge counted as a hit.
		assertTrue(GameRenderer2.hitsBox(0, 0, 0.2f, 0.1f, 0.25f, 0.15f, 0.05f));
		assertFalse(GameRenderer2.hitsBox(0, 0, 0.2f, 0.1f, 0.26f, 0, 0.05f));
		assertFalse(GameRenderer2.hitsBox(0, 0, 0.2f, 0.1f, 0, -0.16f, 0.05f));
	}

	@Test
	public void soundButtonStopsLaterSoundsAndIsKeptAcrossPauseAndResume() throws Exception {
		GameState.state = 0;
		// The sound button is at 60, 720, and each tap on it flips soundEnabled.
		Device.tap(start, 60, 720);
		assertFalse(GameState.soundEnabled);
		GameState.playBarricade(start);
		GameState.playPower(start);
		// With the sound off, the barricade player may exist but must not play, and the power
		// player is not made at all.
		assertFalse(Device.player("barricadeSound").isPlaying());
		assertEquals(null, Device.player("powerSound"));

		controller.pause();
		// The field is set to true while the activity is paused, so resume must restore the false
		// the app kept, not this value.
		GameState.soundEnabled = true;
		controller.resume();
		assertFalse(GameState.soundEnabled);
		GameState.state = 0;
		Device.tap(start, 60, 720);
		assertTrue(GameState.soundEnabled);
		GameState.playBarricade(start);
		assertTrue(Device.player("barricadeSound").isPlaying());
		// A tap at 12, 720 also reaches the sound button, so its hit area runs to near the left
		// edge of the screen.
		Device.tap(start, 12, 720);
		assertFalse(GameState.soundEnabled);
	}

	@Test
	public void privacyOpensThePolicyPage() {
		GameState.state = 0;
		// The privacy link at 400, 720 starts a VIEW intent whose URL ends in the policy page.
		Device.tap(start, 400, 720);
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getData().toString().endsWith("PrivacyPolicy.html"));
	}

	@Test
	public void exitAsksFirst_noStaysYesCloses() {
		GameState.state = 0;
		// The exit button at 240, 440 opens a confirm dialog, and No must leave the activity
		// running; the back key on the menu then brings up a dialog whose Yes closes the app.
		Device.tap(start, 240, 440);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do you want to Exit?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(start.isFinishing());
		Device.back(start);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the looper lets the work posted by Yes run before isFinishing is read; after
		// closing, the state is back to the logo (12).
		ShadowLooper.idleMainLooper();
		assertTrue(start.isFinishing());
		assertEquals(12, GameState.state);
	}
}

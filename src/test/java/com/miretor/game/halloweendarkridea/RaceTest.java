/*
 * Checks a race through touches, tilts and frames of GameRenderer2, often by moving a track object
 * onto the camera so that the next frame must collide with it. Each test gets a fresh Start.
 * Device.race taps PLAY and draws 61 frames, which takes the game past the countdown, so the track
 * is already moving when a test begins. Invincibility after a hit runs on the main looper's clock,
 * and the game over screen, with its save of the best score, follows 61 frames after the last life
 * is lost.
 */
package com.miretor.game.halloweendarkridea;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A race: the count, steering, pickups, hits, the pause and the game over screen. */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {

	private Start start;

	@Before
	public void open() {
		start = Device.open().get();
	}

	/** Puts a thing of the track where the player's car is. */
	private static void atPlayer(GameRenderer game, Bounds thing) {
		// The object's coordinates are set in place, so the very next frame finds it at the
		// player's position.
		thing.x = game.camera.x;
		thing.y = game.camera.y;
	}

	@Test
	public void playStartsARaceWithThreeLivesAfterTheCount() {
		GameState.state = 0;
		Device.tap(start, 240, 120);
		GameRenderer game = start.renderer;
		assertEquals(1, GameState.state);
		assertEquals(3, game.lives);
		// The count reads 3, 2 and 1, each for 20 frames, and trackStarted becomes true only after
		// the third block, 60 frames in all.
		for (int count = 3; count > 0; count--) {
			assertEquals(count, game.countdown);
			assertFalse(game.trackStarted);
			Device.draw(start, 20);
		}
		assertTrue(game.trackStarted);
		int score = GameRenderer.score;
		Device.draw(start, 10);
		// Once the track moves, the score grows by itself, with no pickups.
		assertTrue(GameRenderer.score > score);
	}

	@Test
	public void arrowsTiltAndAHeldFingerDriveTheCar() {
		GameRenderer game = Device.race(start);
		float x = game.camera.x;
		// Holding the left arrow at 24, 520 for 3 frames moves x by -0.06 a frame, -0.18 in all;
		// holding the right arrow at 456, 520 for 2 frames brings it back by 0.12, to -0.06.
		Device.touch(start, MotionEvent.ACTION_DOWN, 24, 520);
		Device.draw(start, 3);
		Device.touch(start, MotionEvent.ACTION_UP, 24, 520);
		assertEquals(x - 0.18f, game.camera.x, 1e-4f);
		Device.touch(start, MotionEvent.ACTION_DOWN, 456, 520);
		Device.draw(start, 2);
		Device.touch(start, MotionEvent.ACTION_UP, 456, 520);
		assertEquals(x - 0.06f, game.camera.x, 1e-4f);
		Device.tilt(5);
		// A tilt of 5 moves the camera at once, with no frame drawn, by a further -0.04 to -0.1;
		// the move runs opposite to the sign of the tilt's x.
		assertEquals(x - 0.1f, game.camera.x, 1e-4f);

		// A finger held in the middle of the screen turns on fast mode, which raises
		// middleCarSpeed fourfold, from 0.007 to 0.028; one frame after the release it is back at
		// 0.007.
		Device.touch(start, MotionEvent.ACTION_DOWN, 240, 300);
		Device.draw(start, 1);
		assertTrue(game.fastMode);
		assertEquals(0.028f, game.middleCarSpeed, 0);
		Device.touch(start, MotionEvent.ACTION_UP, 240, 300);
		Device.draw(start, 1);
		assertEquals(0.007f, game.middleCarSpeed, 0);
	}

	@Test
	public void coinsCountFiveAndOnlyOneAFrame() {
		GameRenderer game = Device.race(start);
		int coins = game.coinCount;
		atPlayer(game, game.coins[0]);
		atPlayer(game, game.coins[5]);
		// Two coins sit on the player at y -0.4 in the same frame, yet only one is counted per
		// frame, and the other is taken on the next.
		game.coins[0].y = game.coins[5].y = -0.4f;
		Device.draw(start, 1);
		assertEquals(coins + 1, game.coinCount);
		// Right after a pickup, the score is the distance plus 5 for each coin.
		assertEquals(game.distance + 5 * game.coinCount, GameRenderer.score);
		Device.draw(start, 1);
		assertEquals(coins + 2, game.coinCount);
	}

	@Test
	public void magnetPullsCoins_barricadeSlows_shieldKeepsTheCentreLane() throws Exception {
		GameRenderer game = Device.race(start);
		atPlayer(game, game.magnets[0]);
		Device.draw(start, 1);
		assertTrue(game.magnetActive);
		// Moving the magnet to y 5 takes it off the player before the next frames.
		game.magnets[0].y = 5;
		Bounds farCoin = game.coins[10];
		// Coin 10 is placed at 0.3, 0.3, away from the player; within 12 frames the active magnet
		// must have collected it.
		farCoin.x = 0.3f;
		farCoin.y = 0.3f;
		int coins = game.coinCount;
		Device.draw(start, 12);
		assertTrue(game.collectedFlags[10]);
		assertTrue(game.coinCount > coins);

		atPlayer(game, game.barricades[0]);
		// After two frames over the barricade, the test expects slowedDown to be set, coinSpeed to
		// be 0.002 and the barricade sound to be playing.
		Device.draw(start, 2);
		assertTrue(game.slowedDown);
		assertEquals(0.002f, game.coinSpeed, 0);
		assertTrue(Device.player("barricadeSound").isPlaying());

		atPlayer(game, game.shields[0]);
		Device.draw(start, 1);
		assertTrue(game.shieldOn);
		// With the shield on, hitting car 4 at the camera's own position costs no life, but car 5
		// costs one once both it and the camera are moved to x 0.4, so the shield covers only the
		// centre lane.
		atPlayer(game, game.cars[4]);
		Device.draw(start, 1);
		assertEquals(3, game.lives);
		atPlayer(game, game.cars[5]);
		game.cars[5].x = 0.4f;
		game.camera.x = 0.4f;
		Device.draw(start, 1);
		assertEquals(2, game.lives);
	}

	@Test
	public void aHitCostsALifeOutsideTheBlink_theThirdEndsTheRun() throws Exception {
		GameRenderer game = Device.race(start);
		Bounds car = game.cars[4];
		atPlayer(game, car);
		// The first hit takes a life and starts invincibility, so the second hit in the next frame
		// costs nothing.
		Device.draw(start, 1);
		assertEquals(2, game.lives);
		assertTrue(game.invincible);
		atPlayer(game, car);
		Device.draw(start, 1);
		assertEquals(2, game.lives);
		for (int lives = 1; lives >= 0; lives--) {
			// 3000 ms of looper time end the invincibility, so each pass of the loop has a hit
			// that costs a life: 2 to 1, then 1 to 0.
			ShadowLooper.idleMainLooper(3000, MILLISECONDS);
			assertFalse(game.invincible);
			atPlayer(game, car);
			Device.draw(start, 1);
			assertEquals(lives, game.lives);
		}
		assertTrue(game.gameOverFlag);
		assertTrue(Device.player("gameOverSound").isPlaying());

		int score = GameRenderer.score;
		// The flag is cleared so that its return to true shows a new full-screen ad was loaded
		// during the 61 frames that lead to the game over screen (state 2).
		start.interstitialLoaded = false;
		Device.draw(start, 61);
		assertEquals(2, GameState.state);
		assertTrue(start.interstitialLoaded);
		// One frame of the game over screen leaves the score unchanged, saves it as the best both
		// in the field and as Moves0 in preferences X, and starts that screen's sound.
		Device.draw(start, 1);
		assertEquals(score, GameRenderer.score);
		assertEquals(score, game.bestScore);
		assertEquals(score, start.getSharedPreferences("X", 0).getInt("Moves0", -1));
		assertTrue(Device.player("gameOverScreenSound").isPlaying());
	}

	@Test
	public void gameOverScreen_backToTheMenuOrPauseMenu_retryRacesAgain() {
		GameRenderer game = Device.race(start);
		GameState.state = 2;
		Device.draw(start, 1);
		// The back button at 432, 740 on the game over screen leads to the menu, or to the pause
		// menu (5) when a race can be resumed.
		Device.tap(start, 432, 740);
		assertEquals(0, GameState.state);
		GameState.state = 2;
		GameState.resumable = true;
		Device.tap(start, 432, 740);
		assertEquals(5, GameState.state);
		GameState.state = 2;
		game.lives = 0;
		game.gameOverFlag = true;
		// Retry at 48, 740 starts over: state 1, three lives, gameOverFlag cleared and the
		// countdown back at 3.
		Device.tap(start, 48, 740);
		assertEquals(1, GameState.state);
		assertEquals(3, game.lives);
		assertFalse(game.gameOverFlag);
		assertEquals(3, game.countdown);
	}

	@Test
	public void pauseButtonOrBackPausesTheRace_resumeOrBackGoesOn() throws Exception {
		Device.race(start);
		assertTrue(Device.player("finalBgSound").isPlaying());
		// During a race the pause button sits at 48, 120; it sets resumable and stops the race
		// music.
		Device.tap(start, 48, 120);
		assertEquals(5, GameState.state);
		assertTrue(GameState.resumable);
		assertFalse(Device.player("finalBgSound").isPlaying());
		Device.draw(start, 1);
		// Resume at 240, 600 returns to the race and clears resumable.
		Device.tap(start, 240, 600);
		assertEquals(1, GameState.state);
		assertFalse(GameState.resumable);
		Device.back(start);
		assertEquals(5, GameState.state);
		Device.back(start);
		assertEquals(1, GameState.state);
		Device.back(start);
		// The last back pauses the race again, and a tap at 240, 636 still resumes it, so the
		// resume button spans at least y 600 to 636.
		Device.tap(start, 240, 636);
		assertEquals(1, GameState.state);
	}

	@Test
	public void theNewBestBannerShowsOnceARun() {
		GameRenderer game = Device.race(start);
		// With the best set to 1, the run's score passes it within 6 frames and the banner shows;
		// it is gone 170 frames later and does not come back in the same run.
		game.bestScore = 1;
		Device.draw(start, 6);
		assertTrue(game.showBestBanner);
		Device.draw(start, 170);
		assertFalse(game.showBestBanner);
		Device.draw(start, 1);
		assertFalse(game.showBestBanner);

		GameState.state = 2;
		// Retry starts a new run, and after its 60-frame count plus 10 more frames the banner
		// shows again for that run.
		Device.tap(start, 48, 740);
		Device.draw(start, 70);
		assertTrue(game.showBestBanner);
	}

	@Test
	public void eachLevelBuildsItsTrack() {
		GameRenderer game = start.renderer;
		for (int level = 0; level <= 4; level++) {
			game.levelIndex = level;
			game.resetTrack();
			// Level n builds n + 3 images, lane A has the same size, and extraMove is 2 to the
			// power of the image count, minus 1, plus 30; level 0 gives 3 images and 7 + 30 = 37.
			// Lane A's last id is the image count minus 1, and lane C's last id is -1.
			assertEquals(level + 3, game.totalImages);
			assertEquals(game.totalImages, game.laneSizeA);
			assertEquals((1 << game.totalImages) - 1 + 30, game.extraMove);
			assertEquals(game.totalImages - 1, game.laneIdsA[game.totalImages - 1]);
			assertEquals(-1, game.laneIdsC[game.totalImages - 1]);
		}
		// Level 5 also builds 7 images, the same as level 4.
		game.levelIndex = 5;
		game.resetTrack();
		assertEquals(7, game.totalImages);
	}
}

/*
 * Holds the game's global values as static fields and owns the six MediaPlayer objects behind its
 * music and sound effects. Each play method creates its player lazily from a raw resource on first
 * use. It starts the player only when it is not already playing and soundEnabled is true. Pause
 * methods skip players that were never created. releaseAll stops, releases and nulls each player,
 * so a later play call builds a fresh one, while pauseAll keeps them for resuming.
 */
package com.miretor.game.halloweendarkridea;

import android.content.Context;
import android.media.MediaPlayer;

public final class GameState {
	/**
	 * Current screen number; VortexView picks its touch handling by this value.
	 */
	public static int state;
	/**
	 * Set when a race is paused from the race screen; back buttons then return to state 5 instead
	 * of state 0.
	 */
	public static boolean resumable;
	public static float gravity = -0.04f;
	public static float threshold = 0.46f;
	public static float screenWidth;
	public static float screenHeight;
	
	/**
	 * Read before each start; turning it off blocks new starts but does not stop a player that is
	 * already running.
	 */
	public static boolean soundEnabled = true;
	public static boolean paused;
	private static MediaPlayer introMusic;
	private static MediaPlayer gameOverSound;
	private static MediaPlayer powerSound;
	private static MediaPlayer gameOverScreenSound;
	private static MediaPlayer finalBgSound;
	private static MediaPlayer barricadeSound;
	
	public static void pauseAll() {
		if (introMusic != null) {
			introMusic.pause();
		}
		pauseGameOverScreen();
		pauseGameOver();
		pausePower();
		pauseFinalBg();
		if (barricadeSound != null) {
			barricadeSound.pause();
		}
	}

	public static void playGameOver(Context context) {
		if (gameOverSound == null) {
			// Created even when sound is off; only the start depends on soundEnabled.
			gameOverSound = MediaPlayer.create(context, R.raw.gameover2);
			System.out.println("*******In Play sound******"+gameOverSound);
		}
		if (!gameOverSound.isPlaying() && soundEnabled) {
			gameOverSound.start();
			gameOverSound.setLooping(false);
		}
	}

	/**
	 * Each player is stopped, released and set to null, so a later play call builds a new one and
	 * pause calls skip it.
	 */
	public static void releaseAll() {
		if (introMusic != null) {
			introMusic.stop();
			introMusic.release();
			introMusic = null;
		}
		if (gameOverSound != null) {
			gameOverSound.stop();
			gameOverSound.release();
			gameOverSound = null;
		}
		
		if (powerSound != null) {
			powerSound.stop();
			powerSound.release();
			powerSound = null;
		}
		
		if (gameOverScreenSound != null) {
			gameOverScreenSound.stop();
			gameOverScreenSound.release();
			gameOverScreenSound = null;
		}
		
		if (finalBgSound != null) {
			finalBgSound.stop();
			finalBgSound.release();
			finalBgSound = null;
		}
		
		if (barricadeSound != null) {
			barricadeSound.stop();
			barricadeSound.release();
			barricadeSound = null;
		}
	}
	
	public static void playPower(Context context) {
		if (soundEnabled) {
			// With sound off no player is created here, unlike playGameOver and playFinalBg.
			if (powerSound == null) {
				powerSound = MediaPlayer.create(context, R.raw.power);
			}
			if (!powerSound.isPlaying() && soundEnabled) {
				powerSound.start();
			}
		}
	}
	public static void pausePower() {
		if (powerSound != null) {
			powerSound.pause();
		}
	}
	
	
	public static void pauseGameOverScreen() {
		if (gameOverScreenSound != null) {
			gameOverScreenSound.pause();
		}
	}
	public static void playGameOverScreen(Context context) {
		if (soundEnabled) {
			if (gameOverScreenSound == null) {
				gameOverScreenSound = MediaPlayer.create(context, R.raw.gameoverscreen);
			}
			if (!gameOverScreenSound.isPlaying()) {
				gameOverScreenSound.setLooping(false);
				gameOverScreenSound.start();
			}
		}
	}
	
	public static void pauseGameOver() {
		if (gameOverSound != null) {
			gameOverSound.pause();
		}
	}
	public static void playFinalBg(Context context) {
		if (finalBgSound == null) {
			finalBgSound = MediaPlayer.create(context, R.raw.finalbg);
		}
		if (!finalBgSound.isPlaying() && soundEnabled) {
			finalBgSound.start();
		}
	}
	public static void pauseFinalBg() {
		if (finalBgSound != null) {
			finalBgSound.pause();
		}
	}
	public static void playBarricade(Context context) {
		if (barricadeSound == null) {
			barricadeSound = MediaPlayer.create(context, R.raw.barricade);
		}
		if (!barricadeSound.isPlaying() && soundEnabled) {
			barricadeSound.start();
			barricadeSound.setLooping(false);
		}
	}
	public static void releasePower() {
		if (powerSound != null) {
			powerSound.stop();
			powerSound.release();
			powerSound = null;
		}
	}
}

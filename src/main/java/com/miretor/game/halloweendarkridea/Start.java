/*
 * Runs the game screen. onCreate wires a renderer into the view, loads a banner ad that a Timer
 * reloads every 10 seconds, and requests an interstitial. onKeyDown maps the back key onto changes
 * of the shared GameState.state. onPause writes the screen state and the renderer's puzzle fields
 * to the "X" shared preferences, and onResume reads them back under the same keys, so the two
 * lists must stay in step. onDestroy cancels the timer and releases GameState.
 */
package com.miretor.game.halloweendarkridea;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class Start extends Activity

{

	/**
	 * Holds the most recently created Start; getContext returns null until onCreate has run once,
	 * and again once that Start is destroyed.
	 */
	private static Context context;
	/**
	 * Both ad methods do nothing while this is false; nothing shown here changes it from true.
	 */
	private boolean adsEnabled = true;
	GameRenderer renderer = null;
	Timer timer;
	LinearLayout adContainer;
	private AdRequest interstitialRequest;
	InterstitialAd interstitialAd;
	AdRequest bannerRequest;
	/**
	 * Set only by the interstitial listener's onAdLoaded and read by showInterstitial; nothing
	 * here sets it back to false after a show.
	 */
	boolean interstitialLoaded;
	AdView bannerAd = null;

	public static Context getContext() {
		return context;
	}

	/**
	 * The ad and its request are created on the first call and reused later, so repeat calls only
	 * issue loadAd again. The load is posted through runOnUiThread so callers off the UI thread
	 * can use it.
	 */
	final void loadInterstitial() {

		if (adsEnabled)

		{

			if (interstitialAd == null) {
				interstitialAd = new InterstitialAd(this);

				interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
				// Only a successful load is handled; a failed load leaves interstitialLoaded
				// false, so showInterstitial stays a no-op.
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();

						interstitialLoaded = true;
						System.out
								.println("innnnnnnnnnnnn$$$$$$$$$$$$$$$$$$$n ");
					}
				});
			}

			if (interstitialRequest == null) {
				interstitialRequest = new AdRequest.Builder().build();
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					interstitialAd.loadAd(interstitialRequest);
				}
			});
		}
	}

	/**
	 * Shows the ad only once it has loaded, which also means that loadInterstitial has created it.
	 */
	final void showInterstitial() {

		if (adsEnabled && interstitialLoaded) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					interstitialAd.show();
				}
			});
		}

	}

	/**
	 * Only Yes changes anything; No or dismissing the dialog leaves the game where it was.
	 */
	final void showExitDialog() {

		/* @formatter:off */
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle("Do you want to Exit?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								System.out
										.println("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
								// Yes resets state to 12 and clears resumable before finishing, the
								// same values onCreate starts from.
								GameState.state = 12;
								GameState.resumable = false;

								finish();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Canceled.
					}

				}).show();
		/* @formatter:on */

	}

	public void onCreate(Bundle savedInstanceState) {

		// Assigned first so anything later in onCreate that calls getContext already sees this
		// activity.
		context = this;

		GameState.state = 12;

		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws when the window
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.game);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		GameState.screenWidth = wm.getDefaultDisplay().getWidth();
		GameState.screenHeight = wm.getDefaultDisplay().getHeight();
		renderer = new GameRenderer(this);
		VortexView view = findViewById(R.id.vortexview);
		view.setRenderer(renderer);
		view.game = renderer;
		view.setKeepScreenOn(true);
		GameState.resumable = false;
		bannerAd = new AdView(this);
		bannerAd.setAdSize(AdSize.BANNER);
		bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adContainer = findViewById(R.id.addgame);
		adContainer.addView(bannerAd);

		bannerRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(bannerRequest);

		// TimerTask runs on the timer's own thread, so each reload is posted back to the UI
		// thread. With a delay of 0 the first reload follows the loadAd above at once. onDestroy
		// cancels this timer.
		timer = new Timer();

		// Reload the banner every 10 seconds
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				Start.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						System.out
								.println("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
						bannerAd.loadAd(bannerRequest);
					}

				});
			}

		}, 0, 10000);
		loadInterstitial();
		// In onCreate the flag is still false, because the load callback arrives on the UI thread
		// only after onCreate returns, so this call shows nothing.
		showInterstitial();
	}

	@Override
	public void onDestroy() {
		Log.d((getClass().getName()),
				"************************************onDestroy************************************");
		GameState.releaseAll();
		timer.cancel();
		// Checked so that destroying an older instance does not clear the context a newer Start
		// has already set.
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK: {

			// The back key moves between the game's screens
			switch (GameState.state) {
			// From state 0 the back key asks before leaving. A state with no case here, such as
			// 12, falls through to super.onKeyDown.
			case 0: {
				showExitDialog();
				return false;
			}
			case 1: {
				// A running game (1) becomes paused (5), and resumable marks that it can be resumed.
				GameState.resumable = true;
				GameState.pauseAll();
				GameState.state = 5;
				return false;
			}
			case 2: {
				GameState.state = 0;
				return false;
			}
			// States 3, 4 and 11 share one rule: back returns to the paused game (5) if one can be
			// resumed, otherwise to state 0.
			case 3: {
				if (GameState.resumable) {
					GameState.state = 5;
				} else {
					GameState.state = 0;
				}
				return false;
			}
			case 5: {
				GameState.state = 1;
				GameState.resumable = false;
				// The animation is restarted only from an even animState. For example, 2 becomes 3
				// with animTime 0 and animRunning true, while an odd value such as 3 is left as it
				// is.
				if (renderer.animState % 2 == 0) {
					renderer.animState = 3;
					renderer.animRunning = true;
					renderer.animTime = 0.0F;
				}
				return false;
			}
			case 4: {
				if (GameState.resumable) {
					GameState.state = 5;
				} else {
					GameState.state = 0;
				}
				return false;
			}
			case 11: {
				if (GameState.resumable) {
					GameState.state = 5;
				} else {
					GameState.state = 0;
				}
				return false;
			}
			}
		}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {

			// Not passing the back key up to super.onKeyUp keeps Activity from running its default
			// back handling, so the back key never finishes this activity.
			return false;
		}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause() {
		// A game interrupted mid-play is turned into a paused, resumable one before saving, so
		// "screen" is stored as 5 rather than 1.
		if (GameState.state == 1) {
			GameState.state = 5;
			GameState.resumable = true;

		}
		System.out.println("************In Pauseeeeeee********");
		// Every key written here has a matching read in onResume; renaming one side alone loses
		// that value.
		SharedPreferences.Editor editor = renderer.context
				.getSharedPreferences("X", Context.MODE_PRIVATE).edit();
		editor.putInt("screen", GameState.state);
		if (GameState.state == 1) {
			GameState.state = 5;
		}
		editor.putBoolean("setValue", GameState.soundEnabled);
		editor.putBoolean("Pause", GameState.resumable);
		editor.putInt("mLevel", renderer.levelIndex);
		editor.putInt("mHScore", renderer.bestScore);
		editor.putInt("Move", GameRenderer.moveCount);
		editor.putInt("TotalImage", renderer.totalImages);
		editor.putInt("Pol1", renderer.laneSizeA);
		editor.putInt("Pol2", renderer.laneSizeB);
		editor.putInt("Pol3", renderer.laneSizeC);
		editor.putInt("Startpol", renderer.sourceLane);
		editor.putInt("Endpol", renderer.targetLane);
		editor.putInt("CurrentImage", renderer.selectedIndex);
		editor.putFloat("CurrentX", renderer.dragX);
		editor.putFloat("CurrentY", renderer.dragY);
		editor.putInt("ExtraMove", renderer.extraMove);
		editor.putInt("KK", renderer.selectedSlot);
		// Only the first totalImages entries of each lane array are stored, one key per index, for
		// example ImgNo20 for laneIdsB[0].
		for (int i = 0; i < renderer.totalImages; i++) {
			editor.putInt("ImgNo1".concat(String.valueOf(i)), renderer.laneIdsA[i]);
			editor.putInt("ImgNo2".concat(String.valueOf(i)), renderer.laneIdsB[i]);
			editor.putInt("ImgNo3".concat(String.valueOf(i)), renderer.laneIdsC[i]);
		}
		editor.putInt("Total Pol", GameRenderer.stageCount);
		Log.d("" + GameState.resumable, "Pause Value issssssssssssssssss");
		// commit writes synchronously, so the state is stored before the pause continues and
		// survives if the process is then killed.
		editor.commit();
		System.out.println("Outtttttttttttttttttt        Pauseeeeeee");
		// Sound is paused and the accelerometer released after saving; onResume registers it
		// again.
		GameState.pauseAll();
		Accelerometer.unregister();
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.d("In Resume", "****** In Resume ******");
		SharedPreferences prefs = renderer.context.getSharedPreferences("X",
				Context.MODE_PRIVATE);
		// onResume also runs right after onCreate, so saved values replace the state 12 that
		// onCreate set. When a key is missing, the current value is kept as the default.
		GameState.state = prefs.getInt("screen", GameState.state);
		// levelIndex is restored before resetTrack so the level built matches the saved one. The
		// fields read below are assigned after resetTrack has run.
		renderer.levelIndex = prefs.getInt("mLevel", renderer.levelIndex);
		if (GameState.state == 1) {
			renderer.resetTrack();
		}
		GameState.soundEnabled = prefs.getBoolean("setValue", GameState.soundEnabled);
		GameRenderer.moveCount = prefs.getInt("Move", GameRenderer.moveCount);
		renderer.selectedSlot = prefs.getInt("KK", renderer.selectedSlot);
		GameState.resumable = prefs.getBoolean("Pause", GameState.resumable);
		renderer.bestScore = prefs.getInt("mHScore", renderer.bestScore);
		// totalImages bounds the loop below, so laneIdsA, laneIdsB and laneIdsC must hold at least that
		// many entries.
		renderer.totalImages = prefs.getInt("TotalImage", renderer.totalImages);
		renderer.laneSizeA = prefs.getInt("Pol1", renderer.laneSizeA);
		renderer.laneSizeB = prefs.getInt("Pol2", renderer.laneSizeB);
		renderer.laneSizeC = prefs.getInt("Pol3", renderer.laneSizeC);
		renderer.extraMove = prefs.getInt("ExtraMove", renderer.extraMove);
		renderer.sourceLane = prefs.getInt("Startpol", renderer.sourceLane);
		renderer.targetLane = prefs.getInt("Endpol", renderer.targetLane);
		renderer.selectedIndex = prefs.getInt("CurrentImage", renderer.selectedIndex);
		renderer.dragX = prefs.getFloat("CurrentX", renderer.dragX);
		renderer.dragY = prefs.getFloat("CurrentY", renderer.dragY);
		renderer.selectedSlot = prefs.getInt("KK", renderer.selectedSlot);
		Log.d("" + GameState.resumable, "Pause Value issssssssssssssssss");
		for (int i = 0; i < renderer.totalImages; i++) {
			Log.d("~~~~~~~~~~~~", " ------------   ".concat(String.valueOf(i)));
			renderer.laneIdsA[i] = prefs.getInt("ImgNo1".concat(String.valueOf(i)), renderer.laneIdsA[i]);
			renderer.laneIdsB[i] = prefs.getInt("ImgNo2".concat(String.valueOf(i)), renderer.laneIdsB[i]);
			renderer.laneIdsC[i] = prefs.getInt("ImgNo3".concat(String.valueOf(i)), renderer.laneIdsC[i]);
		}
		GameRenderer.stageCount = prefs.getInt("Total Pol", GameRenderer.stageCount);
		// Registered only when a sensor exists, which pairs with the unregister call in onPause.
		if (Accelerometer.isAvailable()) {
			Accelerometer.register(renderer);
		}
		Log.d("Outttttttttt  Resume", "****** Outttttttttt   Resume ******");
		super.onResume();
	}
}

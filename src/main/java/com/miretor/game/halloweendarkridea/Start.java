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
	 * Holds the most recently created Start; getContext returns null until onCreate has run once.
	 */
	private static Context context;
	private boolean adsEnabled = true;
	GameRenderer renderer = null;
	Timer timer;
	LinearLayout adContainer;
	private AdRequest interstitialRequest;
	InterstitialAd interstitialAd;
	AdRequest bannerRequest;
	boolean interstitialLoaded;
	AdView bannerAd = null;

	public static Context getContext() {
		return context;
	}

	/**
	 * The ad and its request are built once and reused on later calls; the load is posted to the
	 * UI thread, and nothing happens when adsEnabled is false.
	 */
	final void loadInterstitial() {

		if (adsEnabled)

		{

			if (interstitialAd == null) {
				interstitialAd = new InterstitialAd(this);

				interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void a() {
						super.a();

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
	 * Relies on interstitialAd having been created by loadInterstitial, so it must be called after
	 * it, as onCreate does.
	 */
	final void showInterstitial() {

		if (adsEnabled) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					interstitialAd.a.b();
				}
			});
		}

	}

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
								// Yes resets state to 12 and clears ready before finishing, the
								// same values onCreate starts from.
								GameState.state = 12;
								GameState.ready = false;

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

		// Assigned first so getContext returns this instance to everything created below.
		context = this;

		GameState.state = 12;

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.game);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Display width and height in pixels, stored before the renderer is built.
		GameState.offsetX = wm.getDefaultDisplay().getWidth();
		GameState.offsetY = wm.getDefaultDisplay().getHeight();
		renderer = new GameRenderer(this);
		VortexView view = (VortexView) findViewById(R.id.vortexview);
		view.setRenderer(renderer);
		view.game = renderer;
		view.setKeepScreenOn(true);
		GameState.ready = false;
		bannerAd = new AdView(this);
		bannerAd.setAdSize(AdSize.a);
		bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adContainer = (LinearLayout) findViewById(R.id.addgame);
		adContainer.addView(bannerAd);

		bannerRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(bannerRequest);

		// The timer runs on its own thread, so each reload is posted to the UI thread. With delay
		// 0 and period 10000 ms, the banner is requested twice right at start, then every 10 s.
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
		showInterstitial();
	}

	@Override
	public void onDestroy() {
		Log.d((getClass().getName()),
				"************************************onDestroy************************************");
		GameState.releaseAll();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For Back, returning false skips super, so Back only moves between screens. States
		// without a case fall through to super.onKeyDown.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK: {

			// The back key moves between the game's screens
			switch (GameState.state) {
			case 0: {
				showExitDialog();
				return false;
			}
			case 1: {
				// A running game (1) becomes paused (5), with ready marking that a game can be
				// resumed.
				GameState.ready = true;
				GameState.pauseAll();
				GameState.state = 5;
				return false;
			}
			case 2: {
				GameState.state = 0;
				return false;
			}
			case 3: {
				// States 3, 4 and 11 return to the pause screen if a game is paused, else to
				// screen 0.
				if (GameState.ready == true) {
					GameState.state = 5;
				} else {
					GameState.state = 0;
				}
				return false;
			}
			case 5: {
				GameState.state = 1;
				GameState.ready = false;
				// Only an even animState starts animation 3 from time 0. For example, 2 becomes 3,
				// while an odd value leaves the current animation running.
				if (renderer.animState % 2 == 0) {
					renderer.animState = 3;
					renderer.animRunning = true;
					renderer.animTime = 0.0F;
				}
				return false;
			}
			case 4: {
				if (GameState.ready == true) {
					GameState.state = 5;
				} else {
					GameState.state = 0;
				}
				return false;
			}
			case 11: {
				if (GameState.ready == true) {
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

			return false;
		}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause() {
		// A running game is saved as paused, so the stored "screen" is 5 rather than 1.
		if (GameState.state == 1) {
			GameState.state = 5;
			GameState.ready = true;

		}
		System.out.println("************In Pauseeeeeee********");
		SharedPreferences.Editor editor = renderer.context
				.getSharedPreferences("X", Context.MODE_PRIVATE).edit();
		editor.putInt("screen", GameState.state);
		if (GameState.state == 1) {
			GameState.state = 5;
		}
		editor.putBoolean("setValue", GameState.valueSet);
		editor.putBoolean("Pause", GameState.ready);
		editor.putInt("mLevel", renderer.mLevel);
		editor.putInt("mHScore", renderer.mHScore);
		editor.putInt("Move", GameRenderer.moveCount);
		editor.putInt("TotalImage", renderer.totalImages);
		editor.putInt("Pol1", renderer.pol1);
		editor.putInt("Pol2", renderer.pol2);
		editor.putInt("Pol3", renderer.pol3);
		editor.putInt("Startpol", renderer.startPol);
		editor.putInt("Endpol", renderer.endPol);
		editor.putInt("CurrentImage", renderer.currentImage);
		editor.putFloat("CurrentX", renderer.currentX);
		editor.putFloat("CurrentY", renderer.currentY);
		editor.putInt("ExtraMove", renderer.extraMove);
		editor.putInt("KK", renderer.kk);
		// Keys are suffixed with the index. With totalImages 3, this writes ImgNo10 to ImgNo12,
		// ImgNo20 to ImgNo22 and ImgNo30 to ImgNo32.
		for (int i = 0; i < renderer.totalImages; i++) {
			editor.putInt("ImgNo1".concat(String.valueOf(i)), renderer.imgNo1[i]);
			editor.putInt("ImgNo2".concat(String.valueOf(i)), renderer.imgNo2[i]);
			editor.putInt("ImgNo3".concat(String.valueOf(i)), renderer.imgNo3[i]);
		}
		editor.putInt("Total Pol", GameRenderer.totalPol);
		Log.d("" + GameState.ready, "Pause Value issssssssssssssssss");
		// commit writes synchronously, so the values are on disk before pauseAll runs.
		editor.commit();
		System.out.println("Outtttttttttttttttttt        Pauseeeeeee");
		GameState.pauseAll();
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.d("In Resume", "****** In Resume ******");
		// Each read defaults to the field's current value, so a missing key leaves that field
		// unchanged.
		SharedPreferences prefs = renderer.context.getSharedPreferences("X",
				Context.MODE_PRIVATE);
		GameState.state = prefs.getInt("screen", GameState.state);
		// mLevel is restored before setupLevel so the level built matches the saved one. The
		// fields read below are assigned after setupLevel has run.
		renderer.mLevel = prefs.getInt("mLevel", renderer.mLevel);
		if (GameState.state == 1) {
			renderer.setupLevel();
		}
		GameState.valueSet = prefs.getBoolean("setValue", GameState.valueSet);
		GameRenderer.moveCount = prefs.getInt("Move", GameRenderer.moveCount);
		renderer.kk = prefs.getInt("KK", renderer.kk);
		GameState.ready = prefs.getBoolean("Pause", GameState.ready);
		renderer.mHScore = prefs.getInt("mHScore", renderer.mHScore);
		// totalImages bounds the loop below, so imgNo1, imgNo2 and imgNo3 must hold at least that
		// many entries.
		renderer.totalImages = prefs.getInt("TotalImage", renderer.totalImages);
		renderer.pol1 = prefs.getInt("Pol1", renderer.pol1);
		renderer.pol2 = prefs.getInt("Pol2", renderer.pol2);
		renderer.pol3 = prefs.getInt("Pol3", renderer.pol3);
		renderer.extraMove = prefs.getInt("ExtraMove", renderer.extraMove);
		renderer.startPol = prefs.getInt("Startpol", renderer.startPol);
		renderer.endPol = prefs.getInt("Endpol", renderer.endPol);
		renderer.currentImage = prefs.getInt("CurrentImage", renderer.currentImage);
		renderer.currentX = prefs.getFloat("CurrentX", renderer.currentX);
		renderer.currentY = prefs.getFloat("CurrentY", renderer.currentY);
		renderer.kk = prefs.getInt("KK", renderer.kk);
		Log.d("" + GameState.ready, "Pause Value issssssssssssssssss");
		for (int i = 0; i < renderer.totalImages; i++) {
			Log.d("~~~~~~~~~~~~", " ------------   ".concat(String.valueOf(i)));
			renderer.imgNo1[i] = prefs.getInt("ImgNo1".concat(String.valueOf(i)), renderer.imgNo1[i]);
			renderer.imgNo2[i] = prefs.getInt("ImgNo2".concat(String.valueOf(i)), renderer.imgNo2[i]);
			renderer.imgNo3[i] = prefs.getInt("ImgNo3".concat(String.valueOf(i)), renderer.imgNo3[i]);
		}
		GameRenderer.totalPol = prefs.getInt("Total Pol", GameRenderer.totalPol);
		Log.d("Outttttttttt  Resume", "****** Outttttttttt   Resume ******");
		super.onResume();
	}
}

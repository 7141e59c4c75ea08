/*
 * Stand-in for the ad service's full-screen ad: not the service. A load fetches nothing and tells
 * the listener at once that the ad has loaded; show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String id) {}

	public void show() {}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdLoaded();
		}
	}
}

/*
 * Stand-in for the ad service's banner: not the service. A real, empty View, so it can be added
 * to a layout and shown or hidden; loading fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {}

	public void setAdUnitId(String id) {}

	public void loadAd(AdRequest request) {}
}

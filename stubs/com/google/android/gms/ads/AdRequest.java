/*
 * Stand-in for the ad service's AdRequest: not the service, only the members that Start uses.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

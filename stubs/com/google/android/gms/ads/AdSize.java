/*
 * Stand-in for the ad service's AdSize: not the service, only the member that Start uses.
 */
package com.google.android.gms.ads;

public final class AdSize {
	/** The banner size. */
	public static final AdSize BANNER = new AdSize();
}

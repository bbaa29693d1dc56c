/*
 * Stand-in for the ad service's SDK, which is not rebuilt here (see README): no network, no ad
 * is ever shown.
 */
package com.google.ads;

/**
 * The size of a banner slot.
 */
public final class AdSize {

	/**
	 * These sizes carry no dimensions, unlike the SDK's.
	 */
	public static final AdSize BANNER = new AdSize();
	public static final AdSize IAB_BANNER = new AdSize();
	public static final AdSize IAB_LEADERBOARD = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}

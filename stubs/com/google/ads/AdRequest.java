/*
 * Stand-in for the ad service's SDK, which is not rebuilt here (see README): no network, no ad
 * is ever shown.
 */
package com.google.ads;

/**
 * A request for an ad.
 */
public class AdRequest {

	/**
	 * Why no ad came.
	 */
	public enum ErrorCode {
	}
}

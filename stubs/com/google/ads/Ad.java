/*
 * Stand-in for the ad service's SDK, which is not rebuilt here (see README): no network, no ad
 * is ever shown.
 */
package com.google.ads;

/**
 * An ad: a banner or an interstitial.
 */
public interface Ad {
}

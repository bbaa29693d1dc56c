/*
 * Stand-in for the ad service's SDK, which is not rebuilt here (see README): no network, no ad
 * is ever shown.
 */
package com.google.ads;

/**
 * What an ad reports to the app. The stand-in never calls it.
 */
public interface AdListener {

	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}

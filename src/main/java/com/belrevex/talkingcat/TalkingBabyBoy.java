/*
 * Starts the game on LoadingScreen and keeps a single interstitial ad. The ad is requested in
 * onCreate and requested again each time one is dismissed. It is shown, if loaded, on resume, on
 * the back key, on return from another activity, and when a screen calls showInterstitial, which
 * posts the display to the UI thread. The track and recording methods just forward to AndroidGame.
 */
package com.belrevex.talkingcat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.dalmevel.framework.Screen;
import com.dalmevel.framework.impl.AndroidGame;

public class TalkingBabyBoy extends AndroidGame implements AdListener {

    private InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {

	// The ad is built and its first request sent before super.onCreate, so loading overlaps game
	// start-up.
	interstitial = new InterstitialAd(this,
		"YOUR_AD_UNIT_ID");

	AdRequest adRequest = new AdRequest();
	interstitial.loadAd(adRequest);

	// Registers this activity so onDismissScreen can start the next load.
	interstitial.setAdListener(this);

	super.onCreate(savedInstanceState);
    }

    @Override
    public Screen getStartScreen() {
	return new LoadingScreen(this);
    }

    @Override
    public void onDismissScreen(Ad ad) {

	// Preload the next interstitial once the current one is closed
	if (interstitial != null) {
	    // A fresh request after each dismissal lets the next display point find an ad ready once
	    // loading completes.
	    interstitial.loadAd(new AdRequest());
	}

    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
	// do nothing

    }

    @Override
    public void onLeaveApplication(Ad ad) {
	// do nothing;

    }

    @Override
    public void onPresentScreen(Ad ad) {
	// do nothing

    }

    @Override
    public void onReceiveAd(Ad ad) {
	// do nothing

    }

    @Override
    public void loadTrack() {
	super.loadTrack();
    }

    @Override
    public void pauseTrack() {
	super.pauseTrack();
    }

    private void displayInterstitial() {

	// If the ad is not ready because it is still loading or failed, nothing is shown and nothing
	// is queued for later.
	if (interstitial != null) {
	    if (interstitial.isReady()) {
		interstitial.show();
	    }
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// The ad is shown on returning from an activity started with startActivityForResult, before
	// the superclass handles the result.
	displayInterstitial();
	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void resumeTrack() {
	super.resumeTrack();
    }

    @Override
    public void rec() {
	super.rec();
    }

    @Override
    public void stopPlaying() {
	super.stopPlaying();
    }

    @Override
    public void playRec() {
	super.playRec();
    }

    @Override
    public void showInterstitial() {
	runOnUiThread(new Runnable() {

	    @Override
	    public void run() {
		displayInterstitial();

	    }

	});

    }

    @Override
    public void onPause() {
	super.onPause();
    }

    @Override
    public void onResume() {
	super.onResume();
	displayInterstitial();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // The key is still passed to super, so default back handling goes ahead after the ad is
	    // shown.
	    displayInterstitial();
	}

	return super.onKeyDown(keyCode, event);
    }

}

/*
 * Stand-in for the ad service's SDK, which is not rebuilt here (see README): no network, no ad
 * is ever shown.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner slot, made in code or from a layout. It stays empty, so it takes no room.
 */
public class AdView extends View implements Ad {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Fetches nothing, unlike the SDK's loadAd.
	 */
	public void loadAd(AdRequest request) {
	}
}

package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Play services' AdView: an empty banner view that can be added to a layout.
 * Its requests never load an ad, so it stays empty.
 */
public class AdView extends FrameLayout {

	private static final String TAG = "AdView";

	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest) {
		Log.i(TAG, "No banner ad (" + adSize + ") for " + adUnitId);
	}
}

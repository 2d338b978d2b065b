package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for Google Play services' InterstitialAd: requests never load. Each loadAd reports
 * onAdFailedToLoad(ERROR_CODE_NO_FILL) later on the main thread to the listener set at that time,
 * and isLoaded() stays false.
 */
public class InterstitialAd {

	private static final String TAG = "InterstitialAd";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		handler.post(new Runnable() {
			public void run() {
				Log.i(TAG, "No interstitial ad for " + adUnitId);
				if (adListener != null) {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
		Log.i(TAG, "No interstitial ad loaded, nothing to show");
	}
}

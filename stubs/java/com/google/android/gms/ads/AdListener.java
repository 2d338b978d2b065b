package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' AdListener: the ad events an AdView or InterstitialAd
 * reports. Every method does nothing unless overridden.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}

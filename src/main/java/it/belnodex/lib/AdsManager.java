package it.belnodex.lib;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob banner and interstitial helper bound to one activity.
 */
public class AdsManager {

	private Activity activity;
	private InterstitialAd interstitial;
	private int times;
	
	
	public AdsManager(Activity activity) {
		this.activity=activity;
	}
	
	
	
	
	public void adsBanner(LinearLayout lay, AdSize adSize, String AdmobIDCode) {
		
		// Create the adView
		AdView adView = new AdView(activity);
		adView.setAdSize(adSize);
		adView.setAdUnitId(AdmobIDCode);

		// Add the AdView to the view hierarchy.
		lay.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		
	}

	
	
	
	/**
	 * Must run before adsInterstitialShow, which uses the interstitial without a null check.
	 */
	public void adsInterstitial(String adMobIDCode) {
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(adMobIDCode);  

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

	}

	
	
	public void adsInterstitialShow() {
		// At most 10 show attempts per instance. The count also rises when the ad is not loaded
		// yet.
		if (times < 10) {
			times++;
			if (interstitial.isLoaded()) {
				interstitial.show();

				// Requests the next ad right after showing, so a later call can show it straight
				// away.
				interstitial.loadAd(new AdRequest.Builder().build());
			} else {

				// Show the interstitial as soon as it finishes loading
				interstitial
						.setAdListener(new AdListener() {

							@Override
							public void onAdLoaded() {
								super.onAdLoaded();
								interstitial.show();
								// Shown once: the ad loaded after a later show is not shown by itself.
								interstitial.setAdListener(new AdListener() { });
							}
						});
			}
		}
	}
	
}

package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' AdRequest: an empty request built by its Builder. No ad is
 * ever served for it.
 */
public class AdRequest {

	/** Reported to onAdFailedToLoad: there was no ad to show. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}

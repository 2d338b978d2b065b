package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play licensing client's LicenseChecker: the check always refuses. checkAccess
 * returns at once and later, posted to the main thread, calls dontAllow(Policy.NOT_LICENSED).
 */
public class LicenseChecker {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	public void checkAccess(final LicenseCheckerCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.dontAllow(Policy.NOT_LICENSED);
			}
		});
	}

	/** Drops a refusal not yet delivered, so none reaches a destroyed activity. */
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
	}
}

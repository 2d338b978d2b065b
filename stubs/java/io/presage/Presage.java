package io.presage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.presage.utils.IADHandler;

/**
 * Stand-in for the Presage ad SDK: it never has an ad. adToServe reports onAdNotFound later,
 * posted to the main thread.
 */
public final class Presage {

	private static final String TAG = "Presage";
	private static Presage instance;

	private Presage() {
	}

	public static synchronized Presage getInstance() {
		if (instance == null) {
			instance = new Presage();
		}
		return instance;
	}

	public void setContext(Context context) {
	}

	public void start() {
		Log.i(TAG, "Started");
	}

	public void adToServe(final String type, final IADHandler handlerAd) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Log.i(TAG, "No " + type + " ad");
				handlerAd.onAdNotFound();
			}
		});
	}
}

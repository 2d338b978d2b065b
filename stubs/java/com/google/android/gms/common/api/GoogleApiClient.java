/*
 * Connection success here depends only on whether SignInState holds an account, not on any Play
 * services connection. A state field plus an attempt counter lets a newer connect or disconnect
 * void a report that is still queued.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInState;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleApiClient: connect() reports later, on the main thread,
 * onConnected once the user has gone through sign-in (see SignInState), and otherwise
 * onConnectionFailed with a SIGN_IN_REQUIRED result that has a resolution.
 * clearDefaultAccountAndReconnect signs out; disconnect only closes this client.
 */
public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private static final int DISCONNECTED = 0;
	private static final int CONNECTING = 1;
	private static final int CONNECTED = 2;

	private final Context context;
	private final List<ConnectionCallbacks> connectionCallbacks;
	private final List<OnConnectionFailedListener> failedListeners;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int state = DISCONNECTED;
	/** Raised by every connect and disconnect, so a posted report of an older attempt is dropped. */
	private int attempt;

	private GoogleApiClient(Builder builder) {
		context = builder.context;
		connectionCallbacks = new ArrayList<ConnectionCallbacks>(builder.connectionCallbacks);
		failedListeners = new ArrayList<OnConnectionFailedListener>(builder.failedListeners);
	}

	public Context getContext() {
		return context;
	}

	public void connect() {
		if (state != DISCONNECTED) {
			return;
		}
		state = CONNECTING;
		final int thisAttempt = ++attempt;
		handler.post(new Runnable() {
			public void run() {
				if (thisAttempt != attempt || state != CONNECTING) {
					return;
				}
				if (SignInState.getAccountName(context) != null) {
					state = CONNECTED;
					for (ConnectionCallbacks callbacks : new ArrayList<ConnectionCallbacks>(connectionCallbacks)) {
						callbacks.onConnected(null);
					}
				} else {
					state = DISCONNECTED;
					ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
					for (OnConnectionFailedListener listener : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
						listener.onConnectionFailed(result);
					}
				}
			}
		});
	}

	public void disconnect() {
		state = DISCONNECTED;
		attempt++;
	}

	public boolean isConnected() {
		return state == CONNECTED;
	}

	public boolean isConnecting() {
		return state == CONNECTING;
	}

	public void clearDefaultAccountAndReconnect() {
		SignInState.signOut(context);
		if (state != DISCONNECTED) {
			disconnect();
			connect();
		}
	}

	public static final class Builder {

		private final Context context;
		private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Ignores the API, unlike Play services, which registers it with the client.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		/**
		 * Ignores the scope too, so no scope is requested at sign-in.
		 */
		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}

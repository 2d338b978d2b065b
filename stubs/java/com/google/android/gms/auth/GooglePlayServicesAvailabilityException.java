package com.google.android.gms.auth;

import android.content.Intent;

/**
 * Stand-in for Google Play services' GooglePlayServicesAvailabilityException (caught by
 * google-api-client-android's GoogleAccountCredential): Play services were not available, with
 * their status code.
 */
public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {

	private static final long serialVersionUID = 1L;

	private final int connectionStatusCode;

	public GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
		super(message, intent);
		this.connectionStatusCode = connectionStatusCode;
	}

	public int getConnectionStatusCode() {
		return connectionStatusCode;
	}
}

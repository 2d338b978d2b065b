package com.google.android.gms.plus;

import com.google.android.gms.common.SignInState;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' Plus account API (Plus.AccountApi): the name of the account
 * the connected client signed in with.
 */
public final class Account {

	Account() {
	}

	public String getAccountName(GoogleApiClient googleApiClient) {
		if (!googleApiClient.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected");
		}
		return SignInState.getAccountName(googleApiClient.getContext());
	}
}

package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Google Play services' GoogleAuthUtil (called by google-api-client-android's
 * GoogleAccountCredential): gives the token "token-" + account name for a Google account held in
 * AccountManager, and refuses any other account with GoogleAuthException.
 */
public final class GoogleAuthUtil {

	private static final String ACCOUNT_TYPE = "com.google";

	private GoogleAuthUtil() {
	}

	public static String getToken(Context context, String accountName, String scope)
			throws IOException, GoogleAuthException {
		for (Account account : AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE)) {
			if (account.name.equals(accountName)) {
				return "token-" + accountName;
			}
		}
		throw new GoogleAuthException("Unknown account: " + accountName);
	}

	/** Tokens are made on demand and never kept, so there is nothing to drop. */
	public static void invalidateToken(Context context, String token) {
	}
}

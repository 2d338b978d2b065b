package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Part of the stand-in for Google Play services (it has no counterpart there): keeps, in the app's
 * own private preferences, whether the user went through sign-in and with which account.
 * ConnectionResult.startResolutionForResult marks the sign-in as started; the next connect() of a
 * GoogleApiClient then takes the device's first Google account from AccountManager, and keeps it
 * until clearDefaultAccountAndReconnect signs out.
 */
public final class SignInState {

	public static final String ACCOUNT_TYPE = "com.google";

	private static final String PREFS = "gms_standin_signin";
	private static final String KEY_RESOLUTION_STARTED = "resolution_started";
	private static final String KEY_ACCOUNT_NAME = "account_name";

	private SignInState() {
	}

	static void setResolutionStarted(Context context) {
		prefs(context).edit().putBoolean(KEY_RESOLUTION_STARTED, true).apply();
	}

	/**
	 * Returns the signed-in account name, or null when the user has not gone through sign-in.
	 * A started sign-in is used up here once the device holds a Google account.
	 */
	public static String signIn(Context context) {
		SharedPreferences prefs = prefs(context);
		String accountName = prefs.getString(KEY_ACCOUNT_NAME, null);
		if (accountName == null && prefs.getBoolean(KEY_RESOLUTION_STARTED, false)) {
			Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
			if (accounts.length > 0) {
				accountName = accounts[0].name;
				prefs.edit().putBoolean(KEY_RESOLUTION_STARTED, false)
						.putString(KEY_ACCOUNT_NAME, accountName).apply();
			}
		}
		return accountName;
	}

	public static String getAccountName(Context context) {
		return prefs(context).getString(KEY_ACCOUNT_NAME, null);
	}

	public static void signOut(Context context) {
		prefs(context).edit().clear().apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}

package com.google.android.gms.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Part of the stand-in for Google Play services (it has no counterpart there): keeps, in the app's
 * own private preferences, the account that the user signed in with on SignInActivity, until
 * clearDefaultAccountAndReconnect signs out.
 */
public final class SignInState {

	public static final String ACCOUNT_TYPE = "com.google";

	private static final String PREFS = "gms_standin_signin";
	private static final String KEY_ACCOUNT_NAME = "account_name";

	private SignInState() {
	}

	static void signIn(Context context, String accountName) {
		prefs(context).edit().putString(KEY_ACCOUNT_NAME, accountName).apply();
	}

	/** The signed-in account name, or null when the user has not gone through sign-in. */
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

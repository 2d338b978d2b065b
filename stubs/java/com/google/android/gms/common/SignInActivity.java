package com.google.android.gms.common;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Google Play services' sign-in screen, which ConnectionResult.startResolutionForResult
 * opens: it shows Android's account chooser for Google accounts, and only when the chooser comes
 * back OK with an account is that account signed in (SignInState) and the result OK.
 */
public class SignInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
					new String[] { SignInState.ACCOUNT_TYPE }, null, null, null, null), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String accountName = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		if (resultCode == RESULT_OK && accountName != null) {
			SignInState.signIn(this, accountName);
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}

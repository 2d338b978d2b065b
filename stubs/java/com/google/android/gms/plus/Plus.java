package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Google Play services' Plus: the API and scopes a GoogleApiClient asks for, and the
 * account and people calls, answered from the device's Google accounts (see Account and People).
 */
public final class Plus {

	public static final Api API = new Api("Plus.API");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");

	public static final Account AccountApi = new Account();
	public static final People PeopleApi = new People();

	private Plus() {
	}
}

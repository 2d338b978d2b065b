package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the Play licensing client's ServerManagedPolicy: only holds its obfuscator; the
 * refusal comes from LicenseChecker.
 */
public class ServerManagedPolicy implements Policy {

	private final AESObfuscator obfuscator;

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
		this.obfuscator = obfuscator;
	}
}

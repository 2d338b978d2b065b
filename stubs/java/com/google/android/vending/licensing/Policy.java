package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing client's Policy: the reasons handed to LicenseCheckerCallback.
 */
public interface Policy {

	/** The licence server says the app is not licensed to this user. */
	int NOT_LICENSED = 1;

	/** The licence server could not be asked; the check may be tried again. */
	int RETRY = 2;
}

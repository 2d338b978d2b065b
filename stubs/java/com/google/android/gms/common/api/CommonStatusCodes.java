package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' CommonStatusCodes: the status codes a Status carries.
 */
public class CommonStatusCodes {

	public static final int SUCCESS = 0;
}

package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Result: what a PendingResult delivers.
 */
public interface Result {

	Status getStatus();
}

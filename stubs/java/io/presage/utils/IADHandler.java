package io.presage.utils;

/**
 * Stand-in for Presage's IADHandler: told whether an ad was found and when it was closed.
 */
public interface IADHandler {

	void onAdNotFound();

	void onAdFound();

	void onAdClosed();
}

package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' AdSize: names the banner size an AdView asks for.
 */
public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");

	private final String name;

	private AdSize(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}

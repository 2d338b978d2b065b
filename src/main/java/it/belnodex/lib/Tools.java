package it.belnodex.lib;

import android.net.Uri;

import java.util.Locale;

public class Tools {

	/** The page of the url in the device's language. */
	public static String localize(String url) {
		return Uri.parse(url).buildUpon().appendQueryParameter("lang", Locale.getDefault().getLanguage()).build().toString();
	}
}

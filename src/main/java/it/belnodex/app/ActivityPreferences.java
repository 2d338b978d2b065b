package it.belnodex.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: shows the preference screen given in the int extra "prefResource" (the
 * sport's R.xml.*prefs). Changes go to the default shared preferences that PreferencesManager reads.
 */
public class ActivityPreferences extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(getIntent().getIntExtra("prefResource", 0));
	}
}

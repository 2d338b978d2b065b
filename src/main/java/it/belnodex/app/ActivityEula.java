/*
 * Gate screen that runs a license check at launch and then opens the screen of the last-used
 * sport. onCreate starts analytics, wires the status text and the check button, builds a
 * LicenseChecker with a ServerManagedPolicy, and starts the first check. The check's outcome comes
 * back through MyLicenseCheckerCallback. allow calls goForward directly. dontAllow and
 * applicationError post their UI changes through mHandler. goForward reads default
 * SharedPreferences to pick which sport activity to start, then finishes this one.
 */
package it.belnodex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

import it.belnodex.lib.FlurryLib;
import it.belnodex.lib.LayoutTypeface;
import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;
import it.belnodex.sportlib.ActivityLibFutsal;
import it.belnodex.sportlib.ActivityLibHandball;
import it.belnodex.sportlib.ActivityLibPingpong;
import it.belnodex.sportlib.ActivityLibTennis;
import it.belnodex.sportlib.ActivityLibVolley;
import it.belnodex.sportlib.ActivityLibWaterpolo;

public class ActivityEula extends Activity {

	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };
	private String FlurryIDCode;

	private Button mCheckLicenseButton;
	private TextView mStatusText;

	private Handler mHandler;

	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private FlurryLib flurryLib;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.eula);
		LayoutTypeface.adjustViewGroupTypeface(
				(ViewGroup) this.getWindow().getDecorView(), "Roboto-Light.ttf",
				"Roboto-Bold.ttf");
		
		FlurryIDCode = getString(R.string.__FlurryIDCode);
		flurryLib = new FlurryLib(this, FlurryIDCode);
		// Paired with flurryLib.stop() in onStop.
		flurryLib.start();

		// For this package name (compared ignoring case), goForward starts the sport screen and
		// calls finish() right away. finish() does not end onCreate, so the views, handler and
		// checker below are still set up and doCheck still runs.
		if (getApplicationContext().getPackageName().equalsIgnoreCase(
				"it.belnodex.segnapunti_betat")) {
			goForward();
		}

		mStatusText = (TextView) findViewById(R.id.status_text);
		mCheckLicenseButton = (Button) findViewById(R.id.check_license_button);
		mCheckLicenseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doCheck();
			}
		});

		// Created on the main thread, so Runnables posted to it run where views may be touched.
		mHandler = new Handler();

		String deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Construct the LicenseCheckerCallback. The library calls this when
		// done.
		mLicenseCheckerCallback = new MyLicenseCheckerCallback();

		// Construct the LicenseChecker with a Policy.
		mChecker = new LicenseChecker(this, new ServerManagedPolicy(this,
				new AESObfuscator(SALT, getPackageName(), deviceId)),
				BASE64_PUBLIC_KEY); // Your public licensing key.

		// The first check starts immediately. The button lets the user run it again after a
		// failure.
		doCheck();
	}

	@Override
	protected void onStop() {
		super.onStop();
		flurryLib.stop();
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		final boolean bRetry = id == 1;
		return new AlertDialog.Builder(this)
				.setTitle(R.string.unlicensed_dialog_title)
				.setMessage(
						bRetry ? R.string.unlicensed_dialog_retry_body
								: R.string.unlicensed_dialog_body)
				.setPositiveButton(
						bRetry ? R.string.retry_button : R.string.buy_button,
						new DialogInterface.OnClickListener() {
							// Copies the final flag into the listener so the click handler knows
							// which variant it belongs to.
							boolean mRetry = bRetry;

							public void onClick(DialogInterface dialog,
									int which) {
								// On the retry variant, access is granted without a new check. A
								// toast is shown, an analytics event is logged, and goForward
								// runs.
								if (mRetry) {
									Toast.makeText(getBaseContext(),getString(R.string.Toast_license_sponsor),Toast.LENGTH_LONG).show();
									FlurryAgent.logEvent("Concessa licenza Sponsor");
									goForward();
								} else {
									Intent marketIntent = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("http://market.android.com/details?id="
															+ getPackageName()));
									startActivity(marketIntent);
								}
							}
						}).setNegativeButton(R.string.quit_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create();
	}

	/**
	 * The button is disabled and the spinner shown while a check is pending, so a second check
	 * cannot start. displayResult and displayDialog re-enable the button. The allow path does not,
	 * because goForward finishes the activity.
	 */
	private void doCheck() {
		mCheckLicenseButton.setEnabled(false);
		setProgressBarIndeterminateVisibility(true);
		mStatusText.setText(R.string.lic_checking_license);
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	private void displayResult(final String result) {
		// Posted through mHandler so the view updates run on the UI thread whatever thread the
		// callback arrives on.
		mHandler.post(new Runnable() {
			public void run() {
				mStatusText.setText(result);
				setProgressBarIndeterminateVisibility(false);
				mCheckLicenseButton.setEnabled(true);
			}
		});
	}

	private void displayDialog(final boolean showRetry) {
		mHandler.post(new Runnable() {
			public void run() {
				setProgressBarIndeterminateVisibility(false);
				// Maps the flag onto the id that onCreateDialog reads: 1 for retry, 0 for buy. The
				// Activity keeps the dialog for each id after creating it once.
				showDialog(showRetry ? 1 : 0);
				mCheckLicenseButton.setEnabled(true);
			}
		});
	}

	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
		public void allow(int policyReason) {
			// Once the activity is finishing, each callback returns without touching the UI or
			// starting another activity.
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// Should allow user access.
			goForward();
		}

		public void dontAllow(int policyReason) {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// The status text is set first, then the dialog is shown. A Policy.RETRY reason
			// selects the retry variant, and any other reason selects the buy variant.
			displayResult(getString(R.string.lic_dont_allow));
			// Should not allow access. We show a dialog that takes the user
			// to Market. If the reason for the lack of license is that the
			// service is unavailable or there is another problem, we display a
			// retry button on the dialog and a different message.
			displayDialog(policyReason == Policy.RETRY);
		}

		/**
		 * No dialog appears here. The formatted error code is shown as status text and the button
		 * is re-enabled for a manual retry.
		 */
		public void applicationError(int errorCode) {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// This is a polite way of saying the developer made a mistake
			// while setting up or calling the license checker library.
			// Please examine the error code and fix the error.
			String result = String.format(
					getString(R.string.application_error), errorCode);
			displayResult(result);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the checker release its connection to the licensing service when the activity goes
		// away.
		mChecker.onDestroy();
	}

	/**
	 * On first run (PRIMO_AVVIO missing or true) the basket screen is always chosen. Otherwise
	 * LAST_SPORT is read, defaulting to SportList entry 0. If it contains none of the SportList
	 * entries, it falls back to entry 0. It is then tested against entries 0 to 6 in order, and
	 * each match overwrites main, so the highest matching index wins. For example, a stored value
	 * containing entries 1 and 4 opens the waterpolo screen. SportList needs at least seven
	 * entries. This method never writes PRIMO_AVVIO.
	 */
	public void goForward() {
		Intent main = null;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("PRIMO_AVVIO", true)){
			main = new Intent(this, ActivityLibBasket.class);
		}else{
			String LastSport = prefs.getString("LAST_SPORT", getResources().getStringArray(R.array.SportList)[0]);
			boolean exist = false;
			for (int counter = 0; counter < getResources().getStringArray(R.array.SportList).length; counter++) {
		    	if (LastSport.contains(getResources().getStringArray(R.array.SportList)[counter])) {
		    		exist = true;
		    	}
		    }
		    if (!exist) LastSport=getResources().getStringArray(R.array.SportList)[0];
			    
		    if(LastSport.contains(getResources().getStringArray(R.array.SportList)[0])) {
		    	main = new Intent(this, ActivityLibBasket.class);
		    }
		    if(LastSport.contains(getResources().getStringArray(R.array.SportList)[1])) {
		    	main = new Intent(this, ActivityLibVolley.class);
		    }
		    if(LastSport.contains(getResources().getStringArray(R.array.SportList)[2])) {
		    	main = new Intent(this, ActivityLibPingpong.class);
		    }
		    if(LastSport.contains(getResources().getStringArray(R.array.SportList)[3])) {
		    	main = new Intent(this, ActivityLibFutsal.class);
		    }
		    if(LastSport.contains(getResources().getStringArray(R.array.SportList)[4])) {
		    	main = new Intent(this, ActivityLibWaterpolo.class);
		    }
		    if(LastSport.contains(getResources().getStringArray(R.array.SportList)[5])) {
		    	main = new Intent(this, ActivityLibHandball.class);
		    }
		    if(LastSport.contains(getResources().getStringArray(R.array.SportList)[6])) {
		    	main = new Intent(this, ActivityLibTennis.class);
		    }
		}
		startActivity(main);
	    finish();
	}
}

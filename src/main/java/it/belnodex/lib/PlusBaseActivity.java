package it.belnodex.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

/**
 * By extending PlusBaseActivity, your activity will have a simple way to sign
 * in the user to your app via Plus.
 */
public abstract class PlusBaseActivity extends ActionBarActivity implements
		ConnectionCallbacks, OnConnectionFailedListener {
	
	private static final String TAG = PlusBaseActivity.class.getSimpleName();

	/**
	 * Marks the resolution result in onActivityResult, so subclasses must not use this request
	 * code for their own results.
	 */
	private static final int OUR_REQUEST_CODE = 49404;

	private GoogleApiClient googleApiClient;

	public boolean mPlusClientIsConnecting = false;

	/**
	 * When true, a resolvable failure starts its resolution at once. signIn and a successful
	 * resolution set it; startResolution clears it so only one resolution runs at a time.
	 */
	private boolean mAutoResolveOnFail;

	/**
	 * Last resolvable failure, kept so a later signIn can resolve it without reconnecting first.
	 */
	private ConnectionResult mConnectionResult;

	protected Person currentAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once per activity. onStart connects and onStop disconnects, so the connection
		// lasts only while the activity is visible.
		googleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN)
				.addScope(Plus.SCOPE_PLUS_PROFILE)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
	}

	public void signIn() {
		if (!googleApiClient.isConnected()) {
			// Show the dialog as we are now signing in.
			setProgressBarVisible(true);
			// Make sure that we will start the resolution (e.g. fire the intent
			// and pop up a dialog for the user) for any errors that come in.
			mAutoResolveOnFail = true;
			// We should always have a connection result ready to resolve,
			// so we can start that process.
			if (mConnectionResult != null) {
				startResolution();
			} else {
				// If we don't have one though, we can start connect in
				// order to retrieve one.
				initiatePlusClientConnect();
			}
		}
		// Runs even when already connected, so the UI refreshes on every call.
		updateUI();
	}

	private void initiatePlusClientConnect() {	 
		// A connect already in flight is not started again; its result still arrives in
		// onConnected or onConnectionFailed.
		if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
			googleApiClient.connect();
		}
	}

	private void initiatePlusClientDisconnect() {
		if (googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}
	}
	
	public void signOut() {
		if (googleApiClient.isConnected()) {
			// We clear the default account on sign out so that Google Play
			// Services will not return an onConnected callback without user
			// interaction.
			googleApiClient.clearDefaultAccountAndReconnect();
			googleApiClient.disconnect();
			// Cleared before updateUI so subclasses see no signed-in account.
			currentAccount = null;
			initiatePlusClientDisconnect();
			Log.v(TAG, "Sign out successful!");
		}
		updateUI();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		initiatePlusClientConnect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		initiatePlusClientDisconnect();
	}

	/**
	 * Returns whether a blocking sign-in operation is in progress.
	 */
	public boolean isPlusClientConnecting() {
		return mPlusClientIsConnecting;
	}

	/**
	 * Sets the visibility of the progress bar shown when the user is signing in
	 * or out.
	 *
	 * @param flag
	 *            whether or not the progress bar should be visible
	 */
	private void setProgressBarVisible(boolean flag) {
		mPlusClientIsConnecting = flag;
		onPlusClientBlockingUI(flag);
	}

	/**
	 * Attempts to resolve a failed connect from our GoogleApiClient.
	 * <p/>
	 * We call startResolutionForResult() and step through the sign-in flow.
	 * When the user finishes, and Google Play services has resolved the
	 * failure, we see onActivityResult(...) with the RESULT_OK result code.
	 */
	private void startResolution() {
		try {
			// We don't want to fire multiple resolutions at once since that
			// can result
			// in stacked dialogs after the compatibility library reattaches
			// to the
			// activity.
			mAutoResolveOnFail = false;

			// The result comes back to onActivityResult under OUR_REQUEST_CODE.
			mConnectionResult.startResolutionForResult(this, OUR_REQUEST_CODE);
		} catch (SendIntentException e) {
			// The intent was canceled before it was sent. Attempt to connect to
			// get an updated ConnectionResult.
			mConnectionResult = null;
			initiatePlusClientConnect();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, final Intent intent) {
		updateUI();
		// Results under other request codes only refresh the UI here.
		if (requestCode == OUR_REQUEST_CODE && responseCode == RESULT_OK) {
			// If we have a successful result, we will want to be able to
			// resolve any further errors, so turn on resolution with our flag.
			mAutoResolveOnFail = true;

			// If we have a successful result, lets call connect() again. If
			// there are any more errors to resolve we'll get our
			// onConnectionFailed, but if not, we'll get onConnected.
			initiatePlusClientConnect();
		} else if (requestCode == OUR_REQUEST_CODE && responseCode != RESULT_OK) {
			// The resolution was not completed, so stop blocking the UI.
			setProgressBarVisible(false);
		}
	}

	/**
	 * Called when our Activity has been connected to the Google Play services.
	 * At this point, we can use the Google Play services API to ask information
	 * about the user's account.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		updateUI();
		// Blocking ends before subclasses are notified, so onPlusClientSignIn runs with the UI
		// already unblocked.
		setProgressBarVisible(false);
		onPlusClientSignIn();
	}

	/**
	 * Called when we are disconnected from the Google Play services.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
	}

	/**
	 * Called when the Activity could not connect to Google Play services.
	 * <p/>
	 * At this point, we have to manually resolve the error. If
	 * mAutoResolveOnFail is
	 * true, then go ahead and call startResolution(). Otherwise, hold the
	 * error and resolve it when the user requests it via a sign in button
	 * click.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		updateUI();
		// Failures without a resolution are not stored, and they end the blocking progress state.
		if (result.hasResolution()) {
			mConnectionResult = result;
			if (mAutoResolveOnFail) {
				// This is a local helper function that starts
				// the resolution of the problem, which may be
				// showing the user an account chooser or similar.
				startResolution();
			}
		} else {
			setProgressBarVisible(false);
		}
	}

	/**
	 * Subclasses should do their updates to the UI here.
	 */
	protected abstract void updateUI();

	/**
	 * Subclasses should prevent user interaction and provide feedback to inform
	 * the user that a blocking operation is taking place.
	 */
	protected abstract void onPlusClientBlockingUI(boolean show);

	/**
	 * Subclass will use the plus client to query the Plus APIs
	 */
	protected abstract void onPlusClientSignIn();

	public GoogleApiClient getGoogleApiClient() {
		return googleApiClient;
	}

	/**
	 * Shows the progress UI and hides the login form.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void showProgress(final View formView, final View progressView, final boolean show) {
		// Both branches end with formView and progressView in opposite visibility. The first also
		// fades alpha over the system short animation time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

			formView.setVisibility(show ? View.GONE : View.VISIBLE);
			// Visibility is set again when the fade ends, so the final state matches show whatever
			// alpha the view reached.
			formView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					formView.setVisibility(show ? View.GONE : View.VISIBLE);
				}
			});

			progressView.setVisibility(show ? View.VISIBLE : View.GONE);
			progressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					progressView.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			});
		} else {
			// The ViewPropertyAnimator APIs are not available, so simply show
			// and hide the relevant UI components.
			progressView.setVisibility(show ? View.VISIBLE : View.GONE);
			formView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}
	
	protected boolean supportsGooglePlayServices() {
		// Any status other than SUCCESS gives false, including ones the user could fix by updating
		// Play services.
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
	}
}

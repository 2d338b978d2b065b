package it.belnodex.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

/**
 * Base activity that connects a Google API client with Plus scopes while it is started and
 * disconnects it when stopped. Subclasses supply the UI hooks.
 */
public abstract class ActivityGoogle extends ActivityWithService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
	
	  
	  /* Client used to interact with Google APIs. */
	  private GoogleApiClient googleApiClient;

	
	  /* A flag indicating that a sign-in is in progress and the UI is blocked. */
	  public boolean mPlusClientIsConnecting = false;	  
	  private ConnectionResult mConnectionResult;
	  /**
	   * Set only by a user-started sign-in or a successful resolution. Failures from the automatic
	   * connect in onStart are just stored, so no account chooser pops up unasked.
	   */
	  private boolean mAutoResolveOnFail;
	  /**
	   * onActivityResult uses this to recognise results coming back from the resolution activity.
	   */
	  private static final int OUR_REQUEST_CODE = 49404;
	  private static final String TAG = ActivityGoogle.class.getSimpleName();
	  protected Person currentPerson;

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	  	googleApiClient = new GoogleApiClient.Builder(this)
	    .addApi(Plus.API)
	    .addScope(Plus.SCOPE_PLUS_LOGIN)
	    .addScope(Plus.SCOPE_PLUS_PROFILE)
	    .addConnectionCallbacks(this)
	    .addOnConnectionFailedListener(this)
	    .build();
		
	  }

	  
	  /**
	   * Starts the Google sign-in flow if the client is not connected.
	   */
	  public void signIn() {
		  if (!googleApiClient.isConnected()) {
			// show the progress bar
		    setProgressBarVisible(true);
		    // We can resolve it only if the user clicked
		    // the sign-in button, because this will call
		    // startResolutionForResult(), and the user must
		    // be aware that this will happen.
		    mAutoResolveOnFail = true;
		    // If we have already obtained a
		    // ConnectionResult (mConnectionResult is not null),
		    // we know that there's an error;
		    // so we try to resolve it.
		    if (mConnectionResult != null) {
		      startResolution();
		    } else {
		      // If we don't have a ConnectionResult yet,
		      // or we called clearDefaultAccountAndReconnect(),
		      // we need to connect the client to
		      // trigger the sign-in flow to retrieve one.
		      initiatePlusClientConnect();
		    }
		  }
		  updateUI();
	  }
	 

	  /**
	   * Signs the user out of the Google client if connected.
	   */
	  public void signOut() {
		  if (googleApiClient.isConnected()) {
			  googleApiClient.clearDefaultAccountAndReconnect();
			  googleApiClient.disconnect();
			  currentPerson = null;
			  initiatePlusClientDisconnect();
			  Log.v(TAG, "Sign out successful!");
		  }
		  updateUI();
	  }
	  
	  
	  protected abstract void updateUI();
	  protected abstract void onPlusClientSignIn();
	  protected abstract void onPlusClientBlockingUI(boolean show);

	  
	  /**
	   * Try to sign in the user.
	   */
	  private void initiatePlusClientConnect() {
	    // Skips connect while a connection is already pending or open, so repeated calls are
	    // harmless.
	    if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
	    	googleApiClient.connect();
	    }
	  }

	  /**
	   * Disconnect the Google Plus Client
	   */
	  private void initiatePlusClientDisconnect() {
	    if (googleApiClient.isConnected()) {
	    	googleApiClient.disconnect();
	    }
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
	   * A helper method to flip the mAutoResolveOnFail flag and start the resolution
	   * of the ConnectionResult from the failed connect() call.
	   */
	  private void startResolution() {
	    try {
	      // Cleared before launching, so a failure reported during the resolution does not start
	      // another one.
	      mAutoResolveOnFail = false;
	      // Start an Activity that tries to resolve the error. The
	      // result will be delivered to onActivityResult().
	      mConnectionResult.startResolutionForResult(this, OUR_REQUEST_CODE);
	    } catch (IntentSender.SendIntentException e) {
	      // There was an error with the resolution intent. Try again.
	    	mConnectionResult = null;
	    	// The result cannot be used, so drop it and reconnect. The next failure is only
	    	// stored, because the flag is now false.
	    	initiatePlusClientConnect();
	    }
	  }

	  
	  @Override
	  protected void onActivityResult(int requestCode, int responseCode,Intent intent) {
		  updateUI();
	    // A successful resolution turns auto-resolve back on and reconnects. Any other result for
	    // this request code just ends the progress state.
	    if (requestCode == OUR_REQUEST_CODE && responseCode == RESULT_OK) {
	      mAutoResolveOnFail = true;
	      // If we have a successful result, we will want to be able to
	      // resolve any further errors, so turn on resolution with our
	      // flag.
	      // re-attempt to connect to get credentials.
	      initiatePlusClientConnect();
	    } else if (requestCode == OUR_REQUEST_CODE && responseCode != RESULT_OK) {
	      // If we've got an error we can't resolve, we're no
	      // longer in the midst of signing in, so we can stop
	      // the progress spinner.
	    	setProgressBarVisible(false);
	    }
	  }

	  
	  @Override
	  public void onConnected(Bundle connectionHint) {
		// Update the service
		service.setCurrentGoogleApiClient(googleApiClient);
	    // We've resolved any connection errors.
	    // googleApiClient can be used to access Google APIs on behalf
	    // of the user.
		updateUI();
		setProgressBarVisible(false);
		onPlusClientSignIn();
	  }

	  @Override
	  public void onConnectionSuspended(int i) {
	  }

	  @Override
	  public void onConnectionFailed(ConnectionResult result) {
	    // Most of the time, the connection will fail with a
	    // user resolvable result. We can store that in our 
	    // mConnectionResult property ready to be used when the
	    // user clicks the sign-in button.
		  updateUI();
	    
		  // Only resolvable results are kept. Others leave mConnectionResult unchanged and end the
		  // blocking progress state.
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
	   * Keeps the flag and the subclass blocking UI in step.
	   */
	  private void setProgressBarVisible(boolean flag) {
	    mPlusClientIsConnecting = flag;
	    onPlusClientBlockingUI(flag);
	  }

	  
	  /**
	   * Check if a sign-in to the client is in progress.
	   * @return true while connecting
	   */
	  public boolean isPlusClientConnecting() {
	    return mPlusClientIsConnecting;
	  }

	  
	  public GoogleApiClient getGoogleApiClient() {
		  return googleApiClient;
	  }
	  
	  
	  
	  public void showProgress(final View formView, final View progressView, final boolean show) {
		  
		// API 13 and later cross-fade the form and the progress view. Older versions only switch
		// visibility.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
			// for very easy animations. If available, use these APIs to fade-in
			// the progress spinner.
		    int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
	
		    // Visibility is set before the fade and set again when it ends, so the final state
		    // holds however the animation finishes.
		    formView.setVisibility(show ? View.GONE : View.VISIBLE);
		    formView.animate().setDuration(shortAnimTime).alpha(
		    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
		      @Override
		      public void onAnimationEnd(Animator animation) {
		        formView.setVisibility(show ? View.GONE : View.VISIBLE);
		      }
		    });
		    // progressView is optional. When it is null, only the form is toggled.
		    if ( progressView != null ){
			    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
			    progressView.animate().setDuration(shortAnimTime).alpha(
			    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
			      @Override
			      public void onAnimationEnd(Animator animation) {
			    	  progressView.setVisibility(show ? View.VISIBLE : View.GONE);
			      }
			    });
		    }
		    
		} else {
		    // The ViewPropertyAnimator APIs are not available, so simply show
		    // and hide the relevant UI components.
			if (progressView != null ){
			    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		    formView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	  }

	
	  /**
	   * True only when Play services reports SUCCESS. Any other status, including one the user
	   * could fix, gives false.
	   */
	  protected boolean supportsGooglePlayServices() {
			return GooglePlayServicesUtil.
		            isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
	  }
	  
}

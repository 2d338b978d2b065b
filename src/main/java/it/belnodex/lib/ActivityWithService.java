package it.belnodex.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

import it.belnodex.app.PreferencesManager;
import it.belnodex.app.ServicePFP;

/**
 * Base activity that starts ServicePFP and binds to it. It unbinds in onPause and binds again in
 * onResume.
 */
public class ActivityWithService extends ActionBarActivity {

	// comune a tutte le Activity
	protected ServicePFP service;
	protected boolean bound = false;
	protected Intent intentMyService;
	protected PreferencesManager preferences;
	protected Fragment fragment;
	protected Bundle args;
		
	
	  protected ServiceConnection serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName className, IBinder service_binder) {
				ServiceWithActivity.LocalBinder binder = (ServiceWithActivity.LocalBinder) service_binder;
				// Only the first connection assigns service and preferences. Every connection, also
				// the rebind in onResume, calls onBound, so the screen is set up again and onPause saves.
				if (service == null) { 
					service = (ServicePFP) binder.getService();
					preferences = service.getPreferences();
				}
				onBound();
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
				// Android calls this only when the service process dies, not after unbindService.
				onUnBound();
			}
	  };

	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    intentMyService = new Intent( getBaseContext(), ServicePFP.class );
		// Because the service is started as well as bound, unbinding in onPause does not destroy
		// it.
		startService(intentMyService);
		bindService(intentMyService, serviceConnection, Context.BIND_AUTO_CREATE);
	    startBound();
	    
	  }
	  
	  
	  
	  @Override
	  protected void onResume() {
		    startBound();
			startService(intentMyService);
		    super.onResume();
	  }

	  
	  @Override
	  protected void onPause() {
		    stopBound();
		    super.onPause();
	  }

	  
	  
	  /**
	   * Called when the Service is bound
	   */
	  protected void onBound() {
		  bound = true;
	  }

	  
	  
	  /**
	   * Called when the Service is disconnected
	   */
	  protected void onUnBound() {
		  bound = false;
	  }
	  
	  
	  /**
	   * Bind the current Activity to the Service
	   */
	  protected void startBound() {
		if (!bound) {
		  	bindService(intentMyService, serviceConnection, Context.BIND_AUTO_CREATE);	
		}
	  }
	  
	  
	  
	  /**
	   * unBind the current Activity from the Service
	   */
	  protected void stopBound() {
	    if (bound) {
	    	try {
	    		// unbindService throws when the connection is not registered. That is caught and
	    		// only logged.
	    		unbindService(serviceConnection);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	bound = false;
	    }
	  }
	  
	  
	  
	  
}

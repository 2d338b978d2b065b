/*
 * Service that can be both bound and started, and hands its clients a shared PreferencesManager.
 * Binding returns a LocalBinder whose getService gives back this service instance. Starting it
 * ignores the intent and only asks the system to keep it running.
 */
package it.belnodex.lib;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import it.belnodex.app.PreferencesManager;

public class ServiceWithActivity extends Service {

    public PreferencesManager preferences = new PreferencesManager();

    public class LocalBinder extends Binder {
        /**
         * Returns the service object itself, not a proxy, so a client that casts the binder must
         * be in the same process.
         */
        public ServiceWithActivity getService() {
            return ServiceWithActivity.this;
        }
    }

    // Binder returned to bound clients
    protected final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service if it is killed. The intent is not
        // read.
        return Service.START_STICKY;
    }
    
    public PreferencesManager getPreferences(){
    	return this.preferences;
    }

}

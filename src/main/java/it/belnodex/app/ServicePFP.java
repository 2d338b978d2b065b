/*
 * Background service that keeps an SQLite queue of outgoing JSON records, the device's last known
 * coordinates and per-sport publishing state held in preferences. onCreate must run first, because
 * it opens sqlmanager and creates pfpSync, which every queue and push method relies on.
 * publishGame builds a game record with getJSONGame and, only when publishing is on for the
 * current sport, queues it and asks pfpSync to push. setCurrentAccount queues a user record under
 * some login conditions and then always pushes. Preferences are reloaded on each start or bind and
 * written back on unbind and by the setters that change them.
 */
package it.belnodex.app;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.ImageView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import it.belnodex.lib.Device;
import it.belnodex.lib.ServiceWithActivity;
import it.belnodex.models.PersonPFP;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak") 
public class ServicePFP extends ServiceWithActivity implements LocationListener {

	PendingIntent contentIntent;
	NotificationManager notificationManager;
	/**
	 * Created lazily on the first onStartCommand, so it is null before any start command.
	 */
	Notification notification;
	String ns = Context.NOTIFICATION_SERVICE;
	/**
	 * Only read and written through getnotificationIsGreen and setnotificationIsGreen here.
	 */
	Boolean notificationIsGreen = true;
	
	SqlManager sqlmanager;
	
	private LocationManager locationManager;
	private String provider;		
	/**
	 * Both coordinates stay 0 until a location arrives, so getJSONGame then sends "0.0" for lat
	 * and lng.
	 */
	private double latitude = 0;
	private double longitude = 0;
	
	/**
	 * Stored by the activity once its Google client connects, so it is null until then.
	 */
	private GoogleApiClient currentGoogleApiClient;
	/**
	 * Gates whether setCurrentAccount queues a user record; it is cleared after a complete account
	 * is queued.
	 */
	private boolean loginButtonPressed = false;
	private ImageView pulsanteMenu;
	
	public PFPSync pfpSync;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// GESTISCO LO SQL		
		sqlmanager = new SqlManager(this);
		// The database is opened before pfpSync exists, so anything it queues at creation has a
		// store.
		sqlmanager.open();
		
		// CONTROLLO SE HO I DATI DI LOCALIZZAZIONE
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// An empty Criteria with enabledOnly false may return a provider that is switched off, and
		// getLastKnownLocation may then return null.
		provider = locationManager.getBestProvider(criteria, false);
		Location location = locationManager.getLastKnownLocation(provider);
		if (location != null) {
			// Reuses the listener callback so a cached fix fills latitude and longitude the same
			// way a live update does.
			onLocationChanged(location);
		} else {			
			latitude = 0;
			longitude = 0;		  
		}
		
		// INIT PFP SYNC
		pfpSync = new PFPSync(this);

		// INIT IMAGELOADER
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
	    ImageLoader.getInstance().init(config);

	}


	@Override
	public void onDestroy() {
		// The database is closed before the base class tears down the rest of the service.
		sqlmanager.close();
		super.onDestroy();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Reloading on every start picks up preference changes written elsewhere since the last
		// start.
		preferences.readFromDevice(this);
		sqlmanager.open();

		// inizializzo subito la notificationManager
		if (notificationManager==null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}

		super.onStartCommand(intent, flags, startId);
		// With START_NOT_STICKY the system does not recreate the service after killing it unless
		// new start intents are pending.
		return START_NOT_STICKY;
	}

	
	@Override
    public IBinder onBind(Intent intent) {
        preferences.readFromDevice(this);
    	return super.onBind(intent);
    }
	
	
	@Override
    public boolean onUnbind(Intent intent) {
        // Written on unbind so changes made by a bound activity are saved when it leaves.
        preferences.writeToDevice();
		return super.onUnbind(intent);
    }
	
				
	// ***************************************************************************************************
	// **** PFP SYNC *************************************************************************************
	// ***************************************************************************************************
	public void pushPFPData(){
		
		pfpSync.pushPFPData();
	
	}
	
	
	
	// ***************************************************************************************************
	// **** PFP POST *************************************************************************************
	// ***************************************************************************************************
	public void publishGame(boolean isLive){

		if (isPublishing() == true ){
	   		// The row is typed TYPE_GAME_POST and keyed by the current sport's game UUID; nothing
	   		// is queued or pushed when publishing is off.
	   		sqlmanager.appendPFP(SqlBase.TYPE_GAME_POST, preferences.getPFP_GameUUID(getCurrentSportNum()), getJSONGame(isLive).toString() );
	   		pushPFPData();
	   	}
	}

	
	/**
	 * On a JSONException the stack trace is printed and the partly filled object is still
	 * returned. For a game that is not official, the record carries official false with empty
	 * category and phase; temp_gameupdated_at is the current time in milliseconds.
	 */
	public JSONObject getJSONGame(boolean isLive){
		JSONObject jsonObject = new JSONObject();
		try {
		    jsonObject.put("uid", preferences.getPFP_GameUUID(getCurrentSportNum()));
		    jsonObject.put("sport_slug", PreferencesManager.getSportSlug(this, preferences.getCurrentSportNum()));
		    // If the version name can't be read, getVersionName returns "", so the value ends in "
		    // Ver. ".
		    jsonObject.put("created_source", getPackageName()+" Ver. "+Device.getVersionName(this));
		    jsonObject.put("country", preferences.getCurrentAccount().getCountry());
		    jsonObject.put("lat", String.valueOf(getLatitude()));
		    jsonObject.put("lng", String.valueOf(getLongitude()));
		    jsonObject.put("team_a", preferences.getKilledNameA(getCurrentSportNum()));
		    jsonObject.put("team_b", preferences.getKilledNameB(getCurrentSportNum()));
		    if (preferences.isPFP_Official(getCurrentSportNum())){
		    	  jsonObject.put("official", true);
		    	  jsonObject.put("category", preferences.getPFP_Category(getCurrentSportNum()));
		    	  jsonObject.put("phase", preferences.getPFP_Phase(getCurrentSportNum()));
		    } else {
		    	  jsonObject.put("official", false);
		    	  jsonObject.put("category", "");
		    	  jsonObject.put("phase", "");
		    }
		    jsonObject.put("name", preferences.getPFP_CompetitionName(getCurrentSportNum()));
		    jsonObject.put("live", isLive);
		    jsonObject.put("temp_gameupdated_at", System.currentTimeMillis());
	
		} catch (JSONException e) {
		    e.printStackTrace();
		}
		return jsonObject;
	}

	
	public boolean isPublishing(){
		return preferences.isPFP_IsPublishedOnPFP(getCurrentSportNum());
		
	}
	
	
	public void setPublishing(Boolean IsPublishedOnPFP){
		preferences.setPFP_IsPublishedOnPFP(getCurrentSportNum(), IsPublishedOnPFP);
		// Saved immediately, so the flag survives even without an unbind.
		preferences.writeToDevice();
	}

    	
	// ***************************************************************************************************
	// **** LOCATION MANAGER *****************************************************************************
	// ***************************************************************************************************	

	public double getLatitude() {		
		return latitude;		
	}	
	public double getLongitude() {		
		return longitude;		
	}

	@Override
	public void onLocationChanged(Location location) {

		// Called from onCreate with the cached fix, and by LocationManager for any updates this
		// listener receives.
		latitude = location.getLatitude();
		longitude = location.getLongitude();					
	}
	@Override
	public void onProviderDisabled(String provider) {
	}
	@Override
	public void onProviderEnabled(String provider) {
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
	


	// ***************************************************************************************************
	// **** PFP QUEUE ************************************************************************************
	// ***************************************************************************************************

	public void appendPFP(int type, String gameID, String JsonString) {
		// Queues only; the caller has to call pushPFPData for the row to be sent.
		sqlmanager.appendPFP(type, gameID, JsonString);
	}

	
	
	public Boolean getnotificationIsGreen() {
		return notificationIsGreen;
	}
	public void setnotificationIsGreen(Boolean notificationIsGreen) {
		this.notificationIsGreen = notificationIsGreen;
	}
	
	public String getCurrentSport() {
		return preferences.getCurrentSport();
	}
	
	public void setCurrentSport(String currentSport) {
		preferences.setCurrentSport(currentSport);
		preferences.writeToDevice();
	}
	
	public int getCurrentSportNum() {
		return preferences.getCurrentSportNum();
	}

	
	/**
	 * A null account just clears the stored one. With the login flag set, a complete account is
	 * stored, queued as TYPE_USER_POST with an empty game id, and the flag is cleared. An
	 * incomplete account is queued only when its email is non-empty and differs from the stored
	 * one. For example, with a@x and user id 7 stored, an incomplete b@x takes id 7 and is queued.
	 * After these branches the account is stored whatever the case, and a push runs even when
	 * nothing was queued.
	 */
	public void setCurrentAccount(PersonPFP currentAccount, boolean isComplete) {
		
		if ( currentAccount == null ) {
			preferences.setCurrentAccount(null);
		} else if (isLoginButtonPressed() ) {
			if (isComplete){
				preferences.setCurrentAccount(currentAccount);
				// Gson serialises the whole PersonPFP as the row's JSON.
				appendPFP(SqlBase.TYPE_USER_POST, "", new Gson().toJson(currentAccount, PersonPFP.class) );		
				setLoginButtonPressed(false);
			} else if ( !currentAccount.getEmail().isEmpty() && ( preferences.getCurrentAccount() == null || !currentAccount.getEmail().equals(preferences.getCurrentAccount().getEmail())) ) {
				// The stored account's user id goes with the new email, so it is read before the
				// new account replaces it.
				if (preferences.getCurrentAccount() != null) currentAccount.setUser_id(preferences.getCurrentAccount().getUser_id());
				preferences.setCurrentAccount(currentAccount);
				appendPFP(SqlBase.TYPE_USER_POST, "", new Gson().toJson(currentAccount, PersonPFP.class) );				
			}
		}
		preferences.setCurrentAccount(currentAccount);
		pushPFPData();
	}


	public void setCurrentGoogleApiClient(GoogleApiClient currentGoogleApiClient) {
		this.currentGoogleApiClient = currentGoogleApiClient;
	}
	
	public GoogleApiClient getCurrentGoogleApiClient() {
		return currentGoogleApiClient;
	}


	public void setLoginButtonPressed(boolean loginButtonPressed) {
		this.loginButtonPressed = loginButtonPressed;
	}
	
	public boolean isLoginButtonPressed() {
		return loginButtonPressed;
	}


	public void setPulsanteMenu(ImageView pulsanteMenu) {
			this.pulsanteMenu = pulsanteMenu;
	}
	
	public ImageView getPulsanteMenu() {
		return this.pulsanteMenu;
	}

	
}

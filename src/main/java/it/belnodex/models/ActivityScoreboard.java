/*
 * Main scoreboard screen: it hosts a Scoreboard view, the navigation drawer, the options menu and
 * Google sign-in, and talks to a bound ServicePFP that syncs and publishes games. onPause copies
 * scores, fouls, timeouts, timers, period and team names into preferences and flushes the event
 * history; resumeFromKill reads those values back. Once the service is bound, onBound shows
 * first-run and cookie dialogs, sets the sport and drawer, hands the service to the event history
 * and menu, restores fullscreen, checks for a stale published game and shows ads. Results from the
 * sport-change, settings (request code 2) and publishing screens come back through
 * onActivityResult, which ends by flushing any pending history update. Drawer callbacks that leave
 * the game are gated by canExit.
 */
package it.belnodex.models;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People.LoadPeopleResult;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.PersonBuffer;

import io.presage.Presage;
import io.presage.utils.IADHandler;

import it.belnodex.app.ActivityChangeSport;
import it.belnodex.app.ActivityHelp;
import it.belnodex.app.ActivityNewver;
import it.belnodex.app.ActivityPFP;
import it.belnodex.app.ActivityPreferences;
import it.belnodex.app.ChangeSport;
import it.belnodex.app.DialogShare;
import it.belnodex.app.FragmentDrawer;
import it.belnodex.app.MenuScoreboard;
import it.belnodex.app.PreferencesManager;
import it.belnodex.app.ServicePFP;
import it.belnodex.app.SqlBase;
import it.belnodex.app.SqlManager;
import it.belnodex.lib.ActivityGoogle;
import it.belnodex.lib.AdsManager;
import it.belnodex.lib.Device;
import it.belnodex.lib.FlurryLib;
import it.belnodex.puntibasket.R;

public class ActivityScoreboard extends ActivityGoogle 
	implements OnChronometerInterface, FragmentDrawer.InterfaceNavigationDrawer {	

	// UI LAYOUT SPECIFICA BASKET
	protected LinearLayout layScreen;
	protected LinearLayout layPeriod;
	protected LinearLayout layTable;
	protected LinearLayout layNameA;
	protected LinearLayout layNameB;
	protected LinearLayout layFoulsA;
	protected LinearLayout layFoulsB;
	protected LinearLayout layTime;
	protected LinearLayout layTimeoutA;
	protected LinearLayout layTimeoutB;
	protected LinearLayout layPossession;
	protected LinearLayout layScoreA;
	protected LinearLayout layScoreB;
	protected LinearLayout layRetroPanel;

	protected TextView txtPeriod;
	protected TextView txtPeriodName;
	protected TextView txtSquadraA;
	protected TextView txtSquadraB;
	protected EditText txtEditSquadraA;
	protected EditText txtEditSquadraB;
	protected TextView txtLittleSquadraA;
	protected TextView txtLittleSquadraB;
	protected TextView txtTimeoutA;
	protected TextView txtTimeoutB;
	protected TextView txtFoulsA;
	protected TextView txtFoulsB;		
	protected TextView txtShotTimer;
	
	protected ImageView pulsanteMenu;
	protected View baseLayout;
	protected View progressBar;
	
	private Bundle bundle;
	
	/**
	 * Created on the first free-build call of showInterstitial; until then it is null, and the
	 * Presage fallback handler uses it.
	 */
	public AdsManager adsManager;	
	/**
	 * Set to true only when the banner and interstitial are created in showInterstitial.
	 */
	public boolean flagExitBanner;	

    protected FlurryLib flurryLib;
   
    // CONTROLLI PER IL FULLSCREEN
	protected Device device = new Device(this);
	/**
	 * Captured in onPause from the device state so that onBound can put the screen back into
	 * fullscreen.
	 */
	private boolean isFullScreen = false;
	
	MenuScoreboard menuscoreboard;	
	protected Scoreboard scoreboard;
	
	protected String FlurryIDCode;
	protected String SportNum;
	protected String isFree;
	/**
	 * Dirty flag: set whenever the scoreboard changes in a way the event history must record, and
	 * cleared by updateScoreboardData after flushing.
	 */
	protected boolean toBeUpdate = false;
	/**
	 * Written in onPause from the running state of the chrono; resumeFromKill restores the saved
	 * timer and shot clock only when this is false.
	 */
	protected boolean wasChronoON = false;	
	/**
	 * Set through either of the two setters below; updateUI reads and clears it to open the
	 * publishing screen after a sign-in that started from a dialog.
	 */
	private boolean isLoggingFromDialog = false;

	/**
	 * Makes showInterstitial set up ads at most once per activity instance.
	 */
	private boolean isFirstTime = true;

	// OPZIONE SQL LITE
	protected SqlManager sqlmanager;	
	
	// OPZIONI PLUSLIB
	protected FragmentDrawer fragmentDrawer;

	///////////////////////////
	
	@Override
	protected void onPlusClientSignIn() {
		// The client is passed to the service first, because the account name and both people
		// loads below go through it.
		service.setCurrentGoogleApiClient(getGoogleApiClient());
		final PersonPFP currentAccount = new PersonPFP(Plus.AccountApi.getAccountName(service.getCurrentGoogleApiClient()));
		
		// Crepo la nazione
		currentAccount.setCountry(getResources().getConfiguration().locale.getCountry());
		// Stored with false here and once the profile loads. True is passed only once the friend
		// IDs have been added.
		service.setCurrentAccount(currentAccount, false);
		
		// Aggoro da google il Person
		PendingResult<LoadPeopleResult> result = Plus.PeopleApi.load(getGoogleApiClient(), "me");
		// Asynchronous load of the signed-in user's own profile; when it arrives, the first person
		// in the buffer is attached to the account, the buffer is closed, and the UI is refreshed
		// before friends are requested.
		result.setResultCallback(new ResultCallback<LoadPeopleResult>() {
		    @Override
		    public void onResult(LoadPeopleResult loadPeopleResult) {
		        if (loadPeopleResult.getPersonBuffer() != null) {
		        	currentPerson = loadPeopleResult.getPersonBuffer().get(0);
		        	currentAccount.setPerson(currentPerson);
		        	loadPeopleResult.getPersonBuffer().close();
		        	service.setCurrentAccount(currentAccount, false);
		        	updateUI();
		    		
		    		// Salvo gli amici per il PFP
		    		PendingResult<LoadPeopleResult> loadPeopleResult2 = Plus.PeopleApi.loadVisible(service.getCurrentGoogleApiClient(), null);
		    		// Second, nested load of the visible people; it starts only after the profile
		    		// arrives, so the friend IDs are added to an account that already holds its
		    		// person.
		    		loadPeopleResult2.setResultCallback(new ResultCallback<LoadPeopleResult>() {
		    		    @Override
		    		    public void onResult(LoadPeopleResult peopleData) {
		    		        if (peopleData.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
		    		            PersonBuffer personBuffer = peopleData.getPersonBuffer();
		    		            // The try/finally releases the buffer even if reading an entry
		    		            // throws.
		    		            try {
		    		                int count = personBuffer.getCount();
		    		                for (int i = 0; i < count; i++) {
										currentAccount.getUser_friends().add(personBuffer.get(i).getId());
		    		                }
		    		            } finally {
		    		                personBuffer.close();
		    		            }

		    		            // The account is stored with true only after every friend ID has
		    		            // been added, and only on a SUCCESS status; a failed load leaves
		    		            // the earlier false store in place.
		    		            service.setCurrentAccount(currentAccount, true);
		    		        }
		    		}});
		        	
		        }
		    }
		});
	}

	@Override
	protected void onPlusClientBlockingUI(boolean show) {
		// Shows or hides the progress view over the base layout while the sign-in flow blocks the
		// UI.
		showProgress(baseLayout, progressBar, show);
	}

	@Override
	protected void updateUI() {
		// The drawer state follows the live connection of the Google client, not a stored flag.
		boolean signedIn = getGoogleApiClient().isConnected();
        if (signedIn) { 
        	if (isLoggingFromDialog()) {
        		// The flag is cleared before the publishing screen opens, so a later updateUI call
        		// from reconnecting does not open it a second time.
        		setLoggingFromDialog(false);
        		Bundle bundle = new Bundle();
        		bundle.putBoolean("NewGame", true);
				Intent nextScreen = new Intent(ActivityScoreboard.this, ActivityPFP.class);
				nextScreen.putExtras(bundle);
				// NewGame true asks the publishing screen to start a fresh game; its result
				// returns to onActivityResult under INTENT_PFP.
				startActivityForResult(nextScreen, ActivityPFP.INTENT_PFP);
        		onLoginClick();
        	}
        	
        	fragmentDrawer.setLoggedIn(preferences.getCurrentAccount());
	        } else {
	        	// Only the logged-out branch checks the drawer for null, since updateUI can run
	        	// before onSetupDrawer has found it.
	        	if (fragmentDrawer!=null) {
	        		fragmentDrawer.setLoggedOut();
	        	}
	        }
		// Rebuilds the options menu so that onCreateOptionsMenu passes the current connection
		// state to MenuScoreboard.
		invalidateOptionsMenu();	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// PER IL PFP
		intentMyService = new Intent(getBaseContext(), ServicePFP.class);
		
		// Super COMPLETO
		super.onCreate(savedInstanceState);
		// Both values are read from string resources; isFree compares the second one with a fixed
		// literal.
		FlurryIDCode = getString(R.string.__FlurryIDCode);
		isFree =  getString(R.string.__isFree);
		sqlmanager = new SqlManager(this);	
		
	            
        // The Presage SDK is given a context and started only in the free build, which is the only
        // case where showInterstitial asks it for an ad.
        if (isFree()) {
        	// Setup del context da parte del servizio	
    		Presage.getInstance().setContext(getBaseContext());
    		// Messaggio di start
    		Presage.getInstance().start();
        }		

	}

	protected void init() {
		return;
	}
	

	@Override
	protected void onStart() {
		// Analytics start after the base onStart and stop before the base onStop, so the session
		// covers the whole visible period.
		super.onStart();
	    flurryLib.start();
	}
	
    @Override
    protected void onStop() {
    	flurryLib.stop();
		super.onStop();
	}

	@Override
	protected void onPause() {
        // Hides the scoreboard before saving, and onBound makes it visible again.
        scoreboard.setVisibility(false);
        
        // The state is saved only while the service is bound, because team names are keyed by the
        // sport number read from preferences.
        if (bound) {
	    	// Salvo tutto              
			preferences.setKilledScoreA(scoreboard.getPuntiA());
			preferences.setKilledScoreB(scoreboard.getPuntiB());
			preferences.setKilledFoulsA(scoreboard.getFoulsA());
			preferences.setKilledFoulsB(scoreboard.getFoulsB());
			preferences.setKilledTimeoutA(scoreboard.getTimeoutA());
			preferences.setKilledTimeoutB(scoreboard.getTimeoutB());
			preferences.setKilledTimer(scoreboard.getChrono());
			preferences.setKilledPeriod(scoreboard.getPeriod());
			preferences.setKilledSecPerPossession(scoreboard.getShotTime());
			preferences.setKilledNameA(getCurrentSportNum(), scoreboard.getNameA());
			preferences.setKilledNameB(getCurrentSportNum(), scoreboard.getNameB());

			// Recorded before saving so that resumeFromKill knows whether the saved timer is
			// stale: a chrono that was running keeps its live value instead.
			wasChronoON = scoreboard.chronoIsActive();
	        toBeUpdate = true;
		
			// UPDATE DATA DI PARTE...
	        updateScoreboardData();        
	        
			// Controllo il fullscreen
			isFullScreen = device.isFullScreen();
		}

		super.onPause();
	}	
	
	/**
	 * Flushes the event history only when the dirty flag is set, then clears it; calling it twice
	 * in a row flushes once.
	 */
	protected void updateScoreboardData() {
        if (toBeUpdate) {
    		// Salvo le transazioni
			scoreboard.eventHistory.updateScoreboardData();
    		toBeUpdate = false;
        }
	}	
		
	// PER IL CAMBIO DI SPORT, LE OPZIONI E IL PFP
	@Override
	public void onActivityResult(int codiceDaStart, int codiceDiUscita, Intent DataResult) {
		// Chiamiamo il super	
		super.onActivityResult(codiceDaStart, codiceDiUscita, DataResult);

		// Trattiamo i risultati
		switch (codiceDaStart) {
			// On OK the chosen sport arrives as the intent action, and ChangeSport switches to it
			// from the current sport name; a cancelled result does nothing here.
			case ActivityChangeSport.INTENT_SPORT:
				if (codiceDiUscita == Activity.RESULT_OK) {
		    		String xSport = DataResult.getAction();
		            ChangeSport changesport = new ChangeSport(this);
					changesport.goTo(xSport, PreferencesManager.getSportName(this, getCurrentSportNum()));
				}
				break;
				
			// Request code 2 is the one onSettings uses; after the preferences screen closes, the
			// service is restarted, onBound runs its full setup again, and refresh applies the new
			// display options.
			case 2:
				// Riparto con il servizio PFP
				startService(intentMyService);
				onBound();
		   	    if (service!=null) 
		   	    	service.pushPFPData();

		   	    refresh();
				toBeUpdate = true;
				break;	
				
			// On OK the game is published and its start time recorded; onBound later compares that
			// time with a five-hour limit. Names are reloaded whatever the result.
			case ActivityPFP.INTENT_PFP:
				if (codiceDiUscita == Activity.RESULT_OK) {
					service.publishGame(true);
					toBeUpdate = true;
					preferences.setStartPublishing(System.currentTimeMillis());
					// Setto il drawer
					fragmentDrawer.setUp((DrawerLayout)findViewById(R.id.drawer_layout), service.preferences.getCurrentSportNum(), isFree(), service.isPublishing());
				}
				// Forzo il refresh
				getNames();
				break;				
		}
		
		// Runs after every result, so any of the cases above that set the dirty flag is flushed at
		// once.
		updateScoreboardData();
		
	}	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu.
		if (preferences != null) {
			// The menu is built only once preferences exist; it receives the current sign-in state
			// and sport so the items match them.
			menuscoreboard = new MenuScoreboard(menu, isFree(), this, scoreboard, service, getGoogleApiClient().isConnected(), getCurrentSportNum());
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)  {
		return menuscoreboard.itemSelected(item.getItemId());

	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// Aggiungo al back le opzioni i telefoni con i pulsanti touch-sensitive
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// Back undoes the last event while the history holds any (first empty slot above 0)
			// and sends the app to the background only when nothing is left to undo; it never
			// finishes the activity.
			if (scoreboard.eventHistory.firstEmptyEvent()>0) {
            	scoreboard.undo();
            	scoreboard.refresh();
				return true;
			} else {
				moveTaskToBack(true);
				return true;
			}
		} 

		if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0)) {
			// Before Honeycomb there is no action bar, so the hardware menu key opens the
			// scoreboard's own menu button instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					scoreboard.menubutton.onClick(null);
					return true;
			} else {
			   // With an action bar, a hidden bar means fullscreen is on, so fullscreen is turned
			   // off first and the menu can show.
			   if (!getSupportActionBar().isShowing())
                 device.setNoFullScreen();

				return super.onKeyDown(keyCode, event);
			}
		} 

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Shows or hides the timeout, foul and shot-clock displays from the current preferences; it
	 * does nothing if the scoreboard is not built yet.
	 */
	protected void refresh() {
		if (scoreboard!= null) {
	    	if (preferences.isActiveTimeoutOn())
	    		scoreboard.setParamTimeoutShow();		
	    	else
	    		scoreboard.setParamTimeoutHide();
	    	
	    	if (preferences.isActiveFoulsOn())
	    		scoreboard.setParamFoulsShow();	    	
	    	else
	    		scoreboard.setParamFoulsHide();
	       	
	    	if (preferences.isActiveSecondsPerPossessionON())
	    		scoreboard.setParamShotShow();	    	
	    	else
	    		scoreboard.setParamShotHide();	    	
		}
    }
    	
	/**
	 * Team names are stored per sport, so they are read with the current sport number; the service
	 * then gets the updated data.
	 */
	protected void getNames() {
        scoreboard.setNameA(preferences.getKilledNameA(getCurrentSportNum()));
        scoreboard.setNameB(preferences.getKilledNameB(getCurrentSportNum()));
        if (service!=null)
            service.pushPFPData();
    }

    /**
     * Reads back the values onPause stored; scores, fouls, timeouts and period are always
     * restored, while the timer and shot clock depend on wasChronoON.
     */
    protected void resumeFromKill() {
    	// SE UCCIDO E RIAPRO L'APP MANTIENE I DATI 
			scoreboard.setPuntiA(preferences.getKilledScoreA());
			scoreboard.setPuntiB(preferences.getKilledScoreB());
			scoreboard.setFoulsA(preferences.getKilledFoulsA());
			scoreboard.setFoulsB(preferences.getKilledFoulsB());		
	        // Clamps the current chrono to one period in milliseconds, e.g. 600 s gives 600000 ms.
	        // This runs before the saved timer is restored below, and that restore happens only
	        // if the chrono was stopped.
	        if (scoreboard.getChrono() > preferences.getActiveSecPerPeriod()*1000) {
	        	scoreboard.setChrono(preferences.getActiveSecPerPeriod()*1000);
	        }
    		scoreboard.setTimeoutA(preferences.getKilledTimeoutA());
    		scoreboard.setTimeoutB(preferences.getKilledTimeoutB());
    		scoreboard.setPeriod(preferences.getKilledPeriod());
    		if (!(wasChronoON)) {
    	        scoreboard.setChrono(preferences.getKilledTimer());
    			
    			// RICORDO AL CIRCA LO SHOT A TERRA
    			scoreboard.setShotTime(preferences.getKilledSecPerPossession());
    		} 
    }
    
	/**
	 * Returns false only when the resource string read in onCreate equals the fixed literal; any
	 * other value counts as the free build.
	 */
	public boolean isFree() {
		if (isFree.contentEquals("OkJonny"))
			return false;
		else
			return true;
	}
	
	public ServicePFP getService() {
		return service;
	}

	public SqlManager getSQLManager() {
		return sqlmanager;		
	}

    @Override
    protected void onBound() {
    	super.onBound();
    	
    	// PRIMA CIL'ALERTDIALOG
    	if (preferences.isCookiesToBeAccepted()) {
    		// Shown on each bind until the user presses accept, which clears the preference.
    		new AlertDialog.Builder(this).setTitle(R.string.dialog_cookies_title).setMessage(R.string.dialog_cookies_message)
    		.setNeutralButton(R.string.dialog_cookies_accept, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
			    	// salvo su preferences
			        preferences.setCookiesToBeAccepted(false);
				}
    		})
    		.show();
    	}

    	// The first run marks the current version's news as seen and opens help; later runs open
    	// the news screen once for each version whose entry is still NO.
    	if (preferences.isFirstTime()) {
    		// Setto la prima volta
			preferences.setFirstTime(false);
			// Setto la versione delle novita'
			preferences.setPrefNews(Device.getVersionName(this),"SI");
			// Se e' la prima volta lancio l'help
			Intent i = new Intent(this, ActivityHelp.class);
			startActivity(i);
    	} else {
			if (preferences.getPrefNews(Device.getVersionName(this)).equals("NO")) {
				preferences.setPrefNews(Device.getVersionName(this), "SI");
				Intent i = new Intent(this, ActivityNewver.class);
				startActivity(i);
			}
    	}		

		// Che sport e'?
    	service.setCurrentSport(SportNum);
    	
    	// Setto il drawer
		onSetupDrawer();		

		// Inizializzo le informazioni del servizio
   	    if (service!=null) {
   	    	service.pushPFPData();
   	    	fragmentDrawer.setSport(service.preferences.getCurrentSportName().toUpperCase());
   	    }

		// Inizializzo le informazioni del servizio
   	    service.pushPFPData();

		// Passo il service alle transazioni
		scoreboard.eventHistory.setService(service);
	  	
   	    if (menuscoreboard!=null)
   	    	menuscoreboard.setService(service);
   	    	   	    
    	// Controllo il fullscreen
    	if (isFullScreen) device.setFullScreen();
    	
        // Riprendo
        scoreboard.setVisibility(true);     
    	
    	// Setto la UI
    	updateUI();    
    	
    	// Setto il logo
    	service.setPulsanteMenu(pulsanteMenu);

    	// Controllo che la partita pubblicata non sia vecchia
    	if (service.isPublishing()) {
    		// vecchia di 5 ore
    		long dataLimite = System.currentTimeMillis() - 5*60*60000;
    		// The limit is 5*60*60000 = 18,000,000 ms before now; a game whose publishing started
    		// at or before that point counts as stale, and the dialog offers to stop it and start
    		// a new game.
    		if (dataLimite - preferences.getStartPublishing() >= 0) {
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle(R.string.DialogTitleTerminoPubblicazioneVecchia);
				alertDialog.setMessage(getString(R.string.DialogTerminoPubblicazioneVecchia));
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.DialogTerminoPubblicazioneVecchiaOK), new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  // Stops publishing before rebuilding the drawer, so the drawer shows the
				    	  // not-publishing state, then clears the game UUID and starts a fresh
				    	  // scoreboard.
				    	  service.setPublishing(false);
				    	  onSetupDrawer();
				    	  FlurryAgent.logEvent("Nuova Partita");
				    	  service.preferences.setPFP_GameUUID(service.getCurrentSportNum(), "");
				    	  scoreboard.newGame();
				    	  service.pushPFPData();
				    }
				});  
				alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.DialogTerminoPubblicazioneVecchiaCancel), new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    }
				});  
				
				alertDialog.show();
    		}	
    	}

    	// Runs on every bind, but the guard inside sets up ads only once.
    	showInterstitial();
    	
    }

	private void showInterstitial() {
    	// ADS
    	if (isFree() && isFirstTime) {
    		isFirstTime = false;
	    	// The banner goes into the layout's ads container; the AdMob interstitial is loaded
	    	// here but shown only when Presage has no ad to serve.
	    	LinearLayout layBanner = (LinearLayout)findViewById(R.id.LinearLayoutADS);
	    	adsManager = new AdsManager(this);
	    	adsManager.adsBanner(layBanner, AdSize.SMART_BANNER, getString(R.string.__AdmobIDCode));
	    	adsManager.adsInterstitial(getString(R.string.__AdmobIDCodeInterstitial));
	    	flagExitBanner = true;
    		
    		Presage.getInstance().adToServe("interstitial", new IADHandler() {

    		    public void onAdNotFound() {
    		        Log.i("PRESAGE", "ad not found");
    		        // Fallback: with no Presage ad, the AdMob interstitial loaded above is shown
    		        // instead.
    		        adsManager.adsInterstitialShow();
    		    }

    		    public void onAdFound() {
    		        Log.i("PRESAGE", "ad found");
    		    }

    		    public void onAdClosed() {
    		        Log.i("PRESAGE", "ad closed");
    		    }
    		});

    	}
    	// FINE ADS
	}
	
	protected int getCurrentSportNum() {
		return preferences.getCurrentSportNum();
	}


    /**
     * Each buzzer code is 0 when its sound preference is off; the shot-clock buzzer is set only
     * when the scoreboard has a shot timer.
     */
    protected void setSirene() {
    	int sirena=0;
    	if (preferences.isActiveSoundEndOfPeriod()) sirena=1;
    	scoreboard.setSirena(sirena);
    	
    	sirena = 0;
    	if (null != scoreboard.shotTimer) {
	    	if (preferences.isActiveSoundEndPossession()) sirena=4;
	    	scoreboard.shotTimer.setBuzzer(sirena);
    	}
    }
	
	@Override
	public void onChronoManualChange(Chronometer chronometer,
			long resultChronoInMillis, long originaChronoInMillis) {
		// Any manual change marks the history dirty, whichever branch follows.
		toBeUpdate = true;		
		
		// Se il nuovo chrono e' a 0 e situato in Primo o OT, lo resetto a valore predefinito
		if (((scoreboard.getPeriod() == 1) | 
			 (scoreboard.getPeriod() == (preferences.getActiveNumOfPeriod()+1))) &
			 (originaChronoInMillis == 0)) {
			// Salvo i dati e resetto tutto
			int minprefs=(int)((resultChronoInMillis)/60000);
			if (scoreboard.getPeriod() == 1)
				preferences.setActiveSecPerPeriod(minprefs);
			else 
				preferences.setActiveSecPerOvertime(minprefs);
			
			// After the new length is saved, the chrono is reset, onPause saves the game state,
			// preferences are written to the device, and onBound runs the setup again with the new
			// value.
			chronometer.reset();
			onPause();
			preferences.writeToDevice();
			onBound();
		} else {
			// Otherwise the stored chrono is the period length minus the entered value, e.g. 600 s
			// and 150000 ms give 450000 ms.
			long timeInMillis = (scoreboard.chronoActiveSec()*1000)-resultChronoInMillis;
			scoreboard.setChrono(timeInMillis);
		}
		
	}

	@Override
	public void onCreateOptMenu(Menu menu) {
		return;		
	}

	/**
	 * Does nothing if the layout has no drawer fragment; otherwise the drawer becomes the listener
	 * for sync events, so its state follows the service.
	 */
	public void onSetupDrawer() {
		fragmentDrawer = (FragmentDrawer)getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
		if (fragmentDrawer!=null) {
			fragmentDrawer.setInterfaceListener(this);
			fragmentDrawer.setUp((DrawerLayout)findViewById(R.id.drawer_layout), service.preferences.getCurrentSportNum(), isFree(), service.isPublishing());
			service.pfpSync.setInterfaceListener(fragmentDrawer);
			service.pushPFPData();
		}
	}
	
	@Override
	public void onNewGame() {
		// Confirmation dialog; on OK the game UUID is cleared and publishing stopped before the
		// scoreboard resets, so the new game is not sent as part of the old one.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(R.string.MenuNuovaPartita);
		alertDialog.setMessage(getString(R.string.DialogSeiSicuroNuovaPartita));
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    	  FlurryAgent.logEvent("Nuova Partita");
		    	  service.preferences.setPFP_GameUUID(service.getCurrentSportNum(), "");
		    	  service.setPublishing(false);
		    	  scoreboard.newGame();
		    	  service.pushPFPData();
		    }
		});  
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.Cancel), new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    }
		});  
		
		alertDialog.show();
	}
	
	@Override
	public void onStopPublishing() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(R.string.MenuTerminaPubblicazione);
		alertDialog.setMessage(getString(R.string.DialogSeiSicuroTerminaPubblicazione));
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    	  FlurryAgent.logEvent("Partita Terminata");
		    	  // Flushes the history and sends a final publish before publishing is switched
		    	  // off, then rebuilds the drawer and clears the game UUID.
		    	  scoreboard.eventHistory.updateScoreboardData();
		    	  service.publishGame(false);
		    	  service.setPublishing(false);
		    	  service.pushPFPData();
		    	  onSetupDrawer();
		    	  service.preferences.setPFP_GameUUID(service.getCurrentSportNum(), "");
		    }
		});  
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.Cancel), new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    }
		});  
		
		alertDialog.show();
	}
	
	@Override
	public void onNoLoggedShare() {
		FlurryAgent.logEvent("Share with....");
		DialogShare dialogShare = new DialogShare(this);
		dialogShare.setScoreboard(scoreboard);
		dialogShare.show();
	}
	
	@Override
	public void onLoggedShare() {
		if (!service.isPublishing())
			FlurryAgent.logEvent("Share with playfairplay");
		
		bundle = new Bundle();
		// NewGame is true only when nothing is being published, so an active game opens in its
		// running state.
		bundle.putBoolean("NewGame", !service.isPublishing());
		Intent nextScreen = new Intent(ActivityScoreboard.this, ActivityPFP.class);
		nextScreen.putExtras(bundle);
		startActivityForResult(nextScreen, ActivityPFP.INTENT_PFP);
	}
	
	@Override
	public void onLoginClick() {
	    // Records that the login came from the button before signing in.
	    service.setLoginButtonPressed(true);
	    signIn();
	}
	
	@Override
	public void onLogoutClick() {
		// Signs out only when canExit allows it, then clears the service account.
		if (canExit()) {
			signOut(); 
			service.setCurrentAccount(null, false);
		}
	}
	
	@Override
	public void onSettings() {
		FlurryAgent.logEvent("Opzioni");
		bundle = new Bundle();
		bundle.putInt("prefResource", scoreboard.getPrefsResource());
		Intent settingsActivity = new Intent(ActivityScoreboard.this, ActivityPreferences.class); 
		settingsActivity.putExtras(bundle);
		startActivityForResult(settingsActivity,2);
	}
	@Override
	public void onExit() {
		FlurryAgent.logEvent("Exit");
		// Stops the chrono and moves the task to the background; the activity is not finished.
		scoreboard.stopChrono();
		moveTaskToBack(true);    
	}
	
	@Override
	public void onChangeSport() {
		// The sport-change screen opens only when canExit allows it; its result is handled under
		// INTENT_SPORT.
		if (canExit()) {
			Intent intent = new Intent(ActivityScoreboard.this, ActivityChangeSport.class);
			startActivityForResult(intent, ActivityChangeSport.INTENT_SPORT);
		}
	}

	/**
	 * Writes the same flag as setLoggingFromDialog.
	 */
	public void setIsLoggingFromDialog(boolean isLoggingFromDialog) {
		this.isLoggingFromDialog = isLoggingFromDialog;
	}
	public boolean isLoggingFromDialog() {
		return isLoggingFromDialog;
	}

	public void setLoggingFromDialog(boolean isLoggingFromDialog) {
		this.isLoggingFromDialog = isLoggingFromDialog;
	}
	
	/**
	 * Exit, logout and sport change are refused while the sync store still holds rows of any type,
	 * or while a game is being published. Each case shows its own toast.
	 */
	public Boolean canExit() {
		if (service.pfpSync.sqlmanager.thereIsSomething(SqlBase.TYPE_NO_TYPE)) { 
			Toast.makeText(this, getString(R.string.toast_wait_for_data_empty), Toast.LENGTH_LONG).show();
			return false;
		} if (service.isPublishing()) { 
			Toast.makeText(this, getString(R.string.toast_please_end_publishing_game), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;		
	}
	
}

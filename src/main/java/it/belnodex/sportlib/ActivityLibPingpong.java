/*
 * Runs the table tennis scoreboard screen on top of ActivityScoreboardTable. onCreate picks the
 * free or full layout, binds the views to inherited fields, builds a ScoreboardPingpong around
 * them and then builds the base table. onBound wraps the preferences once and configures service
 * indicator, set-type periods, the set table and the expedite timer. onPause saves the remaining
 * expedite time and resumeFromKill restores it. The other lifecycle overrides only log to standard
 * output and delegate.
 */
package it.belnodex.sportlib;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.app.ActivityScoreboardTable;
import it.belnodex.lib.Device;
import it.belnodex.lib.FlurryLib;
import it.belnodex.models.Period;
import it.belnodex.puntibasket.R;

public class ActivityLibPingpong extends ActivityScoreboardTable{

	/**
	 * Same instance as super.scoreboard, typed for the ping-pong-specific setters.
	 */
	private ScoreboardPingpong scoreboard;
	/**
	 * Container for the expedite timer display, passed to the scoreboard in onBound.
	 */
	private LinearLayout layExpedite;
	/**
	 * Stays null until onBound wraps super.preferences.
	 */
	private PreferencesPingpong preferences = null;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the sport identifier exists during the superclass setup.
		SportNum = getString(R.string.__SportPingpong);
		super.onCreate(savedInstanceState);
		flurryLib = new FlurryLib(this, FlurryIDCode);
		if (isFree())  setContentView(R.layout.pingpongfree);
		else setContentView(R.layout.pingpong);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if(toolbar!=null)
		    setSupportActionBar(toolbar);
		// Passo alla superclasse la posizione relativa dei TextView e dei LinearLayout
		baseLayout = findViewById(R.id.FrameLayout01);
		progressBar = findViewById(R.id.progressBar);
		txtPeriod = (TextView)findViewById(R.id.TextPeriod);
		txtPeriodName = (TextView)findViewById(R.id.TextPeriodoName);
		txtLittleSquadraA = (TextView)findViewById(R.id.textLittleTeamA);
		txtLittleSquadraB = (TextView)findViewById(R.id.textLittleTeamB);
		layScoreA = (LinearLayout)findViewById(R.id.LinearLayoutScoreScoreA);
		layScoreB = (LinearLayout)findViewById(R.id.LinearLayoutScoreScoreB);
		layNameA = (LinearLayout)findViewById(R.id.LinearLayoutTeamTeamA);
		layNameB = (LinearLayout)findViewById(R.id.LinearLayoutTeamTeamB);
		// Holds the set table, which ScoreboardPingpong receives in addition to the views the
		// handball screen uses.
		layTable = (LinearLayout)findViewById(R.id.LinearLayoutTableSet);
		layRetroPanel = (LinearLayout)findViewById(R.id.LayRetroPanel);
		pulsanteMenu = (ImageView)findViewById(R.id.PallaMenu);
		layPeriod = (LinearLayout)findViewById(R.id.LinearLayoutSet);
		layScreen = (LinearLayout)findViewById(R.id.LinearLayoutMenu);
//		alwaysOnScreen
        layScreen.setKeepScreenOn(true);
        
       layExpedite = (LinearLayout)findViewById(R.id.LinearLayoutCronoCrono);

		// Needs all the views found above, so it must follow the lookups.
		scoreboard = new ScoreboardPingpong(layScoreA,layScoreB,layNameA,layNameB,layTable,layRetroPanel,pulsanteMenu,this);
		
		// Assigned before createBaseScoreboard so the superclass works on this scoreboard when
		// building the table.
		super.scoreboard = scoreboard;
		//Creo la tabella
		createBaseScoreboard();
	}
	
	@Override
	public void onBound() {
		super.onBound();
		// Creates the wrapper only on the first binding and reuses it afterwards.
		if(preferences==null) preferences = new PreferencesPingpong(super.preferences);
		super.preferences = preferences;
		// Setto i parametri del tabellone
		scoreboard.setParamCifreVisibili(2);
		scoreboard.setParamProgression(1);
		// The layPeriod container here is the set area, used to show which side serves.
		scoreboard.setParamServiceGame(layPeriod);			//setto quale omino lampeggia
		scoreboard.setPeriodType(Period.TYPE_SET);
		// Points per set are passed as both of the two point arguments.
		scoreboard.setParamTable(preferences.getActiveNumOfSets(),preferences.getActivePointPerSet(),preferences.getActivePointPerSet());
		// The expedite timer uses the configured expedite value.
		scoreboard.setParamExpediteTime(layExpedite,preferences.getActiveExpedite());
		
		// Restores names and killed state before buzzers and data, then redraws.
		getNames();
		resumeFromKill();
		setSirene();
		updateScoreboardData();
		
		refresh();
		
	}

	protected void resumeFromKill()
	{
		super.resumeFromKill();
		// Unlike the handball screen, this restores the expedite time regardless of whether the
		// chrono was running.
		scoreboard.setExpediteTime(preferences.getKilledExpedite());
	}

	@Override
	protected void onPause() {
		System.out.println("onPause");
		// Stored before super.onPause so it is available to resumeFromKill later.
		preferences.setKilledExpedite(scoreboard.getExpediteTime());
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		System.out.println("onStop");
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		System.out.println("onDestroy");
		super.onDestroy();
	}
	
	@Override
	protected void onUnBound() {
		System.out.println("onUnBound");
		super.onUnBound();
	}	
	
	@Override
	protected void refresh() {
		super.refresh();
		// Enlarges text only on high-resolution devices larger than 5, looking the views up again
		// first.
		if (super.device.getType()==Device.TYPEHIGHRES && super.device.getSize()>5) {
			txtSquadraA = (TextView)findViewById(R.id.TextSquadraA);
			txtSquadraB = (TextView)findViewById(R.id.TextSquadraB);
			txtEditSquadraA = (EditText)findViewById(R.id.EditTextSquadraA);
			txtEditSquadraB = (EditText)findViewById(R.id.EditTextSquadraB);
			txtPeriodName = (TextView)findViewById(R.id.TextPeriodoName);
			txtPeriod = (TextView)findViewById(R.id.TextPeriod);

			txtEditSquadraA.setTextSize(60);
			txtEditSquadraB.setTextSize(60);
			txtSquadraA.setTextSize(60);
			txtSquadraB.setTextSize(60);
			txtPeriodName.setTextSize(60);
			txtPeriod.setTextSize(60);	
			// The small team labels were found in onCreate, so they are not looked up again here.
			txtLittleSquadraA.setTextSize(30);
			txtLittleSquadraB.setTextSize(30);		
			
		}		
		scoreboard.refresh();
		
	}	


}

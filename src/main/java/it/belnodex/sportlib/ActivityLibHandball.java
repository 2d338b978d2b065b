/*
 * Runs the handball scoreboard screen. onCreate picks the free or full layout, stores its views in
 * fields inherited from ActivityScoreboard plus four expulsion panels of its own, builds a
 * ScoreboardHandball and hands it to the superclass. When binding completes, onBound wraps the
 * superclass preferences once and configures digits, timeouts, period, chrono and expulsion timers
 * from them. It then restores saved state, sets buzzers and redraws. onPause stores the four
 * expulsion timers in the preferences, and resumeFromKill reads them back only if the chrono was
 * not running.
 */
package it.belnodex.sportlib;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.lib.Device;
import it.belnodex.lib.FlurryLib;
import it.belnodex.models.ActivityScoreboard;
import it.belnodex.puntibasket.R;

public class ActivityLibHandball extends ActivityScoreboard{
	
	/**
	 * Same object as super.scoreboard, assigned in onCreate, kept here with its handball-specific
	 * type so expulsion methods can be called without casts.
	 */
	private ScoreboardHandball scoreboard;
	private LinearLayout layExpulsionA;
	private LinearLayout layExpulsionA2;
	private LinearLayout layExpulsionB;
	private LinearLayout layExpulsionB2;	
	/**
	 * Null until the first onBound; afterwards the same wrapper is also stored in
	 * super.preferences.
	 */
	private PreferencesHandball preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate runs, so the sport identifier is already set during that
		// call.
		SportNum = getString(R.string.__SportHandball);
		super.onCreate(savedInstanceState);
		// Created after super.onCreate, using the FlurryIDCode field inherited from the
		// superclass.
		flurryLib = new FlurryLib(this, FlurryIDCode);
		// isFree selects between two layouts, and both must define every id looked up below.
		if (isFree())  setContentView(R.layout.handballfree);
		else setContentView(R.layout.handball);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// A layout may not contain a toolbar, so the action bar is only set when one is found.
		if(toolbar!=null)
		    setSupportActionBar(toolbar);
		// Passo alla superclasse la posizione relativa dei TextView e dei LinearLayout
		baseLayout = findViewById(R.id.FrameLayout01);
		progressBar = findViewById(R.id.progressBar);
		txtPeriod = (TextView)findViewById(R.id.TextPeriod);
		txtPeriodName = (TextView)findViewById(R.id.TextPeriodoName);
		txtTimeoutA = (TextView)findViewById(R.id.TextTimeoutNameA);
		txtTimeoutB = (TextView)findViewById(R.id.TextTimeoutNameB);
		layScoreA = (LinearLayout)findViewById(R.id.LinearLayoutScoreScoreA);
		layScoreB = (LinearLayout)findViewById(R.id.LinearLayoutScoreScoreB);
		layNameA = (LinearLayout)findViewById(R.id.LinearLayoutTeamTeamA);
		layNameB = (LinearLayout)findViewById(R.id.LinearLayoutTeamTeamB);
		layRetroPanel = (LinearLayout)findViewById(R.id.LayRetroPanel);
		pulsanteMenu = (ImageView)findViewById(R.id.PallaMenu);
		layTime = (LinearLayout)findViewById(R.id.LinearLayoutCronoCronoOK);
		layPeriod = (LinearLayout)findViewById(R.id.LinearLayoutCronoCronoPeriod);
		layScreen = (LinearLayout)findViewById(R.id.LinearLayoutMenu);
		layTimeoutA = (LinearLayout)findViewById(R.id.LinearLayoutPenaltyTimeoutVA);
		layTimeoutB = (LinearLayout)findViewById(R.id.LinearLayoutPenaltyTimeoutVB);
		// Two expulsion panels per team, A/A2 and B/B2, each backed by its own timer in the
		// scoreboard.
		layExpulsionA = (LinearLayout)findViewById(R.id.LayPenaltyA);
		layExpulsionA2 = (LinearLayout)findViewById(R.id.LayPenaltyA2);		
		layExpulsionB = (LinearLayout)findViewById(R.id.LayPenaltyB);
		layExpulsionB2 = (LinearLayout)findViewById(R.id.LayPenaltyB2);		
		
//		alwaysOnScreen
        layScreen.setKeepScreenOn(true);

		// The scoreboard is built from the views found above, so this must come after all the
		// lookups.
		scoreboard = new ScoreboardHandball(layScoreA,layScoreB,layNameA,layNameB,layRetroPanel,pulsanteMenu,this);
		
		// Publishes the scoreboard to the superclass so inherited code drives the same instance.
		super.scoreboard = scoreboard;
		
	}
	
	@Override
	public void onBound() {
		super.onBound();
		// The null check creates the wrapper only once, so later bindings reuse it instead of
		// wrapping again.
		if(preferences==null) preferences = new PreferencesHandball(super.preferences);
		super.preferences = preferences;

		// Setto i parametri del tabellone
		scoreboard.setParamCifreVisibili(2);
		scoreboard.setParamProgression(1);
		scoreboard.setParamTimeout(layTimeoutA, layTimeoutB);
		scoreboard.setParamPeriod(layPeriod);
		// Period count and seconds per period and overtime come from the active preferences, so
		// changed settings take effect on the next binding.
		scoreboard.setParamChrono(layTime, preferences.getActiveNumOfPeriod(), preferences.getActiveSecPerPeriod(), preferences.getActiveSecPerOvertime(),false, scoreboard);
		scoreboard.setNumOfPeriods(preferences.getActiveNumOfPeriod());
		// Each expulsion panel gets the configured seconds per expulsion.
		scoreboard.setParamExpulsionTimer(layExpulsionA,layExpulsionA2, layExpulsionB,layExpulsionB2, preferences.getActiveSecPerExpulsion(),0);

		
		// Order matters: names and killed state are restored before buzzers and data are applied,
		// and refresh redraws last.
		getNames();
		resumeFromKill();
		setSirene();
		updateScoreboardData();
		
		refresh();
		

	}
	
	@Override
	protected void onPause() {
		// Saved before super.onPause so the remaining expulsion seconds survive if the process is
		// killed.
		preferences.setKilledSecExpulsionA(scoreboard.GetPenaltyTimeA());
		preferences.setKilledSecExpulsionA2(scoreboard.GetPenaltyTimeA2());
		preferences.setKilledSecExpulsionB(scoreboard.GetPenaltyTimeB());
		preferences.setKilledSecExpulsionB2(scoreboard.GetPenaltyTimeB2());
		super.onPause();
	}	
	
	
	/**
	 * Buzzer code for the end of an expulsion is 3 when that sound is enabled and 0 otherwise,
	 * applied after the superclass buzzers.
	 */
	protected void setSirene()
	{
		super.setSirene();
		int sirenaExpulsion = 0;
		if (preferences.isActiveSoundEndExpulsion()) sirenaExpulsion = 3;
		scoreboard.SetPenaltyBuzzers(sirenaExpulsion);
	}
	
	protected void resumeFromKill()
	{
		super.resumeFromKill();
		// The saved expulsion times are restored only when wasChronoON is false.
		if (!wasChronoON) { 
			scoreboard.SetPenaltyTimeA(preferences.getKilledSecExpulsionA());
			scoreboard.SetPenaltyTimeA2(preferences.getKilledSecExpulsionA2());			
			scoreboard.SetPenaltyTimeB(preferences.getKilledSecExpulsionB());	
			scoreboard.SetPenaltyTimeB2(preferences.getKilledSecExpulsionB2());
		}
	}	
	
	@Override
	protected void refresh() {
		super.refresh();
        // The expulsion display follows the expulsion preference and is shown or hidden on every
        // refresh.
        if (preferences.isActiveSecPerExpulsionON()) scoreboard.setParamPenaltyShow();
        else scoreboard.setParamPenaltyHide();  
		// Only high-resolution devices larger than 5 get enlarged text. Views are looked up again
		// here, and setTextSize(float) uses scaled-pixel units.
		if (device.getType()==Device.TYPEHIGHRES && device.getSize()>5) {
			txtSquadraA = (TextView)findViewById(R.id.TextSquadraA);
			txtSquadraB = (TextView)findViewById(R.id.TextSquadraB);
			txtEditSquadraA = (EditText)findViewById(R.id.EditTextSquadraA);
			txtEditSquadraB = (EditText)findViewById(R.id.EditTextSquadraB);
			txtPeriodName = (TextView)findViewById(R.id.TextPeriodoName);
			txtPeriod = (TextView)findViewById(R.id.TextPeriod);
			txtTimeoutA = (TextView)findViewById(R.id.TextTimeoutNameA);
			txtTimeoutB = (TextView)findViewById(R.id.TextTimeoutNameB);
			// Locals rather than fields, because only their size is changed here.
			TextView txtExpulsionA = (TextView)findViewById(R.id.TextPenaltyA);
			TextView txtExpulsionB = (TextView)findViewById(R.id.TextPenaltyB);
			

			txtEditSquadraA.setTextSize(60);
			txtEditSquadraB.setTextSize(60);
			txtSquadraA.setTextSize(60);
			txtSquadraB.setTextSize(60);
			txtPeriodName.setTextSize(45);
			txtPeriod.setTextSize(45);	
			txtTimeoutA.setTextSize(30);
			txtTimeoutB.setTextSize(30);
			txtExpulsionA.setTextSize(30);
			txtExpulsionB.setTextSize(30);

		}		
		// Called last so the scoreboard redraws after any text sizes have been changed.
		scoreboard.refresh();
		
	}


}

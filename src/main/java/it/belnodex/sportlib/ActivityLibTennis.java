/*
 * Runs the tennis scoreboard screen on top of ActivityScoreboardTable. onCreate selects the free
 * or full layout, stores the views in inherited fields, finds the two advantage images and builds
 * a ScoreboardTennis with them before creating the base table. onBound wraps the preferences once
 * and configures service indicator, set-type periods and the set table, including the last-set
 * tie-break option. It maps the game, set and match sound options to buzzer codes, then restores
 * state and redraws. State restore and pausing come entirely from the superclass.
 */
package it.belnodex.sportlib;

import android.content.Intent;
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

public class ActivityLibTennis extends ActivityScoreboardTable{

	private ScoreboardTennis scoreboard;
	/**
	 * Null until onBound, then also stored in super.preferences.
	 */
	private PreferencesTennis preferences = null;
	/**
	 * Advantage indicators for each side, found in onCreate and passed only to the scoreboard.
	 */
	private ImageView imAdvA;
	private ImageView imAdvB;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the superclass sees the tennis sport identifier.
		SportNum = getString(R.string.__SportTennis);
		super.onCreate(savedInstanceState);
		flurryLib = new FlurryLib(this, FlurryIDCode);
		if (isFree())  setContentView(R.layout.tennisfree);
		else setContentView(R.layout.tennis);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The toolbar is optional in the layout, hence the null check.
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
		layTable = (LinearLayout)findViewById(R.id.LinearLayoutTableSet);
		layRetroPanel = (LinearLayout)findViewById(R.id.LayRetroPanel);
		pulsanteMenu = (ImageView)findViewById(R.id.PallaMenu);
		layPeriod = (LinearLayout)findViewById(R.id.LinearLayoutService);
		layScreen = (LinearLayout)findViewById(R.id.LinearLayoutMenu);
//		alwaysOnScreen
 	    layScreen.setKeepScreenOn(true);
 	    
 	    imAdvA = (ImageView)findViewById(R.id.ImageViewADVA);
 		imAdvB = (ImageView)findViewById(R.id.ImageViewADVB);
 		 
		// Built after every view lookup, including the advantage images it needs.
		scoreboard = new ScoreboardTennis(layScoreA,layScoreB,layNameA,layNameB,layTable,layRetroPanel,pulsanteMenu,imAdvA,imAdvB,this);
		
		// Must be set before createBaseScoreboard so the table is built for this scoreboard.
		super.scoreboard = scoreboard;
		//Creo la tabella
		createBaseScoreboard();

	}
	
	@Override
	public void onBound() {
		super.onBound();
		// The wrapper is created once and reused on later bindings.
		if(preferences==null) preferences = new PreferencesTennis(super.preferences);
		super.preferences = preferences;
		// Setto i parametri del tabellone
		scoreboard.setParamCifreVisibili(2);
		scoreboard.setParamProgression(1);
		scoreboard.setParamServiceGame(layPeriod);			//setto quale omino lampeggia
		scoreboard.setPeriodType(Period.TYPE_SET);
		// Both point arguments are fixed at 99 rather than read from preferences, and the flag
		// enables a tie-break in the last set.
		scoreboard.setParamTable(preferences.getActiveNumOfSets(),99,99,preferences.isActiveTieBreakForLastSet());

		// Each buzzer stays 0 unless its sound is enabled, giving game 2, set 4 and match 1.
		int sirenaGame = 0;
		int sirenaSet = 0;
		int sirenaMatch = 0;
		if (preferences.isActiveSoundEndOfGame()) sirenaGame = 2;
		if (preferences.isActiveSoundEndOfSet()) sirenaSet = 4;
		if (preferences.isActiveSoundEndOfMatch()) sirenaMatch = 1;
		scoreboard.setSirena(sirenaGame,sirenaSet,sirenaMatch);
										
		// setSirene runs after setSirena, using the inherited buzzer setup.
		getNames();
		resumeFromKill();
		setSirene();
		updateScoreboardData();
		refresh();

		
	}
	
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent DataResult) {
		// Only delegates to the superclass.
		super.onActivityResult(requestCode, resultCode, DataResult);
	}	
	
	@Override
	protected void refresh() {
		super.refresh();
		// Large high-resolution devices get bigger text, and the views are looked up again before
		// resizing.
		if (device.getType()==Device.TYPEHIGHRES && device.getSize()>5) {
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
			txtLittleSquadraA.setTextSize(30);
			txtLittleSquadraB.setTextSize(30);		
			
		}		
		// Redraws the scoreboard after any resizing.
		scoreboard.refresh();
		
	}		
	
}

/*
 * Runs the water polo scoreboard screen. onCreate chooses the free or full layout, collects the
 * score, timeout, clock, possession and expulsion views, and gives them to a ScoreboardWaterpolo
 * shared with the base activity. onBound wraps the base preferences in PreferencesWaterpolo and
 * feeds them into the board's chronometer, periods, shot timer, expulsion timer and buzzers before
 * restoring and redrawing. The expulsion time is saved in onPause and read back in resumeFromKill
 * when the chronometer was not running.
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

public class ActivityLibWaterpolo extends ActivityScoreboard{
	
	private ScoreboardWaterpolo scoreboard;
	private LinearLayout layExpulsion;
	
	private PreferencesWaterpolo preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the value is already available during that call.
		SportNum=getString(R.string.__SportWaterpolo);
		super.onCreate(savedInstanceState);
		flurryLib = new FlurryLib(this, FlurryIDCode);

		if (isFree())
			setContentView(R.layout.waterpolofree);
		else
			setContentView(R.layout.waterpolo);

		// Every findViewById below relies on the layout chosen just above; the toolbar is
		// installed only when that layout has one.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null)
			this.setSupportActionBar(toolbar);
		
		baseLayout = findViewById(R.id.FrameLayout01);
		progressBar = findViewById(R.id.progressBar);
		txtPeriod = (TextView) findViewById(R.id.TextPeriod);
		txtPeriodName = (TextView) findViewById(R.id.TextPeriodoName);
		txtTimeoutA = (TextView) findViewById(R.id.TextTimeoutNameA);
		txtTimeoutB = (TextView) findViewById(R.id.TextTimeoutNameB);
		layScoreA = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreAABBA);
		layScoreB = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreAABBB);
		layNameA = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamA);
		layNameB = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamB);
		layRetroPanel = (LinearLayout) findViewById(R.id.LayRetroPanel);
		pulsanteMenu = (ImageView) findViewById(R.id.PallaMenu);
		layTime = (LinearLayout) findViewById(R.id.LinearLayoutCronoCronoCrono);
		layPeriod = (LinearLayout) findViewById(R.id.LinearLayoutCronoCronoPeriod);
		layScreen = (LinearLayout) findViewById(R.id.LinearLayoutMenu);
		layTimeoutA = (LinearLayout) findViewById(R.id.LinearLayoutTimeoutTimeoutVA);
		layTimeoutB = (LinearLayout) findViewById(R.id.LinearLayoutTimeoutTimeoutVB);
		layPossession = (LinearLayout) findViewById(R.id.LinearLayoutShotShot);
		layExpulsion = (LinearLayout) findViewById(R.id.LinearLayoutPenaltyPenaltyA);
		layScreen.setKeepScreenOn(true);
		
		scoreboard = new ScoreboardWaterpolo(layScoreA,
				layScoreB, layNameA, layNameB, layRetroPanel, pulsanteMenu, this);
		// Sharing the object with the base field lets inherited methods drive this same water polo
		// board.
		super.scoreboard=scoreboard;
	}
	
	@Override
	public void onBound(){
		super.onBound();
		
		// Created once and reused on later binds; writing it into the base field keeps inherited
		// code on the same water polo preferences.
		if(preferences==null){
			preferences=new PreferencesWaterpolo(super.preferences);
		}
		super.preferences=preferences;
		
		scoreboard.setParamCifreVisibili(2);
		scoreboard.setParamProgression(1);
		scoreboard.setParamTimeout(layTimeoutA, layTimeoutB);
		scoreboard.setParamPeriod(layPeriod);
		// The period count, period and overtime lengths in seconds, and the effective-time flag
		// all come from the active preferences; the board itself is passed as the last argument.
		scoreboard.setParamChrono(layTime, preferences.getActiveNumOfPeriod(), preferences.getActiveSecPerPeriod(), preferences.getActiveSecPerOvertime(), preferences.isActiveEffectiveTime(), scoreboard);
		scoreboard.setNumOfPeriods(preferences.getActiveNumOfPeriod());
		scoreboard.setParamShotTimer(layPossession, preferences.getActiveSecPerPossession(), 0);
		scoreboard.setParamExpulsionTimer(layExpulsion, preferences.getActiveSecPerExpulsion(), 0);
		// The end-of-period sound preference maps to 1 when enabled and 0 otherwise.
		int tempSirene=0;
		if (preferences.isActiveSoundEndOfPeriod())
			tempSirene=1;
		scoreboard.setSirena(tempSirene);
		// These run only after every board parameter is set, so restored state and names land on a
		// fully configured board.
		getNames();
		resumeFromKill();
		setSirene();
		updateScoreboardData();
		refresh();
    }	
	
	protected void onPause() {
		super.onPause();
		// Stores the remaining expulsion time, which resumeFromKill reads back through
		// getKilledSecExpulsion.
		preferences.setKilledSecExpulsion(scoreboard.GetPenaltyTime());
	}

	protected void setSirene(){
		super.setSirene();
		// The base buzzers are set first; the expulsion buzzer then gets 3 when its sound
		// preference is on and 0 otherwise.
		int tempSirenaExpulsion=0;
		if (preferences.isActiveSoundEndExpulsion())
			tempSirenaExpulsion=3;
		scoreboard.SetPenaltyBuzzers(tempSirenaExpulsion);
	}
	
	protected void resumeFromKill(){
		super.resumeFromKill();
		// The saved expulsion time is restored only when the base class reports that the
		// chronometer was not running.
		if (!wasChronoON){
	        scoreboard.SetPenaltyTime(preferences.getKilledSecExpulsion());
	    }
	}
	
	protected void refresh() {
        super.refresh();
        // Checked on each refresh, so changing the expulsion preference shows or hides the penalty
        // panel at the next refresh.
        if(preferences.isActiveSecPerExpulsionON()){
	        scoreboard.setParamPenaltyShow();
        } else {
        	scoreboard.setParamPenaltyHide();
        }
		// On high-resolution devices larger than 5, text is enlarged on each refresh: 60 for
		// names, 45 for the period, and 30 for timeouts, shot timer and expulsion.
		if(device.getType()==Device.TYPEHIGHRES && device.getSize()>5){
			txtSquadraA = (TextView)findViewById(R.id.TextSquadraA);
			txtSquadraB = (TextView)findViewById(R.id.TextSquadraB);
			txtEditSquadraA = (EditText)findViewById(R.id.EditTextSquadraA);
			txtEditSquadraB = (EditText)findViewById(R.id.EditTextSquadraB);
			txtPeriodName = (TextView) findViewById(R.id.TextPeriodoName);
			txtPeriod = (TextView) findViewById(R.id.TextPeriod);
			txtTimeoutA = (TextView) findViewById(R.id.TextTimeoutNameA);
			txtTimeoutB = (TextView) findViewById(R.id.TextTimeoutNameB);
			txtShotTimer = (TextView) findViewById(R.id.TextPossession);
			TextView txtExpulsion = (TextView) findViewById(R.id.TextPenaltyA);
			txtEditSquadraA.setTextSize(60);
			txtEditSquadraB.setTextSize(60);
			txtSquadraA.setTextSize(60);
			txtSquadraB.setTextSize(60);
			txtPeriodName.setTextSize(45);
			txtPeriod.setTextSize(45);
			txtTimeoutA.setTextSize(30);
			txtTimeoutB.setTextSize(30);
			txtShotTimer.setTextSize(30);
			txtExpulsion.setTextSize(30);
		}
        scoreboard.refresh();
    }
}

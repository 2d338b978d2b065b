/*
 * Runs the volleyball scoreboard screen on top of the shared table-based scoreboard activity.
 * onCreate picks the free or full layout, collects the views and hands them to a ScoreboardVolley
 * that the base class also holds. onBound then wraps the base preferences in PreferencesVolley,
 * sets up the set table from them, and restores, names and redraws the board.
 */
package it.belnodex.sportlib;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.app.ActivityScoreboardTable;
import it.belnodex.lib.Device;
import it.belnodex.lib.FlurryLib;
import it.belnodex.models.Period;
import it.belnodex.puntibasket.R;

public class ActivityLibVolley extends ActivityScoreboardTable{
	
	private ScoreboardVolley scoreboard;
	private PreferencesVolley preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The sport identifier is assigned before super.onCreate, so it is already in place during
		// that call.
		SportNum=getString(R.string.__SportVolley);
		super.onCreate(savedInstanceState);
		flurryLib = new FlurryLib(this, FlurryIDCode);

		if (isFree())
			setContentView(R.layout.volleyfree);
		else
			setContentView(R.layout.volley);
		
		// Each lookup from here on depends on setContentView having run first; the toolbar becomes
		// the action bar only when the chosen layout contains one.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null)
			this.setSupportActionBar(toolbar);
		
		baseLayout = findViewById(R.id.FrameLayout01);
		progressBar = findViewById(R.id.progressBar);
		txtPeriod = (TextView) findViewById(R.id.TextPeriod);
		txtPeriodName = (TextView) findViewById(R.id.TextPeriodoName);
		txtLittleSquadraA = (TextView) findViewById(R.id.textLittleTeamA);
		txtLittleSquadraB = (TextView) findViewById(R.id.textLittleTeamB);
		layScoreA = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreA);
		layScoreB = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreB);
		layNameA = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamA);
		layNameB = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamB);
		layTable = (LinearLayout) findViewById(R.id.LinearLayoutTableSet);
		layRetroPanel = (LinearLayout) findViewById(R.id.LayRetroPanel);
		pulsanteMenu = (ImageView) findViewById(R.id.PallaMenu);
		layPeriod = (LinearLayout) findViewById(R.id.LinearLayoutSet);
		layScreen = (LinearLayout) findViewById(R.id.LinearLayoutMenu);
		layScreen.setKeepScreenOn(true);
		
		scoreboard = new ScoreboardVolley(layScoreA,
				layScoreB, layNameA, layNameB, layTable, layRetroPanel, pulsanteMenu, this);
		// The base class keeps its own scoreboard field; pointing it at this same object lets
		// inherited methods act on the volleyball board.
		super.scoreboard=scoreboard;
		createBaseScoreboard();
	}

	@Override
	public void onBound(){
		super.onBound();
		
		// Built on the first bind and reused afterwards; storing it back into the base field keeps
		// inherited code on the same volleyball preferences.
		if(preferences==null){
			preferences=new PreferencesVolley(super.preferences);
		}
		super.preferences=preferences;
		
		scoreboard.setParamCifreVisibili(2);
		scoreboard.setParamProgression(1);
		scoreboard.setParamServiceGame(layPeriod);
		scoreboard.setPeriodType(Period.TYPE_SET);
		// The set count, points per set and points for the last set come from the active
		// preferences, so this must follow the assignment above.
		scoreboard.setParamTable(preferences.getActiveNumOfSets(), preferences.getActivePointPerSet(), preferences.getActivePointPerLastSet());
		getNames();
		resumeFromKill();
		setSirene();
		updateScoreboardData();
		refresh();
    }	

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Only the first Back event (repeat count zero) is consumed: it undoes the last point and
		// service and keeps the screen open. Other keys and repeats go to the base handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			scoreboard.undo();
			scoreboard.undoService();
			scoreboard.refresh();
			handled=true;
		}
		else
			handled=super.onKeyDown(keyCode, event);
		return handled;
	}
	
	protected void refresh() {
        super.refresh();
		// Runs on every refresh: on high-resolution devices larger than 5, the views are looked up
		// again and their text is enlarged, to 60 for names and period and 30 for the small team
		// labels.
		if(device.getType()==Device.TYPEHIGHRES && device.getSize()>5){
			txtSquadraA = (TextView)findViewById(R.id.TextSquadraA);
			txtSquadraB = (TextView)findViewById(R.id.TextSquadraB);
			txtEditSquadraA = (EditText)findViewById(R.id.EditTextSquadraA);
			txtEditSquadraB = (EditText)findViewById(R.id.EditTextSquadraB);
			txtPeriodName = (TextView) findViewById(R.id.TextPeriodoName);
			txtPeriod = (TextView) findViewById(R.id.TextPeriod);
			txtEditSquadraA.setTextSize(60);
			txtEditSquadraB.setTextSize(60);
			txtSquadraA.setTextSize(60);
			txtSquadraB.setTextSize(60);
			txtPeriodName.setTextSize(60);
			txtPeriod.setTextSize(60);
			txtLittleSquadraA.setTextSize(30);
			txtLittleSquadraB.setTextSize(30);
		}
        scoreboard.refresh();
    }
}

/*
 * Sets up the basketball scoreboard screen and keeps it in line with the active preferences.
 * onCreate picks the free or full layout, looks up the panels and labels, and builds a
 * ScoreboardBasket that is also stored in the base class's scoreboard field. onBound relies on
 * those views: it wraps the base preferences in a PreferencesBasket, feeds the period, foul,
 * timeout and possession settings into the scoreboard, restores the game state, and ends with
 * refresh. refresh resizes the score panels around the possession column and enlarges text on
 * large high-resolution screens before redrawing the scoreboard.
 */
package it.belnodex.sportlib;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.lib.Device;
import it.belnodex.lib.FlurryLib;
import it.belnodex.models.ActivityScoreboard;
import it.belnodex.puntibasket.R;

@SuppressLint({ "ClickableViewAccessibility", "WrongViewCast", "DefaultLocale" })
public class ActivityLibBasket extends ActivityScoreboard {
	
	// Middle score column, made visible by refresh only when the possession timer preference is
	// on.
	private LinearLayout layScoreEmpty;
	
	// Typed wrapper around the base class's preferences, created in onBound and then also stored
	// in super.preferences so both levels read the same object.
	private PreferencesBasket preferences;
	// Same instance as super.scoreboard, kept with its concrete type so basketball-only setters
	// such as setParam13 and the shot timer can be called.
	private ScoreboardBasket scoreboard;
	
	// Score labels handed to the scoreboard through setParam13 and enlarged by refresh on large
	// screens.
	private TextView txtScoreA1;
	private TextView txtScoreA3;
	private TextView txtScoreB1;
	private TextView txtScoreB3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the sport identifier is already set while the base
		// onCreate runs.
		SportNum = getString(R.string.__SportBasket);
		super.onCreate(savedInstanceState);
		
		flurryLib = new FlurryLib(this, FlurryIDCode);
		
		// Both layouts must provide every id looked up below, otherwise findViewById returns null
		// and later calls on those views fail.
		if (isFree())
			setContentView(R.layout.basketfree);
		else
			setContentView(R.layout.basket);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
		
		baseLayout = findViewById(R.id.FrameLayout01);
		progressBar = findViewById(R.id.progressBar);
		
		txtPeriod = (TextView)findViewById(R.id.TextPeriod);
		txtPeriodName = (TextView)findViewById(R.id.TextPeriodoName);
		txtFoulsA = (TextView) findViewById(R.id.TextFoulsNameA);
		txtFoulsB = (TextView) findViewById(R.id.TextFoulsNameB);
		txtTimeoutA = (TextView) findViewById(R.id.TextTimeoutNameA);
		txtTimeoutB = (TextView) findViewById(R.id.TextTimeoutNameB);
		
		layScoreA = (LinearLayout)findViewById(R.id.LinearLayoutScoreScoreA);
		layScoreB = (LinearLayout)findViewById(R.id.LinearLayoutScoreScoreB);
		layNameA = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamA);
		layNameB = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamB);
		layRetroPanel = (LinearLayout)findViewById(R.id.LayRetroPanel);
		
		pulsanteMenu = (ImageView)findViewById(R.id.PallaMenu);
		layTime = (LinearLayout)findViewById(R.id.LinearLayoutScoreCronoOK);
		layPeriod = (LinearLayout) findViewById(R.id.LinearLayoutScorePeriod);
		layScreen = (LinearLayout)findViewById(R.id.LinearLayoutMenu);
		
		layFoulsA = (LinearLayout) findViewById(R.id.LinearLayoutFoulsFoulsVA);
		layFoulsB = (LinearLayout) findViewById(R.id.LinearLayoutFoulsFoulsVB);
		layTimeoutA = (LinearLayout) findViewById(R.id.LinearLayoutPenaltyTimeoutVA);
		layTimeoutB = (LinearLayout) findViewById(R.id.LinearLayoutPenaltyTimeoutVB);
		layPossession = (LinearLayout) findViewById(R.id.LinearLayoutShotShot);
		
		layScoreEmpty = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreEmpty);
		
		txtScoreA1 = (TextView)findViewById(R.id.textViewScore1A);
		txtScoreA3 = (TextView)findViewById(R.id.textViewScore3A);
		txtScoreB1 = (TextView)findViewById(R.id.textViewScore1B);
		txtScoreB3 = (TextView)findViewById(R.id.textViewScore3B);
		
		// Keeps the display awake while this layout is shown.
		layScreen.setKeepScreenOn(true);
		
		// The base class receives the same instance on the next line, so its code drives this
		// basketball scoreboard.
		scoreboard = new ScoreboardBasket(layScoreA, layScoreB, layNameA, layNameB, layRetroPanel, pulsanteMenu, this);
		super.scoreboard = scoreboard;
	}
	
	@Override
	protected void onBound() {
		super.onBound();
		
		// The null check makes later onBound calls reuse the first wrapper instead of building a
		// new one each time.
		if (preferences == null)
			preferences = new PreferencesBasket(super.preferences);
		
		super.preferences = preferences;
		
		// Every setter runs before the names, saved state and first refresh below, so those steps
		// work on a fully configured scoreboard.
		scoreboard.setParam13(txtScoreA1, txtScoreA3, txtScoreB1, txtScoreB3);
		scoreboard.setParamCifreVisibili(2);
		scoreboard.setParamProgression(2);
		scoreboard.setParamTimeout(layTimeoutA, layTimeoutB);
		scoreboard.setParamPeriod(layPeriod);
		scoreboard.setParamChrono(layTime, preferences.getActiveNumOfPeriod(), preferences.getActiveSecPerPeriod(), preferences.getActiveSecPerOvertime(), true, scoreboard);
		scoreboard.setNumOfPeriods(preferences.getActiveNumOfPeriod());
		scoreboard.setParamFouls(layFoulsA, layFoulsB, preferences.getActiveFoulsBonus());
		scoreboard.setParamShotTimer(layPossession, preferences.getActiveSecPerPossession(), 0);
		scoreboard.setParamShotTimerShort(preferences.getActiveSecPerPossessionShort());
		
		getNames();
		resumeFromKill();
		setSirene();
		updateScoreboardData();
		refresh();
	}

	@Override
	public void refresh() {
		super.refresh();
		
		// Each panel has width 1 and a weight, so the weight sets its size: with possession on,
		// the two panels take 0.4 + 0.4 = 0.8 and leave room for the visible middle column; with
		// it off the column is gone and they take 0.5 + 0.5 = 1.0.
		if (preferences.isActiveSecondsPerPossessionON()) {
			layScoreEmpty.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
			lp.weight = 0.4f;
			layScoreA.setLayoutParams(lp);
			layScoreB.setLayoutParams(lp);
		} else {
			layScoreEmpty.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
			lp.weight = 0.5f;
			layScoreA.setLayoutParams(lp);
			layScoreB.setLayoutParams(lp);
		}
		
		// Only high-resolution devices whose reported size exceeds 5 get larger fonts; the labels
		// are looked up again to fill the base fields before resizing, and the sizes are in scaled
		// pixels.
		if (device.getType() == Device.TYPEHIGHRES && device.getSize() > 5) {
			txtSquadraA = ((TextView)findViewById(R.id.TextSquadraA));
			txtSquadraB = ((TextView)findViewById(R.id.TextSquadraB));
			txtEditSquadraA = ((EditText)findViewById(R.id.EditTextSquadraA));
			txtEditSquadraB = ((EditText)findViewById(R.id.EditTextSquadraB));
			txtPeriodName = ((TextView)findViewById(R.id.TextPeriodoName));
			txtPeriod = ((TextView)findViewById(R.id.TextPeriod));
			txtFoulsA = ((TextView) findViewById(R.id.TextFoulsNameA));
			txtFoulsB = ((TextView) findViewById(R.id.TextFoulsNameB));
			txtTimeoutA = ((TextView) findViewById(R.id.TextTimeoutNameA));
			txtTimeoutB = ((TextView) findViewById(R.id.TextTimeoutNameB));
			txtShotTimer = ((TextView) findViewById(R.id.TextPossession));
			txtEditSquadraA.setTextSize(60);
			txtEditSquadraB.setTextSize(60);
			txtSquadraA.setTextSize(60);
			txtSquadraB.setTextSize(60);
			txtPeriodName.setTextSize(45);
			txtPeriod.setTextSize(45);
			txtScoreA1.setTextSize(25);
			txtScoreA3.setTextSize(25);
			txtScoreB1.setTextSize(25);
			txtScoreB3.setTextSize(25);
			txtFoulsA.setTextSize(30);
			txtFoulsB.setTextSize(30);
			txtTimeoutA.setTextSize(30);
			txtTimeoutB.setTextSize(30);
			txtShotTimer.setTextSize(30);
		}
		
		// Runs last so the scoreboard draws into the panels as resized above.
		scoreboard.refresh();
	}

	// The empty body replaces the base implementation, so this activity adds nothing to the
	// options menu.
	@Override
	public void onCreateOptMenu(Menu menu) { }
}

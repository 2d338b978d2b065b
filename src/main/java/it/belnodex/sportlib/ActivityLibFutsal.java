/*
 * Sets up the futsal scoreboard screen along the same lines as the basketball one, but without the
 * one- and three-point labels or a possession timer. onCreate chooses the free or full layout,
 * collects the panels and builds a ScoreboardFutsal that is also stored in the base class's
 * scoreboard field. onBound wraps the base preferences in a PreferencesFutsal, configures the
 * clock, periods, fouls and timeouts, restores the game and calls refresh. refresh shows or hides
 * the foul and timeout panels from the current preferences and enlarges labels on large
 * high-resolution screens.
 */
package it.belnodex.sportlib;

import android.annotation.SuppressLint;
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

@SuppressLint({ "ClickableViewAccessibility", "WrongViewCast", "DefaultLocale" })
public class ActivityLibFutsal extends ActivityScoreboard {

	// Typed view of the base preferences, built in onBound and written back into super.preferences
	// so both levels share one object.
	private PreferencesFutsal preferences;
	// Same instance as super.scoreboard, kept typed so the futsal-specific setters can be called.
	private ScoreboardFutsal scoreboard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base onCreate already sees the futsal identifier.
		SportNum = getString(R.string.__SportFutsal);
		super.onCreate(savedInstanceState);

		flurryLib = new FlurryLib(this, FlurryIDCode);

		// Both layouts must contain every id used below, or findViewById returns null and later
		// calls on those views fail.
		if (isFree())
			setContentView(R.layout.futsalfree);
		else
			setContentView(R.layout.futsal);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}

		baseLayout = findViewById(R.id.FrameLayout01);
		progressBar = findViewById(R.id.progressBar);

		txtPeriod = ((TextView)findViewById(R.id.TextPeriod));
		txtPeriodName = ((TextView)findViewById(R.id.TextPeriodoName));
		txtFoulsA = ((TextView) findViewById(R.id.TextFoulsNameA));
		txtFoulsB = ((TextView) findViewById(R.id.TextFoulsNameB));
		txtTimeoutA = ((TextView) findViewById(R.id.TextTimeoutNameA));
		txtTimeoutB = ((TextView) findViewById(R.id.TextTimeoutNameB));

		layScoreA = ((LinearLayout)findViewById(R.id.LinearLayoutScoreScoreA));
		layScoreB = ((LinearLayout)findViewById(R.id.LinearLayoutScoreScoreB));
		layNameA = ((LinearLayout)findViewById(R.id.LinearLayoutTeamTeamA));
		layNameB = ((LinearLayout)findViewById(R.id.LinearLayoutTeamTeamB));
		layRetroPanel = (LinearLayout) findViewById(R.id.LayRetroPanel);

		pulsanteMenu = (ImageView) findViewById(R.id.PallaMenu);
		// Futsal layouts keep the clock and period under the Crono ids, not the Score ids used by
		// the basketball layout.
		layTime = (LinearLayout) findViewById(R.id.LinearLayoutCronoCronoOK);
		layPeriod = (LinearLayout) findViewById(R.id.LinearLayoutCronoCronoPeriod);
		layScreen = (LinearLayout) findViewById(R.id.LinearLayoutMenu);

		layFoulsA = (LinearLayout) findViewById(R.id.LinearLayoutFoulsFoulsVA);
		layFoulsB = (LinearLayout) findViewById(R.id.LinearLayoutFoulsFoulsVB);
		layTimeoutA = (LinearLayout) findViewById(R.id.LinearLayoutPenaltyTimeoutVA);
		layTimeoutB = (LinearLayout) findViewById(R.id.LinearLayoutPenaltyTimeoutVB);

		layScreen.setKeepScreenOn(true);

		scoreboard = new ScoreboardFutsal(layScoreA, layScoreB, layNameA, layNameB, layRetroPanel, pulsanteMenu, this);
		super.scoreboard = scoreboard;
	}

	@Override
	protected void onBound() {
		super.onBound();

		// Reuses the wrapper from an earlier onBound instead of creating another.
		if (preferences == null)
			preferences = new PreferencesFutsal(super.preferences);

		super.preferences = preferences;

		// No point-label or shot-timer settings are made here; the clock, period and foul values
		// come from the active preferences at bind time.
		scoreboard.setParamCifreVisibili(2);
		scoreboard.setParamProgression(1);
		scoreboard.setParamTimeout(layTimeoutA, layTimeoutB);
		scoreboard.setParamPeriod(layPeriod);
		scoreboard.setParamChrono(layTime, preferences.getActiveNumOfPeriod(), preferences.getActiveSecPerPeriod(), preferences.getActiveSecPerOvertime(), false, scoreboard);
		scoreboard.setNumOfPeriods(preferences.getActiveNumOfPeriod());
		scoreboard.setParamFouls(layFoulsA, layFoulsB, preferences.getActiveFoulsBonus());

		// Runs after all setters so the restore and first refresh operate on a configured
		// scoreboard.
		getNames();
		resumeFromKill();
		setSirene();
		updateScoreboardData();
		refresh();
	}

	@Override
	public void refresh() {
		// Visibility is re-read on every refresh, so a changed fouls or timeout preference shows
		// up the next time refresh runs.
		if (preferences.isActiveFoulsOn())
			scoreboard.setParamFoulsShow();
		else
			scoreboard.setParamFoulsHide();

		if (preferences.isActiveTimeoutOn())
			scoreboard.setParamTimeoutShow();
		else
			scoreboard.setParamTimeoutHide();

		// Only high-resolution devices larger than 5 get bigger fonts, set in scaled pixels after
		// looking the labels up again.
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
			txtEditSquadraA.setTextSize(60);
			txtEditSquadraB.setTextSize(60);
			txtSquadraA.setTextSize(60);
			txtSquadraB.setTextSize(60);
			txtPeriodName.setTextSize(45);
			txtPeriod.setTextSize(45);
			txtFoulsA.setTextSize(30);
			txtFoulsB.setTextSize(30);
			txtTimeoutA.setTextSize(30);
			txtTimeoutB.setTextSize(30);
		}

		// Redraws last so the scoreboard reflects the visibility and font changes above.
		scoreboard.refresh();
	}
}

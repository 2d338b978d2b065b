/*
 * Adds an expulsion countdown to the base timed scoreboard and keeps it in step with the main
 * chrono. The countdown starts and stops with the chrono, and a goal in effective-time mode stops
 * it. A tap on its panel resets it. Only setParamExpulsionTimer creates penaltyTimer, so the click
 * handlers, newPeriod, GetPenaltyTime and SetPenaltyTime need it called first. The countdown's
 * remaining time is also added to the JSON score.
 */
package it.belnodex.sportlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.models.ActivityScoreboard;
import it.belnodex.models.Countdown;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreboardWaterpolo extends Scoreboard implements View.OnClickListener {
	private Countdown penaltyTimer;
	private LinearLayout layScoreA;
	private LinearLayout layScoreB;
	private LinearLayout layExpulsion;
	
	public ScoreboardWaterpolo(
			LinearLayout layScoreA , LinearLayout layScoreB ,
			LinearLayout layNameA , LinearLayout layNameB, LinearLayout layRetroPanel,
			ImageView pulsanteMenu,
			ActivityScoreboard activity
		    ) {
		super(layScoreA,layScoreB , layNameA, layNameB, layRetroPanel , pulsanteMenu, activity);
		this.layScoreA = layScoreA;
		this.layScoreB = layScoreB;
	}

	
	/**
	 * Appends the period number and the time left on the main chrono to the base summary.
	 */
	public String resultStringLong() {
		return super.resultStringLong() + "\n" +
				layScoreA.getContext().getString(R.string.PeriodoName) + " " + getPeriod() +
				" " + layScoreA.getContext().getString(R.string.ShareTimeLeft) + ": " + getChronoString() +
				"\n\n" + layScoreA.getContext().getString(R.string._Site);
	}
	
	public int getPrefsResource() {
		return R.xml.waterpoloprefs;
	}

	/**
	 * The first call creates the countdown; later calls keep it and change only its duration in
	 * seconds.
	 */
	public void setParamExpulsionTimer(LinearLayout layExpulsion, int activeSecPerExpulsion, int activeSoundEndExpulsion) {
		this.layExpulsion = layExpulsion;
		if ( penaltyTimer == null ) {
			penaltyTimer = new Countdown(layExpulsion, activeSecPerExpulsion ,activeSoundEndExpulsion, this);
		} else {
			penaltyTimer.setActiveSec(activeSecPerExpulsion);
		}
		layExpulsion.setOnClickListener(this);
	}
	
	public void setParamPenaltyHide() {
		layExpulsion.setVisibility(View.INVISIBLE);
	}
	
	public void setParamPenaltyShow() {
		layExpulsion.setVisibility(View.VISIBLE);
	}
	
	public long GetPenaltyTime() {
		return penaltyTimer.getChrono();
	}
	
	public void SetPenaltyTime( long milli ) {
		penaltyTimer.setChrono(milli);
	}

	public void SetPenaltyBuzzers(int buzzer) {
		if ( penaltyTimer!=null ) penaltyTimer.setBuzzer(buzzer);
	}

	public void onClick(View v) {
		// A tap on the expulsion panel resets both the penalty and shot timers. In effective-time
		// mode it stops the chrono. If the chrono is still active after that, both timers restart
		// from full time.
		if(v.getId() == layExpulsion.getId()) {
			penaltyTimer.reset();
			shotTimer.reset();
			if( isEffectiveTime ) {
				stopChrono();
				penaltyTimer.stopCrono();
			}
			if( chronoIsActive() ) {
				penaltyTimer.startCrono();
				shotTimer.startCrono();
			}
		} else {
			super.onClick(v);
			if(v.getId() == layChrono.getId()) {
				// the penalty timer runs only while it has time left and the main chrono is running
				if ( !(penaltyTimer.isEnded()) & chronoIsActive()) {
					penaltyTimer.startCrono();
				} else {
					penaltyTimer.stopCrono();
				}
			}
			// In effective-time mode a goal halts the penalty countdown.
			if( ((v.getId() == layScoreA.getId()) | (v.getId() == layScoreB.getId())) && isEffectiveTime) {
				penaltyTimer.stopCrono();
			}
		}
	}
	
	/**
	 * Returns what the base returns, so a consumed long press does not also toggle the clock.
	 */
	public boolean onLongClick(View v) {
		boolean consumed = super.onLongClick(v);
		// A long press on the chrono also stops the penalty countdown.
		if(v.getId() == layChrono.getId()) {
			penaltyTimer.stopCrono();
		}
		return consumed;
	}
	
	@Override
	public void newPeriod() {
		penaltyTimer.setChrono(10000000L);
		super.newPeriod();
	}

	@Override
	public void refresh() {
		// The null check covers calls made before setParamExpulsionTimer has created the
		// countdown.
		if ( penaltyTimer!=null ) penaltyTimer.refresh();
		super.refresh();
	}

	@Override
	public void endOfShot() {
		// When the main chrono runs out, the penalty countdown stops too; the base then handles
		// the end of shot.
		if( chronometer.isEnded()) {
			penaltyTimer.stopCrono();
		} else if ( shotTimer.isEnded() ) {
			if( isEffectiveTime ) {
			}
		} else if ( penaltyTimer.isEnded() ) {
			if ( isEffectiveTime ) {
			}
		}
		super.endOfShot();
	}

	public JSONObject getJSONScore(String currentUUID) {
		JSONObject jsonObject = super.getJSONScore(currentUUID);
		try {
			// The countdown is stored as its display string under "PenaltyTimer"; a JSON error is
			// only printed, and the base object is still returned.
			jsonObject.put("PenaltyTimer", penaltyTimer.getChronoString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	@Override
	public void stopChrono() {
		super.stopChrono();
		// the penalty timer stops together with the main chrono
		if ( penaltyTimer != null ) penaltyTimer.stopCrono();
	}

	@Override
	public void startChrono() {
		super.startChrono();
		// The penalty countdown starts together with the main chrono.
		if ( penaltyTimer != null ) {
			penaltyTimer.startCrono();
		}
	}
}

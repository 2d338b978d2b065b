/*
 * Runs a handball scoreboard on top of the base Scoreboard and adds four expulsion countdowns, two
 * per team, each shown in its own layout. setParamExpulsionTimer creates the countdowns and must
 * run before any method that uses them without a null check: the getters and setters, onClick,
 * onLongClick, newPeriod, endOfShot and getJSONScore. The countdowns follow the main clock.
 * startChrono and stopChrono pass the change on to them, and a tap on the clock restarts those
 * that have not ended. Tapping an expulsion box restarts that one countdown. getJSONScore and the
 * SetPenaltyTime setters carry the countdown values out and back in.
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

public class ScoreboardHandball extends Scoreboard implements View.OnClickListener {
    /**
     * Countdowns for the two expulsion slots of team A (A, A2) and team B (B, B2); they stay null
     * until setParamExpulsionTimer first runs.
     */
    private Countdown penaltyTimerA;
    private Countdown penaltyTimerA2;
    private Countdown penaltyTimerB;
    private Countdown penaltyTimerB2;

    /**
     * Layouts that display the countdowns; onClick also matches their view ids to find which
     * expulsion box was tapped.
     */
    private LinearLayout layExpulsionA, layExpulsionA2, layExpulsionB, layExpulsionB2;
    private LinearLayout layScoreA;
    private LinearLayout layScoreB;

    public ScoreboardHandball(LinearLayout layScoreA, LinearLayout layScoreB, LinearLayout layNameA, LinearLayout layNameB,
                              LinearLayout layRetroPanel, ImageView pulsanteMenu, ActivityScoreboard activity) {
        super(layScoreA, layScoreB, layNameA, layNameB, layRetroPanel, pulsanteMenu, activity);

        // Kept here so onClick can compare view ids against the score areas and resultStringLong
        // can get a Context for string resources.
        this.layScoreA = layScoreA;
        this.layScoreB = layScoreB;
    }

    @Override
    public String resultStringLong() {
        // Adds the current period and the remaining clock time to the base summary, using
        // localized strings looked up through the score layout's context.
        return super.resultStringLong() + "\n" + layScoreA.getContext().getString(R.string.PeriodoName) + " " + getPeriod() + " " + layScoreA.getContext().getString(R.string.ShareTimeLeft) + ": " + getChronoString() + "\n\n" + layScoreA.getContext().getString(R.string._Site);
    }

    @Override
    public int getPrefsResource() {
        return R.xml.handballprefs;
    }



    /**
     * The first call creates the four countdowns with the same duration and end sound and
     * registers this object as their click listener. Later calls only change the duration: the
     * stored layouts are replaced, but the existing countdowns keep their original layouts and
     * sound.
     */
    public void setParamExpulsionTimer(LinearLayout layExpulsionA, LinearLayout layExpulsionA2, LinearLayout layExpulsionB, LinearLayout layExpulsionB2, int activeSecPerExpulsion, int activeSoundEndExpulsion) {
        this.layExpulsionA = layExpulsionA;
        this.layExpulsionA2 = layExpulsionA2;
        this.layExpulsionB = layExpulsionB;
        this.layExpulsionB2 = layExpulsionB2;

        if (penaltyTimerA == null) {
            penaltyTimerA = new Countdown(layExpulsionA, activeSecPerExpulsion, activeSoundEndExpulsion, this);
            layExpulsionA.setOnClickListener(this);
            penaltyTimerA2 = new Countdown(layExpulsionA2, activeSecPerExpulsion, activeSoundEndExpulsion, this);
            layExpulsionA2.setOnClickListener(this);
            penaltyTimerB = new Countdown(layExpulsionB, activeSecPerExpulsion, activeSoundEndExpulsion, this);
            layExpulsionB.setOnClickListener(this);
            penaltyTimerB2 = new Countdown(layExpulsionB2, activeSecPerExpulsion, activeSoundEndExpulsion, this);
            layExpulsionB2.setOnClickListener(this);
        } else {
            penaltyTimerA.setActiveSec(activeSecPerExpulsion);
            penaltyTimerA2.setActiveSec(activeSecPerExpulsion);
            penaltyTimerB.setActiveSec(activeSecPerExpulsion);
            penaltyTimerB2.setActiveSec(activeSecPerExpulsion);
        }
    }

    /**
     * Depends on setParamExpulsionTimer having stored the layouts; before that the fields are
     * null.
     */
    public void setParamPenaltyHide() {
        layExpulsionA.setVisibility(View.INVISIBLE);
        layExpulsionA2.setVisibility(View.INVISIBLE);
        layExpulsionB.setVisibility(View.INVISIBLE);
        layExpulsionB2.setVisibility(View.INVISIBLE);
    }

    public void setParamPenaltyShow() {
        layExpulsionA.setVisibility(View.VISIBLE);
        layExpulsionA2.setVisibility(View.VISIBLE);
        layExpulsionB.setVisibility(View.VISIBLE);
        layExpulsionB2.setVisibility(View.VISIBLE);
    }

    /**
     * These getters and the setters below read and write the countdown values directly, for saving
     * and restoring state, and need the timers to exist.
     */
    public long GetPenaltyTimeA() {
        return penaltyTimerA.getChrono();
    }

    public long GetPenaltyTimeA2() {
        return penaltyTimerA2.getChrono();
    }

    public long GetPenaltyTimeB() {
        return penaltyTimerB.getChrono();
    }

    public long GetPenaltyTimeB2() {
        return penaltyTimerB2.getChrono();
    }

    public void SetPenaltyTimeA(long time) {
        penaltyTimerA.setChrono(time);
    }

    public void SetPenaltyTimeA2(long time) {
        penaltyTimerA2.setChrono(time);
    }

    public void SetPenaltyTimeB(long time) {
        penaltyTimerB.setChrono(time);
    }

    public void SetPenaltyTimeB2(long time) {
        penaltyTimerB2.setChrono(time);
    }

    /**
     * Null-checked so it can run before the timers exist; in that case the buzzer value is not
     * kept, and timers created later take the sound passed to setParamExpulsionTimer.
     */
    public void SetPenaltyBuzzers(int buzzer) {
        if (penaltyTimerA != null)
            penaltyTimerA.setBuzzer(buzzer);
        if (penaltyTimerA2 != null)
            penaltyTimerA2.setBuzzer(buzzer);
        if (penaltyTimerB != null)
            penaltyTimerB.setBuzzer(buzzer);
        if (penaltyTimerB2 != null)
            penaltyTimerB2.setBuzzer(buzzer);
    }

    @Override
    public void onClick(View v) {
        // A tap on an expulsion box restarts that countdown from its full duration. In
        // effective-time mode the main clock stops, and the stopChrono override also stops every
        // countdown. The tapped one starts only if the main clock is still running. The return
        // keeps the base onClick from seeing the tap.
        if (v.getId() == layExpulsionA.getId()) {
            penaltyTimerA.reset();
            if (isEffectiveTime)
                stopChrono();
            if (chronoIsActive())
                penaltyTimerA.startCrono();
            return;
        }
        if (v.getId() == layExpulsionA2.getId()) {
            penaltyTimerA2.reset();
            if (isEffectiveTime)
                stopChrono();
            if (chronoIsActive())
                penaltyTimerA2.startCrono();
            return;
        }
        if (v.getId() == layExpulsionB.getId()) {
            penaltyTimerB.reset();
            if (isEffectiveTime)
                stopChrono();
            if (chronoIsActive())
                penaltyTimerB.startCrono();
            return;
        }
        if (v.getId() == layExpulsionB2.getId()) {
            penaltyTimerB2.reset();
            if (isEffectiveTime)
                stopChrono();
            if (chronoIsActive())
                penaltyTimerB2.startCrono();
            return;
        }
        // The base handles every other view first, so the checks below see the clock state after
        // any toggle the base made.
        super.onClick(v);



        // If the clock is now running, only countdowns that have not ended are started again, so
        // finished expulsions stay finished; otherwise all four are paused.
        if (v.getId() == layChrono.getId()) {
            if (chronoIsActive()) {
                if (!penaltyTimerA.isEnded())
                    penaltyTimerA.startCrono();
                if (!penaltyTimerA2.isEnded())
                    penaltyTimerA2.startCrono();
                if (!penaltyTimerB.isEnded())
                    penaltyTimerB.startCrono();
                if (!penaltyTimerB2.isEnded())
                    penaltyTimerB2.startCrono();
            } else {
                penaltyTimerA.stopCrono();
                penaltyTimerA2.stopCrono();
                penaltyTimerB.stopCrono();
                penaltyTimerB2.stopCrono();
            }
        }
        // Both sides are plain id comparisons, so the non-short-circuit | gives the same result as
        // ||. A score tap in effective-time mode pauses all countdowns.
        if ((v.getId() == layScoreA.getId()) | (v.getId() == layScoreB.getId()))
            if (isEffectiveTime) {
                penaltyTimerA.stopCrono();
                penaltyTimerA2.stopCrono();
                penaltyTimerB.stopCrono();
                penaltyTimerB2.stopCrono();
            }
    }

    /**
     * Returns what the base returns, so a consumed long press does not also toggle the clock.
     */
    @Override
    public boolean onLongClick(View v) {
        // The base handles the long press first; a long press on the clock then pauses all four
        // countdowns.
        boolean consumed = super.onLongClick(v);

        if (v.getId() == layChrono.getId()) {
            penaltyTimerA.stopCrono();
            penaltyTimerA2.stopCrono();
            penaltyTimerB.stopCrono();
            penaltyTimerB2.stopCrono();
        }
        return consumed;
    }

    @Override
    public void newGame() {
        // Only delegates; the countdowns are not reset here.
        super.newGame();
    }

    @Override
    public void newPeriod() {
        // All four countdowns get the same value, 1000 * 10000 = 10,000,000 ms in int arithmetic
        // with no overflow, before the base starts the new period.
        penaltyTimerA.setChrono(1000 * 10000);
        penaltyTimerA2.setChrono(1000 * 10000);
        penaltyTimerB.setChrono(1000 * 10000);
        penaltyTimerB2.setChrono(1000 * 10000);
        super.newPeriod();
    }

    @Override
    public void refresh() {
        // The null checks allow refresh to run before setParamExpulsionTimer has created the
        // timers.
        if (penaltyTimerA != null)
            penaltyTimerA.refresh();
        if (penaltyTimerA2 != null)
            penaltyTimerA2.refresh();
        if (penaltyTimerB != null)
            penaltyTimerB.refresh();
        if (penaltyTimerB2 != null)
            penaltyTimerB2.refresh();
        super.refresh();
    }

    @Override
    public void endOfShot() {
        // Once the main chronometer has ended, the countdowns are paused before the base handles
        // the end of shot.
        if (chronometer.isEnded()) {
            penaltyTimerA.stopCrono();
            penaltyTimerA2.stopCrono();
            penaltyTimerB.stopCrono();
            penaltyTimerB2.stopCrono();
        }
        super.endOfShot();
    }

    @Override
    public JSONObject getJSONScore(String currentUUID) {
        // Adds the four countdown values to the base JSON; a JSONException is only printed, and
        // the object is returned with whatever was already put in it.
        JSONObject jsonObject = super.getJSONScore(currentUUID);
        try {
            jsonObject.put("PenaltyTimerA", penaltyTimerA.getChrono());
            jsonObject.put("PenaltyTimerA2", penaltyTimerA2.getChrono());
            jsonObject.put("PenaltyTimerB", penaltyTimerB.getChrono());
            jsonObject.put("PenaltyTimerB2", penaltyTimerB2.getChrono());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void stopChrono() {
        // The base clock stops first, then each countdown that exists.
        super.stopChrono();
        if (penaltyTimerA != null)
            penaltyTimerA.stopCrono();
        if (penaltyTimerA2 != null)
            penaltyTimerA2.stopCrono();
        if (penaltyTimerB != null)
            penaltyTimerB.stopCrono();
        if (penaltyTimerB2 != null)
            penaltyTimerB2.stopCrono();
    }

    @Override
    public void startChrono() {
        // Unlike the clock-tap path in onClick, this starts all four countdowns with no isEnded
        // check.
        super.startChrono();
        if (penaltyTimerA != null)
            penaltyTimerA.startCrono();
        if (penaltyTimerA2 != null)
            penaltyTimerA2.startCrono();
        if (penaltyTimerB != null)
            penaltyTimerB.startCrono();
        if (penaltyTimerB2 != null)
            penaltyTimerB2.startCrono();
    }
}

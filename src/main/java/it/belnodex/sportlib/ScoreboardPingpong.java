/*
 * Runs a table tennis scoreboard on ScoreboardTable, which keeps the per-set scores, and adds a
 * forward-counting expedite timer. setParamExpediteTime creates the timer and must run before
 * newPeriod, the expedite getter and setter, or a score tap. The endset flag connects newPeriod
 * and onClick. A new set zeroes the timer and sets the flag. The next score tap stops the timer
 * and clears the flag, and later score taps start it. resultStringLong builds the sets-won summary
 * from the score table and the current points.
 */
package it.belnodex.sportlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.models.ActivityScoreboard;
import it.belnodex.models.Chronometer;
import it.belnodex.models.ChronometerForward;
import it.belnodex.models.ScoreboardTable;
import it.belnodex.puntibasket.R;

public class ScoreboardPingpong extends ScoreboardTable implements View.OnClickListener {
    /**
     * Stays null until setParamExpediteTime first runs.
     */
    private ChronometerForward expediteTimer;

    public ScoreboardPingpong(LinearLayout layScoreA, LinearLayout layScoreB, LinearLayout layNameA, LinearLayout layNameB, LinearLayout layTable,
                              LinearLayout layRetroPanel, ImageView pulsanteMenu, ActivityScoreboard activity) {
        super(layScoreA, layScoreB, layNameA, layNameB, layTable, layRetroPanel, pulsanteMenu, activity);

        // These fields are not declared in this class, so these assignments set the inherited
        // ones.
        this.layScoreA = layScoreA;
        this.layScoreB = layScoreB;
        this.layTable = layTable;
    }

    @Override
    public String resultStringLong() {
        int xSet;
        int punteggioA = 0, punteggioB = 0;
        String Msg;
        // Counts sets won over the completed sets 1 to period-1, using getTable(team, index); a
        // tied set counts for B.
        for (xSet = 1; xSet < getPeriod(); xSet++)
            if (getTable(0, xSet - 1) > getTable(1, xSet - 1))
                punteggioA++;
            else
                punteggioB++;
        // The current set counts once a side has reached the points limit with a lead of at least two
        if (((getPuntiA() >= maxPoints()) | (getPuntiB() >= maxPoints())) & ((getPuntiA() - getPuntiB() > 1) | (getPuntiB() - getPuntiA() > 1))) {
            if (getPuntiA() > getPuntiB())
                punteggioA++;
            else
                punteggioB++;
        }
        // Example with a points limit of 11, period 3, sets 11-7 and 9-11, and current points 5-3:
        // both teams have won one set, so this gives "A - B: 1 - 1".
        Msg = getNameA() + " - " + getNameB() + ": " + punteggioA + " - " + punteggioB;
        // The parenthesis opens only if there is at least one set to list. Because & binds tighter
        // than ||, this reads as period > 1 OR the current set is finished.
        if ((getPeriod() > 1) || ((getPuntiA() >= maxPoints()) | (getPuntiB() >= maxPoints())) & ((getPuntiA() - getPuntiB() > 1) | (getPuntiB() - getPuntiA() > 1)))
            Msg = Msg + " (";
        // Lists the completed sets separated by commas; for the example this gives " (11-7, 9-11".
        for (xSet = 1; xSet < getPeriod(); xSet++) {
            Msg = Msg + getTable(0, xSet - 1) + "-" + getTable(1, xSet - 1);
            if (xSet < getPeriod() - 1)
                Msg = Msg + ", ";
        }
        // A finished current set is listed as well, after a comma if earlier sets precede it.
        if (((getPuntiA() >= maxPoints()) | (getPuntiB() >= maxPoints())) & ((getPuntiA() - getPuntiB() > 1) | (getPuntiB() - getPuntiA() > 1))) {
            if (getPeriod() > 1)
                Msg = Msg + ", ";
            Msg = Msg + getPuntiA() + "-" + getPuntiB();
        }
        if ((getPeriod() > 1) || ((getPuntiA() >= maxPoints()) | (getPuntiB() >= maxPoints())) & ((getPuntiA() - getPuntiB() > 1) | (getPuntiB() - getPuntiA() > 1)))
            Msg = Msg + ")";
        // The current-set line appears only when points have been scored and the set is not yet
        // won. In the example it adds the set 3 line with 5 - 3.
        if ((getPuntiA() + getPuntiB() != 0) & !(((getPuntiA() >= maxPoints()) | (getPuntiB() >= maxPoints())) & ((getPuntiA() - getPuntiB() > 1) | (getPuntiB() - getPuntiA() > 1))))
            Msg = Msg + "\n" + layScoreA.getContext().getString(R.string.SetName) + " " + getPeriod() + " " + layScoreA.getContext().getString(R.string.CurrentScore) + ": " + getPuntiA() + " - " + getPuntiB();
        return Msg + "\n\n" + layScoreA.getContext().getString(R.string._Site);
    }

    @Override
    public int getPrefsResource() {
        return R.xml.pingpongprefs;
    }

    public void setParamExpediteTime(LinearLayout layExpedite, int activeSecPerExpedite) {
        // The first call creates the forward chronometer; later calls only change its active
        // seconds and ignore the layout.
        if (expediteTimer == null)
            expediteTimer = new ChronometerForward(layExpedite, activeSecPerExpedite, 0, this);
        else
            expediteTimer.setActiveSec(activeSecPerExpedite);
    }

    public long getExpediteTime() {
        return expediteTimer.getChrono();
    }

    public void setExpediteTime(long time) {
        expediteTimer.setChrono(time);
    }

    @Override
    public void newPeriod() {
        // The flag makes the next score tap stop the timer instead of starting it, and the timer
        // goes back to zero for the new set.
        endset = true;
        expediteTimer.setChrono(0);
        super.newPeriod();
    }

    @Override
    public void refresh() {
        if (expediteTimer != null)
            expediteTimer.refresh();

        super.refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The else belongs to the inner if. A score tap right after a new set stops the timer and
        // clears the flag, and every later score tap starts it.
        if (((v.getId() == layScoreA.getId()) | (v.getId() == layScoreB.getId())))
            if (this.endset) {
                expediteTimer.stopCrono();
                this.endset = false;
            }
            else
                expediteTimer.startCrono();
    }

    @Override
    public void onChronoManualChange(Chronometer chronometer, long resultChronoInMillis, long originaChronoInMillis) {
        // Any manual chronometer edit reported here sets the expedite timer to the new value,
        // whichever chronometer sent it; the original value is not used.
        setExpediteTime(resultChronoInMillis);
    }
}

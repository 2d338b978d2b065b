/*
 * Keeps the same kind of saved match state and settings as the basketball preferences, but every
 * key carries a Futsal prefix, so neither sport overwrites the other's values in the shared store.
 * Saved scores, clock, period, fouls and timeouts come back through matching getter and setter
 * keys. Duration settings are stored as minute strings and returned in seconds.
 */
package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

public class PreferencesFutsal extends PreferencesManager {

    public PreferencesFutsal(PreferencesManager otherManager) {
        super(otherManager);
    }

    public int getKilledScoreA() {
        return this.getInt("killedFutsalScoreA", 0);
    }

    public void setKilledScoreA(int killedScoreA) {
        this.putInt("killedFutsalScoreA", killedScoreA);
    }

    public int getKilledScoreB() {
        return this.getInt("killedFutsalScoreB", 0);
    }

    public void setKilledScoreB(int killedScoreB) {
        this.putInt("killedFutsalScoreB", killedScoreB);
    }

    public long getKilledTimer() {
        // The clock is kept as a long, unlike the int counters; its getter and setter share one
        // key.
        return this.getLong("killedFutsalTime", 0);
    }

    public void setKilledTimer(long killedTimer) {
        this.putLong("killedFutsalTime", killedTimer);
    }

    public int getKilledPeriod() {
        // Falls back to period 1 when no match state was saved.
        return this.getInt("killedFutsalPeriod", 1);
    }

    public void setKilledPeriod(int killedPeriod) {
        this.putInt("killedFutsalPeriod", killedPeriod);
    }

    public int getKilledFoulsA() {
        return this.getInt("killedFutsalFoulsA", 0);
    }

    public void setKilledFoulsA(int killedFoulsA) {
        this.putInt("killedFutsalFoulsA", killedFoulsA);
    }

    public int getKilledFoulsB() {
        return this.getInt("killedFutsalFoulsB", 0);
    }

    public void setKilledFoulsB(int killedFoulsB) {
        this.putInt("killedFutsalFoulsB", killedFoulsB);
    }

    public int getKilledTimeoutA() {
        return this.getInt("killedFutsalTimeoutA", 0);
    }

    public void setKilledTimeoutA(int killedTimeoutA) {
        this.putInt("killedFutsalTimeoutA", killedTimeoutA);
    }

    public int getKilledTimeoutB() {
        return this.getInt("killedFutsalTimeoutB", 0);
    }

    public void setKilledTimeoutB(int killedTimeoutB) {
        this.putInt("killedFutsalTimeoutB", killedTimeoutB);
    }

    public int getActiveSecPerPeriod() {
        // Minutes times 60: for example, a stored 20 returns 1200 seconds.
        return 60 * this.getValue("prefFutsalMinutesPerPeriod", context.getString(R.string._StdFutsalMinPerPeriod));
    }

    /**
     * Takes minutes, not seconds, and saves them as a string in the form the getter reads and
     * scales.
     */
    public void setActiveSecPerPeriod(int minutesPerPeriod) {
        this.putString("prefFutsalMinutesPerPeriod", String.valueOf(minutesPerPeriod));
    }

    public int getActiveNumOfPeriod() {
        return this.getValue("prefFutsalNumberOfPeriod", context.getString(R.string._StdFutsalNumOfPeriod));
    }

    public int getActiveSecPerOvertime() {
        // The key is futsal-specific, but the fallback is the overtime resource also used for
        // basketball.
        return 60 * this.getValue("prefFutsalMinutesPerOvertime", context.getString(R.string._StdMinPerOvertime));
    }

    public void setActiveSecPerOvertime(int minutesPerOvertime) {
        this.putString("prefFutsalMinutesPerOvertime", String.valueOf(minutesPerOvertime));
    }

    public boolean isActiveFoulsOn() {
        // Fouls and timeouts count as enabled until the user turns them off.
        return this.getBoolean("prefFutsalFoulsON", true);
    }

    public int getActiveFoulsBonus() {
        return this.getValue("prefFutsalFoulsBonus", context.getString(R.string._StdFutsalFoulsBonus));
    }

    public boolean isActiveTimeoutOn() {
        return this.getBoolean("prefFutsalTimeoutON", true);
    }
}

/*
 * Stores basketball settings and saved match state in the preference store of the manager passed
 * to the constructor. The "killed" getters and setters pair up on fixed keys so an interrupted
 * match can be restored: scores, clock, period, fouls, timeouts and possession seconds. The
 * "active" getters read user settings, with defaults taken from string resources. Durations kept
 * in minutes are turned into seconds by multiplying by 60.
 */
package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

public class PreferencesBasket extends PreferencesManager {

    public PreferencesBasket(PreferencesManager otherManager) {
        super(otherManager);
    }

    public int getKilledScoreA() {
        return this.getInt("killedBasketScoreA", 0);
    }

    public void setKilledScoreA(int killedScoreA) {
        this.putInt("killedBasketScoreA", killedScoreA);
    }

    public int getKilledScoreB() {
        return this.getInt("killedBasketScoreB", 0);
    }

    public void setKilledScoreB(int killedScoreB) {
        this.putInt("killedBasketScoreB", killedScoreB);
    }

    /**
     * The clock and possession values are stored as long and the others as int. Each getter must
     * use exactly the key its setter writes, or restored values fall back to defaults.
     */
    public long getKilledTimer() {
        return this.getLong("killedBasketTime", 0);
    }

    public void setKilledTimer(long killedTimer) {
        this.putLong("killedBasketTime", killedTimer);
    }

    public int getKilledPeriod() {
        // Defaults to period 1 rather than 0 when nothing was saved, so a fresh match starts in
        // the first period.
        return this.getInt("killedBasketPeriod", 1);
    }

    public void setKilledPeriod(int killedPeriod) {
        this.putInt("killedBasketPeriod", killedPeriod);
    }

    public int getKilledFoulsA() {
        return this.getInt("killedBasketFoulsA", 0);
    }

    public void setKilledFoulsA(int killedFoulsA) {
        this.putInt("killedBasketFoulsA", killedFoulsA);
    }

    public int getKilledFoulsB() {
        return this.getInt("killedBasketFoulsB", 0);
    }

    public void setKilledFoulsB(int killedFoulsB) {
        this.putInt("killedBasketFoulsB", killedFoulsB);
    }

    public int getKilledTimeoutA() {
        return this.getInt("killedBasketTimeoutA", 0);
    }

    public void setKilledTimeoutA(int killedTimeoutA) {
        this.putInt("killedBasketTimeoutA", killedTimeoutA);
    }

    public int getKilledTimeoutB() {
        return this.getInt("killedBasketTimeoutB", 0);
    }

    public void setKilledTimeoutB(int killedTimeoutB) {
        this.putInt("killedBasketTimeoutB", killedTimeoutB);
    }

    public long getKilledSecPerPossession() {
        return this.getLong("killedBasketSecPossession", 0);
    }

    public void setKilledSecPerPossession(long killedSecPerPossession) {
        this.putLong("killedBasketSecPossession", killedSecPerPossession);
    }

    public int getActiveSecPerPeriod() {
        // The setting is kept as minutes; for example, a stored 10 yields 600 seconds.
        return 60 * this.getValue("prefMinutesPerPeriod", context.getString(R.string._StdMinPerPeriod));
    }

    /**
     * Despite the name, the argument is in minutes and is saved as a string, the same form the
     * getter reads back and scales.
     */
    public void setActiveSecPerPeriod(int minutesPerPeriod) {
        this.putString("prefMinutesPerPeriod", String.valueOf(minutesPerPeriod));
    }

    public int getActiveNumOfPeriod() {
    	// Unlike the duration getters, this count is returned as read, with no scaling.
    	return this.getValue("prefNumberOfPeriod", context.getString(R.string._StdNumOfPeriod));
    }

    public int getActiveSecPerOvertime() {
        return 60 * this.getValue("prefMinutesPerOvertime", context.getString(R.string._StdMinPerOvertime));
    }

    public void setActiveSecPerOvertime(int minutesPerOvertime) {
        this.putString("prefMinutesPerOvertime", String.valueOf(minutesPerOvertime));
    }

    public boolean isActiveFoulsOn() {
        // Fouls, timeouts and the possession clock count as enabled until the user switches them
        // off.
        return this.getBoolean("prefFoulsON", true);
    }

    public int getActiveFoulsBonus() {
        return this.getValue("prefBasketFoulsBonus", context.getString(R.string._StdBasketFoulsBonus));
    }

    public boolean isActiveTimeoutOn() {
        return this.getBoolean("prefTimeoutON", true);
    }

    public boolean isActiveSecondsPerPossessionON() {
        return this.getBoolean("prefBasketSecondsPerPossessionON", true);
    }

    public int getActiveSecPerPossession() {
        return this.getValue("prefBasketSecondsPerPossession", context.getString(R.string._StdBasketSecPerPossession));
    }

    /**
     * Uses its own key and default, separate from the full possession length; both are returned
     * unconverted.
     */
    public int getActiveSecPerPossessionShort() {
        return this.getValue("prefBasketSecondsPerPossessionShort", context.getString(R.string._StdBasketSecPerPossessionShort));
    }
}

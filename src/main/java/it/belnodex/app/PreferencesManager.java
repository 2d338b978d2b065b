/*
 * Wraps the default SharedPreferences with typed getters and setters, plus per-sport variants that
 * append a sport name from the SportList array to the key. An instance built with the no-argument
 * constructor needs readFromDevice first, because that call sets the context, prefs and the single
 * editor that every put uses. Each put applies at once, while writeToDevice also stores the
 * current sport and commits. Named settings such as the account, game UUID and team names sit
 * under fixed keys, many of them suffixed with the sport name.
 */
package it.belnodex.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import it.belnodex.models.PersonPFP;
import it.belnodex.puntibasket.R;

public class PreferencesManager {
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor prefsEditor;
    protected String currentSport;
    protected Context context;

    /**
     * Copies references: both instances read and write the same preferences through one editor.
     * currentSport is copied, so a later setCurrentSport on one does not change the other.
     */
    public PreferencesManager(PreferencesManager preferences) {
        this.prefs = preferences.prefs;
        this.prefsEditor = preferences.prefsEditor;
        this.currentSport = preferences.currentSport;
        this.context = preferences.context;
    }

    public PreferencesManager() {
    }

    /**
     * The sport number falls back to the __SportNum resource. The block below moves team names
     * kept under the plain keys killedNameA and killedNameB into the current sport's keys, then
     * resets the plain keys to their defaults, so later calls skip it until a plain name changes
     * again. Example: plain killedNameA holds "Eagles" and killedNameB holds the default; both
     * values are copied under the current sport, and both plain keys return to their defaults.
     */
    @SuppressLint("CommitPrefEdits")
    public void readFromDevice(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        setCurrentSport(prefs.getString("LAST_SPORT_NUM", context.getResources().getString(R.string.__SportNum)));
        // True when at least one plain name differs from its resource default; the single &
        // evaluates both comparisons.
        if (!((context.getString(R.string.NomeSquadraA).contentEquals(getString("killedNameA", context.getString(R.string.NomeSquadraA))))
                & context.getString(R.string.NomeSquadraB).contentEquals(getString("killedNameB", context.getString(R.string.NomeSquadraB))))) {
            setKilledNameA(getCurrentSportNum(), getString("killedNameA", context.getString(R.string.NomeSquadraA)));
            setKilledNameB(getCurrentSportNum(), getString("killedNameB", context.getString(R.string.NomeSquadraB)));
            putString("killedNameA", context.getString(R.string.NomeSquadraA));
            putString("killedNameB", context.getString(R.string.NomeSquadraB));
            writeToDevice();
        }
    }

    /**
     * commit writes synchronously, unlike the apply in each put. LAST_SPORT needs the current
     * number to be a valid SportList index.
     */
    public void writeToDevice() {
        putString("LAST_SPORT", getSportName(context, getCurrentSportNum()));
        putString("LAST_SPORT_NUM", getCurrentSport());
        prefsEditor.commit();
    }

    public String getCurrentSport() {
        return currentSport;
    }

    public void setCurrentSport(String currentSport) {
        this.currentSport = currentSport;
    }

    /**
     * A null or non-numeric stored string throws NumberFormatException.
     */
    public int getCurrentSportNum() {
        return Integer.parseInt(getCurrentSport());
    }

    /**
     * A number outside SportList throws ArrayIndexOutOfBoundsException.
     */
    public String getCurrentSportName() {
        return context.getResources().getStringArray(R.array.SportList)[getCurrentSportNum()];
    }

    /**
     * This name is the suffix of every per-sport key, so saved per-sport values stay reachable
     * only while SportList keeps the same entry at that index.
     */
    public static String getSportName(Context context, int sport) {
        return context.getResources().getStringArray(R.array.SportList)[sport];
    }

    /**
     * Uses the same index as getSportName, applied to the parallel SportSlug array.
     */
    public static String getSportSlug(Context context, int sport) {
        return context.getResources().getStringArray(R.array.SportSlug)[sport];
    }

    /**
     * Reads an int stored as a string: "" gives 0, "12" gives 12, and non-numeric text throws
     * NumberFormatException. An absent key with a null default makes stemp null, and isEmpty then
     * throws.
     */
    public Integer getValue(String key, String defaultValue) {
        String stemp = prefs.getString(key, defaultValue);
        if (stemp.isEmpty()) {
            stemp = "0";
        }
        return Integer.valueOf(stemp);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Every put stages the value on the one shared editor and applies it at once: to memory
     * immediately and to disk in the background.
     */
    public void putString(String key, String value) {
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    public void putInt(String key, int value) {
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    public void putBoolean(String key, Boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    public void putLong(String key, long value) {
        prefsEditor.putLong(key, value);
        prefsEditor.apply();
    }

    /**
     * Per-sport keys join the key and the sport name with no separator, so "killedCategory" with
     * name S becomes "killedCategoryS".
     */
    public String getString(String key, String sport, String defaultValue) {
        return getString(key + sport, defaultValue);
    }

    public int getInt(String key, String sport, int defaultValue) {
        return getInt(key + sport, defaultValue);
    }

    public boolean getBoolean(String key, String sport, Boolean defaultValue) {
        return getBoolean(key + sport, defaultValue);
    }

    public long getLong(String key, String sport, long defaultValue) {
        return getLong(key + sport, defaultValue);
    }

    public void putString(String key, String sport, String value) {
        putString(key + sport, value);
    }

    public void putInt(String key, String sport, int value) {
        putInt(key + sport, value);
    }

    public void putBoolean(String key, String sport, Boolean value) {
        putBoolean(key + sport, value);
    }

    public void putLong(String key, String sport, long value) {
        putLong(key + sport, value);
    }

    /**
     * The sound switches default to on when never saved.
     */
    public Boolean isActiveSoundEndOfPeriod() {
        return getBoolean("prefSoundEndOfPeriod", true);
    }

    public Boolean isActiveSoundEndPossession() {
        return getBoolean("prefSoundEndPossession", true);
    }

    public boolean isActiveSoundEndExpulsion() {
        return getBoolean("prefSoundEndExpulsion", true);
    }

    public int getActiveNumOfPeriod() {
        return 0;
    }

    public boolean isActiveTimeoutOn() {
        return true;
    }

    public boolean isActiveFoulsOn() {
        return true;
    }

    public boolean isActiveSecondsPerPossessionON() {
        return true;
    }

    public int getActiveSecPerPeriod() {
        return 0;
    }

    public void setActiveSecPerPeriod(int newValue) {

    }

    public void setActiveSecPerOvertime(int newValue) {

    }

    public int getKilledScoreA() {
        return 0;
    }

    public void setKilledScoreA(int newValue) {
    }

    public int getKilledScoreB() {
        return 0;
    }

    public void setKilledScoreB(int newValue) {
    }

    public int getKilledFoulsA() {
        return 0;
    }

    public void setKilledFoulsA(int newValue) {
    }

    public int getKilledFoulsB() {
        return 0;
    }

    public void setKilledFoulsB(int newValue) {
    }

    public int getKilledTimeoutA() {
        return 0;
    }

    public void setKilledTimeoutA(int newValue) {
    }

    public int getKilledTimeoutB() {
        return 0;
    }

    public void setKilledTimeoutB(int newValue) {
    }

    public long getKilledTimer() {
        return 0;
    }

    public void setKilledTimer(long newValue) {
    }

    public int getKilledPeriod() {
        return 0;
    }

    public void setKilledPeriod(int newValue) {
    }

    public long getKilledSecPerPossession() {
        return 0;
    }

    public void setKilledSecPerPossession(long newValue) {
    }

    public int getMaxNumOfSets() {
        return 0;
    }

    public int getKilledTable(String key) {
        return 0;
    }

    public void setKilledTable(String key, int table) {
    }

    public String getKilledServiceGame() {
        return null;
    }

    public void setKilledServiceGame(String service) {
    }

    /**
     * Per-sport PFP settings first turn the sport number into its SportList name, so they need a
     * valid index and a context set by readFromDevice.
     */
    public boolean isPFP_IsPublishedOnPFP(int sport) {
        return getBoolean("killedIsPublishedOnPFP", getSportName(context, sport), false);
    }

    public void setPFP_IsPublishedOnPFP(int sport, boolean newValue) {
        putBoolean("killedIsPublishedOnPFP", getSportName(context, sport), newValue);
    }

    public String getPFP_GameUUID(int sport) {
        return getString("UUIDMatch", getSportName(context, sport), "");
    }

    public void setPFP_GameUUID(int sport, String newValue) {
        putString("UUIDMatch", getSportName(context, sport), newValue);
    }

    /**
     * An unset value reads as official (true), whereas the published flag above defaults to false.
     */
    public Boolean isPFP_Official(int sport) {
        return getBoolean("killedIsOfficial", getSportName(context, sport), true);
    }

    public void setPFP_Official(int sport, Boolean newValue) {
        putBoolean("killedIsOfficial", getSportName(context, sport), newValue);
    }

    public String getPFP_Category(int sport) {
        return getString("killedCategory", getSportName(context, sport), "");
    }

    public void setPFP_Category(int sport, String newValue) {
        putString("killedCategory", getSportName(context, sport), newValue);
    }

    public String getPFP_CompetitionName(int sport) {
        return getString("killedCompetitionName", getSportName(context, sport), "");
    }

    public void setPFP_CompetitionName(int sport, String newValue) {
        putString("killedCompetitionName", getSportName(context, sport), newValue);
    }

    public String getPFP_Phase(int sport) {
        return getString("killedPhase", getSportName(context, sport), "");
    }

    public void setPFP_Phase(int sport, String newValue) {
        putString("killedPhase", getSportName(context, sport), newValue);
    }

    public Boolean isCookiesToBeAccepted() {
        return getBoolean("cookiesToBeAccepted", true);
    }

    public void setCookiesToBeAccepted(Boolean newValue) {
        putBoolean("cookiesToBeAccepted", newValue);
    }

    /**
     * Reads true until setFirstTime stores false.
     */
    public Boolean isFirstTime() {
        return getBoolean("PRIMO_AVVIO", true);
    }

    public void setFirstTime(Boolean newValue) {
        putBoolean("PRIMO_AVVIO", newValue);
    }

    /**
     * Each ver value gets its own key, defaulting to "NO".
     */
    public String getPrefNews(String ver) {
        return getString("prefNews" + ver, "NO");
    }

    public void setPrefNews(String ver, String newValue) {
        putString("prefNews" + ver, newValue);
    }

    /**
     * Defaults to the same NomeSquadraA resource that readFromDevice restores on the plain key.
     */
    public String getKilledNameA(int sport) {
        return getString("killedNameA", getSportName(context, sport), context.getString(R.string.NomeSquadraA));
    }

    public void setKilledNameA(int sport, String newValue) {
        putString("killedNameA", getSportName(context, sport), newValue);
    }

    public String getKilledNameB(int sport) {
        return getString("killedNameB", getSportName(context, sport), context.getString(R.string.NomeSquadraB));
    }

    public void setKilledNameB(int sport, String newValue) {
        putString("killedNameB", getSportName(context, sport), newValue);
    }

    /**
     * Gson gives null for a null string, so this returns null when no account is saved. Each call
     * builds a fresh object, and changes to it persist only through setCurrentAccount.
     */
    public PersonPFP getCurrentAccount() {
        return new Gson().fromJson(getString("killedAccount", null), PersonPFP.class);
    }

    public void setCurrentAccount(PersonPFP currentAccount) {
        putString("killedAccount", new Gson().toJson(currentAccount));
    }

    /**
     * Returns 0 when never set.
     */
    public long getStartPublishing() {
        return getLong("startPublishingAt", 0);
    }

    public void setStartPublishing(long startPublishing) {
        putLong("startPublishingAt", startPublishing);
    }
}

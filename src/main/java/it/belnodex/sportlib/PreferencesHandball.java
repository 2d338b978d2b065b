package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

/**
 * Handball preferences and the match state saved for resuming. Settings keys start with
 * "prefHandball" and saved-state keys with "killedHandball", so they stay apart from the other
 * sport classes in this package.
 */
public class PreferencesHandball  extends PreferencesManager {

	

	
	/**
	 * Builds on an existing PreferencesManager by handing it to the superclass constructor.
	 */
	public PreferencesHandball(PreferencesManager mP) {
		super(mP);

	}
	// ASTRATTI 
	/**
	 * Punteggio iniziale - Score
	 * @return punteggio iniziale
	 */
	@Override
	public  int getKilledScoreA() { return getInt("killedHandballScoreA", 0); }
	/**
	 * Scores are stored with no range check. Each score reads back as 0 until something has been
	 * saved.
	 */
	@Override
	public  void setKilledScoreA(int newScoreA) { putInt("killedHandballScoreA",newScoreA); }
	
	/**
	 * Punteggio iniziale - Score
	 * @return punteggio iniziale
	 */
	@Override
	public  int getKilledScoreB() { return getInt("killedHandballScoreB", 0); }
	@Override
	public  void setKilledScoreB(int newScoreB) { putInt("killedHandballScoreB",newScoreB); }
	
	/**
	 * Tempo ancora a disposizione - Chrono
	 * @return tempo ancora a disposizione
	 */
	@Override
	public  long getKilledTimer() { return getLong("killedHandballTime", 0); }
	/**
	 * The remaining time is kept as a long in milliseconds under "killedHandballTime". It reads
	 * back as 0 when nothing is saved.
	 */
	@Override
	public  void setKilledTimer(long newKilledMillis) { putLong("killedHandballTime",newKilledMillis); }
			
	/**
	 * Periodo corrente
	 * @return periodo corrente
	 */
	@Override
	public  int getKilledPeriod() { return getInt("killedHandballPeriod", 1); }
	/**
	 * The period defaults to 1, not 0, so a match with nothing saved resumes in the first period.
	 */
	@Override
	public  void setKilledPeriod(int newPeriod) { putInt("killedHandballPeriod",newPeriod); }

	
	/**
	 * Conteggio timeout Squadra A
	 * @return conteggio timeout Squadra A
	 */
	@Override
	public  int getKilledTimeoutA() { return getInt("killedHandballTimeoutA", 0); }
	@Override
	public  void setKilledTimeoutA(int newKilledTimeoutA) { putInt("killedHandballTimeoutA",newKilledTimeoutA); }
	
	/**
	 * Conteggio timeout Squadra B
	 * @return conteggio timeout Squadra B
	 */
	@Override
	public  int getKilledTimeoutB() { return getInt("killedHandballTimeoutB", 0); }
	@Override
	public  void setKilledTimeoutB(int newKilledTimeoutB) { putInt("killedHandballTimeoutB",newKilledTimeoutB); }

	
	/**
	 * Millisecondi ancora a disposizione per l'espulsione 1 della squadra A
	 * @return Millisecondi ancora a disposizione per l'espulsione 1 della squadra A
	 */
	public  long getKilledSecExpulsionA() { return getLong("killedHandballSecExpulsion", 10000000); }
	/**
	 * Team A slot 1 uses "killedHandballSecExpulsion" with no team letter, while team B uses
	 * "...B" and "...B2". Renaming a key makes values already saved under it unreadable.
	 */
	public  void setKilledSecExpulsionA(long newKilledSecExpulsion) { putLong("killedHandballSecExpulsion",newKilledSecExpulsion); }
	
	/**
	 * Millisecondi ancora a disposizione per l'espulsione 2 della squadra A
	 * @return Millisecondi ancora a disposizione per l'espulsione 2 della squadra A
	 */
	public  long getKilledSecExpulsionA2() { return getLong("killedHandballSecExpulsion2", 10000000); }
	public  void setKilledSecExpulsionA2(long newKilledSecExpulsion) { putLong("killedHandballSecExpulsion2",newKilledSecExpulsion); }
	

	
	

	/**
	 * Millisecondi ancora a disposizione per l'espulsione 1 della squadra B
	 * @return Millisecondi ancora a disposizione per l'espulsione 1 della squadra B
	 */
	public  long getKilledSecExpulsionB() { return getLong("killedHandballSecExpulsionB", 10000000); }
	/**
	 * This setter and the getter below write and read different keys. Each setter pairs with the
	 * getter that uses the same key, not the one next to it.
	 */
	public  void setKilledSecExpulsionB2(long newKilledSecExpulsion) { putLong("killedHandballSecExpulsionB2",newKilledSecExpulsion); }
	
	/**
	 * Millisecondi ancora a disposizione per l'espulsione 2 della squadra B
	 * @return Millisecondi ancora a disposizione per l'espulsione 2 della squadra B
	 */
	public  long getKilledSecExpulsionB2() { return getLong("killedHandballSecExpulsionB2", 10000000); }
	public  void setKilledSecExpulsionB(long newKilledSecExpulsion) { putLong("killedHandballSecExpulsionB",newKilledSecExpulsion); }
	

	/**
	 * Millisecondi ancora a disposizione per il possesso palla
	 * @return Millisecondi ancora a disposizione per il possesso palla
	 */
	@Override
	public  long getKilledSecPerPossession() { return getLong("killedHandballSecPossession", 0); }
	/**
	 * Possession time left is in milliseconds and reads back as 0 when nothing is saved.
	 */
	@Override
	public  void setKilledSecPerPossession(long newKilledSecPossession) { putLong("killedHandballSecPossession",newKilledSecPossession); }
	

	/**
	 * N° di secondi per periodo
	 * @return N° di secondi per periodo
	 */
	@Override
	public  int getActiveSecPerPeriod() {return (getValue("prefHandballMinutesPerPeriod", context.getString(R.string._StdHandballMinPerPeriod))*60);}
	
	/**
	 * getActiveSecPerPeriod reads this key as minutes and multiplies by 60, so a stored 10 returns
	 * 600. The value is written as a String because the getter reads it through getValue with a
	 * string-resource default.
	 */
	@Override
	public  void setActiveSecPerPeriod(int minutesPerPeriod) { putString("prefHandballMinutesPerPeriod",String.valueOf(minutesPerPeriod)); }
	
	
	/**
	 * N° di periodi prima di andare ai tempi supplementari
	 * @return N° di periodi (non in secondi)
	 */
	@Override
	public  int getActiveNumOfPeriod() {return getValue("prefHandballNumberOfPeriod", context.getString(R.string._StdNumOfPeriod));}
	

	
	/**
	 * N° di secondi per tempo supplementare
	 * @return N° di secondi per tempo supplementare
	 */
	public  int getActiveSecPerOvertime() {return (getValue("prefHandballMinutesPerOvertime", context.getString(R.string._StdMinPerOvertime))*60);}
	/**
	 * getActiveSecPerOvertime likewise turns minutes into seconds, so a stored 5 returns 300.
	 */
	@Override
	public  void setActiveSecPerOvertime(int minutesPerOvertime) { putString("prefHandballMinutesPerOvertime",String.valueOf(minutesPerOvertime)); }
	

	
	/**
	 * N° di secondi per l'espulsione ON/OFF
	 * @return N° di secondi per l'espulsione ON/OFF
	 */
	public  boolean isActiveSecPerExpulsionON() {return getBoolean("prefHandballSecondsPerExpulsionON", true);}
	/**
	 * N° di secondi per l'espulsione 
	 * @return N° di secondi per l'espulsione 
	 */
	public  int getActiveSecPerExpulsion() {return getValue("prefHandballSecondsPerExpulsion", context.getString(R.string._StdHandballSecPerExpulsion));}
	

	
	/**
	 * Timeout possibili
	 * @return attivo/disattivo
	 */
	@Override
	public  boolean isActiveTimeoutOn() {return getBoolean("prefHandballTimeoutON", true);}
	
	
}

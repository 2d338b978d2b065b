package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

/**
 * Water polo preferences and saved match state. The keys use "prefWaterpolo" and "killedWaterpolo"
 * prefixes. This class has a single expulsion timer plus possession and effective-time settings.
 */
public class PreferencesWaterpolo  extends PreferencesManager {

	

	
	public PreferencesWaterpolo(PreferencesManager mP) {
		super(mP);

	}
	// ASTRATTI 
	/**
	 * Punteggio iniziale - Score
	 * @return punteggio iniziale
	 */
	@Override
	public  int getKilledScoreA() { return getInt("killedWaterpoloScoreA", 0); }
	@Override
	public  void setKilledScoreA(int newScoreA) { putInt("killedWaterpoloScoreA",newScoreA); }
	
	/**
	 * Punteggio iniziale - Score
	 * @return punteggio iniziale
	 */
	@Override
	public  int getKilledScoreB() { return getInt("killedWaterpoloScoreB", 0); }
	@Override
	public  void setKilledScoreB(int newScoreB) { putInt("killedWaterpoloScoreB",newScoreB); }
	
	/**
	 * Tempo ancora a disposizione - Chrono
	 * @return tempo ancora a disposizione
	 */
	@Override
	public  long getKilledTimer() { return getLong("killedWaterpoloTime", 0); }
	/**
	 * Remaining time is in milliseconds and reads back as 0 when nothing is saved.
	 */
	@Override
	public  void setKilledTimer(long newKilledMillis) { putLong("killedWaterpoloTime",newKilledMillis); }
			
	/**
	 * Periodo corrente
	 * @return periodo corrente
	 */
	@Override
	public  int getKilledPeriod() { return getInt("killedWaterpoloPeriod", 1); }
	/**
	 * The period defaults to 1, so a match with nothing saved resumes in the first period.
	 */
	@Override
	public  void setKilledPeriod(int newPeriod) { putInt("killedWaterpoloPeriod",newPeriod); }

	
	/**
	 * Conteggio timeout Squadra A
	 * @return conteggio timeout Squadra A
	 */
	@Override
	public  int getKilledTimeoutA() { return getInt("killedWaterpoloTimeoutA", 0); }
	/**
	 * Timeout counts for both teams read back as 0 when nothing is saved.
	 */
	@Override
	public  void setKilledTimeoutA(int newKilledTimeoutA) { putInt("killedWaterpoloTimeoutA",newKilledTimeoutA); }
	
	/**
	 * Conteggio timeout Squadra B
	 * @return conteggio timeout Squadra B
	 */
	@Override
	public  int getKilledTimeoutB() { return getInt("killedWaterpoloTimeoutB", 0); }
	@Override
	public  void setKilledTimeoutB(int newKilledTimeoutB) { putInt("killedWaterpoloTimeoutB",newKilledTimeoutB); }

	
	/**
	 * Millisecondi ancora a disposizione per l'espulsione
	 * @return Millisecondi ancora a disposizione per l'espulsione
	 */
	public  long getKilledSecExpulsion() { return getLong("killedWaterpoloSecExpulsion", 10000000); }
	/**
	 * Like handball's expulsion timers, this one reads back as 10000000, an ended expulsion, when
	 * nothing is saved.
	 */
	public  void setKilledSecExpulsion(long newKilledSecExpulsion) { putLong("killedWaterpoloSecExpulsion",newKilledSecExpulsion); }

	/**
	 * Millisecondi ancora a disposizione per il possesso palla
	 * @return Millisecondi ancora a disposizione per il possesso palla
	 */
	@Override
	public  long getKilledSecPerPossession() { return getLong("killedWaterpoloSecPossession", 0); }
	@Override
	public  void setKilledSecPerPossession(long newKilledSecPossession) { putLong("killedWaterpoloSecPossession",newKilledSecPossession); }
	


	

	/**
	 * N° di secondi per periodo
	 * @return N° di secondi per periodo
	 */
	@Override
	public  int getActiveSecPerPeriod() {return (getValue("prefWaterpoloMinutesPerPeriod", context.getString(R.string._StdWaterpoloMinPerPeriod))*60);}
	
	/**
	 * getActiveSecPerPeriod reads this key as minutes times 60, so a stored 8 returns 480. The
	 * value is written as a String because the getter reads it through getValue.
	 */
	@Override
	public  void setActiveSecPerPeriod(int minutesPerPeriod) { putString("prefWaterpoloMinutesPerPeriod",String.valueOf(minutesPerPeriod)); }
	
	
	/**
	 * N° di periodi prima di andare ai tempi supplementari
	 * @return N° di periodi (non in secondi)
	 */
	@Override
	public  int getActiveNumOfPeriod() {return getValue("prefWaterpoloNumberOfPeriod", context.getString(R.string._StdNumOfPeriod));}
	

	
	/**
	 * N° di secondi per tempo supplementare
	 * @return N° di secondi per tempo supplementare
	 */
	public  int getActiveSecPerOvertime() {return (getValue("prefWaterpoloMinutesPerOvertime", context.getString(R.string._StdMinPerOvertime))*60);}
	/**
	 * getActiveSecPerOvertime also converts minutes to seconds, so a stored 3 returns 180.
	 * getActiveNumOfPeriod just below is a plain count.
	 */
	@Override
	public  void setActiveSecPerOvertime(int minutesPerOvertime) { putString("prefWaterpoloMinutesPerOvertime",String.valueOf(minutesPerOvertime)); }
	
	/**
	 * effective time in fase normale?
	 * @return attivo/disattivo
	 */
	public  boolean isActiveEffectiveTime() {return getBoolean("prefWaterpoloEffectiveTime", true);}

	
	/**
	 * N° di secondi per possesso palla ON/OFF
	 * @return N° di secondi per possesso palla ON/OFF
	 */
	@Override
	public  boolean isActiveSecondsPerPossessionON() {return getBoolean("prefWaterpoloSecondsPerPossessionON", true);}
	/**
	 * N° di secondi per possesso palla
	 * @return N° di secondi per possesso palla
	 */
	public  int getActiveSecPerPossession() {return getValue("prefWaterpoloSecondsPerPossession", context.getString(R.string._StdWaterpoloSecPerPossession));}

	
	/**
	 * N° di secondi per l'espulsione ON/OFF
	 * @return N° di secondi per l'espulsione ON/OFF
	 */
	public  boolean isActiveSecPerExpulsionON() {return getBoolean("prefWaterpoloSecondsPerExpulsionON", true);}
	/**
	 * N° di secondi per l'espulsione 
	 * @return N° di secondi per l'espulsione 
	 */
	public  int getActiveSecPerExpulsion() {return getValue("prefWaterpoloSecondsPerExpulsion", context.getString(R.string._StdWaterpoloSecPerExpulsion));}
	

	
	/**
	 * Timeout possibili
	 * @return attivo/disattivo
	 */
	@Override
	public  boolean isActiveTimeoutOn() {return getBoolean("prefWaterpoloTimeoutON", true);}
	
	
}

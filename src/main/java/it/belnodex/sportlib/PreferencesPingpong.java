package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

/**
 * Ping-pong preferences and saved match state. Settings keys use "prefPingPong", with a capital
 * second P, while saved-state keys use "killedPingpong".
 */
public class PreferencesPingpong  extends PreferencesManager {

	

	
	public PreferencesPingpong(PreferencesManager mP) {
		super(mP);

	}
	// ASTRATTI 
	/**
	 * Punteggio iniziale - Score
	 * @return punteggio iniziale
	 */
	@Override
	public  int getKilledScoreA() { return getInt("killedPingpongScoreA", 0); }
	@Override
	public  void setKilledScoreA(int newScoreA) { putInt("killedPingpongScoreA",newScoreA); }
	
	/**
	 * Punteggio iniziale - Score
	 * @return punteggio iniziale
	 */
	@Override
	public  int getKilledScoreB() { return getInt("killedPingpongScoreB", 0); }
	@Override
	public  void setKilledScoreB(int newScoreB) { putInt("killedPingpongScoreB",newScoreB); }
	
	/**
	 * Tempo ancora a disposizione - Chrono
	 * @return tempo ancora a disposizione
	 */
	public  long getKilledExpedite() { return getLong("killedPingpongTime", 0); }
	/**
	 * Expedite time left is in milliseconds under "killedPingpongTime". It reads back as 0 when
	 * nothing is saved.
	 */
	public  void setKilledExpedite(long newKilledMillis) { putLong("killedPingpongTime",newKilledMillis); }
			
	/**
	 * Periodo corrente
	 * @return periodo corrente
	 */
	@Override
	public  int getKilledPeriod() { return getInt("killedPingpongPeriod", 1); }
	/**
	 * The period defaults to 1 when nothing is saved.
	 */
	@Override
	public  void setKilledPeriod(int newPeriod) { putInt("killedPingpongPeriod",newPeriod); }

	
	
	/**
	 * Valore memorizzato per la posizione indicata della tabella dei set
	 * @return valore memorizzato per la posizione
	 */
	@Override
	public  int getKilledTable(String squadra) { return getInt("killedPingpongSet"+squadra, 0); }
	/**
	 * Each set-table cell gets its own key; squadra "A3" maps to "killedPingpongSetA3". Unsaved
	 * cells read 0.
	 */
	@Override
	public  void setKilledTable(String squadra, int value) { putInt("killedPingpongSet"+squadra,value); }
	
	
	/**
	 * Squadra al servizio*
	 * @return Squadra al servizio
	 */
	@Override
	public  String getKilledServiceGame() {	return getString("killedPingpongServiceGame" ,"A");	}
	/**
	 * The serving side reads back as "A" when nothing is saved.
	 */
	@Override
	public  void setKilledServiceGame(String newValue) {	 putString("killedPingpongServiceGame",newValue); }
	

	
	

	/**
	 * e il numero massimo possibile di set nelle preferenze
	 * @return e il numero massimo possibile di set
	 */
	@Override
	public  int getMaxNumOfSets() {return 7;}
	
	/**
	 * Numero di punti per set*
	 * @return numero di punti per set
	 */
	public  int getActivePointPerSet() {return getValue("prefPingPongPointPerSet", context.getString(R.string._StdPingPongSet));}
	
	
	/**
	 * Set totali*
	 * @return Set totali
	 */
	public  int getActiveNumOfSets() {
		int temp = getValue("prefPingPongNumberOfSets", context.getString(R.string._StdPingPongNumOfSet));
		// Only the upper bound is enforced: a configured 9 returns 7, while smaller values,
		// including 0, pass through unchanged.
		if (temp>getMaxNumOfSets()) temp = getMaxNumOfSets();
		return temp;
		}
	
	/**
	 * expedite in minuti
	 * @return N° di secondi
	 */
	public  int getActiveExpedite() {return (getValue("prefPingPongExpedite", context.getString(R.string._StdMinPingPongExpedite))*60);}
	
	
}

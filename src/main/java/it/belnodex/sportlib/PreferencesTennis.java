package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

/**
 * Tennis preferences and saved match state. There are no timer keys here, only scores, period, set
 * table and serving side.
 */
public class PreferencesTennis  extends PreferencesManager {

	

	
	public PreferencesTennis(PreferencesManager mP) {
		super(mP);

	}
	// ASTRATTI 
	/**
	 * Punteggio iniziale - Score
	 * @return punteggio iniziale
	 */
	@Override
	public  int getKilledScoreA() { return getInt("killedTennisScoreA", 0); }
	@Override
	public  void setKilledScoreA(int newScoreA) { putInt("killedTennisScoreA",newScoreA); }
	
	/**
	 * Punteggio iniziale - Score
	 * @return punteggio iniziale
	 */
	@Override
	public  int getKilledScoreB() { return getInt("killedTennisScoreB", 0); }
	@Override
	public  void setKilledScoreB(int newScoreB) { putInt("killedTennisScoreB",newScoreB); }
	
	

	/**
	 * Periodo corrente
	 * @return periodo corrente
	 */
	@Override
	public  int getKilledPeriod() { return getInt("killedTennisPeriod", 1); }
	/**
	 * The period defaults to 1 when nothing is saved.
	 */
	@Override
	public  void setKilledPeriod(int newPeriod) { putInt("killedTennisPeriod",newPeriod); }

	
	
	/**
	 * Valore memorizzato per la posizione indicata della tabella dei set
	 * @return valore memorizzato per la posizione
	 */
	@Override
	public  int getKilledTable(String squadra) { return getInt("killedTennisSet"+squadra, 0); }
	/**
	 * One key per set-table cell: squadra "B2" maps to "killedTennisSetB2". Unsaved cells read 0.
	 */
	@Override
	public  void setKilledTable(String squadra, int value) { putInt("killedTennisSet"+squadra,value); }
	
	
	/**
	 * Squadra al servizio*
	 * @return Squadra al servizio
	 */
	@Override
	public  String getKilledServiceGame() {	return getString("killedTennisServiceGame" ,"A");	}
	/**
	 * The serving side reads back as "A" when nothing is saved.
	 */
	@Override
	public  void setKilledServiceGame(String newValue) {	 putString("killedTennisServiceGame",newValue); }
	

	
	

	/**
	 * e il numero massimo possibile di set nelle preferenze
	 * @return e il numero massimo possibile di set
	 */
	@Override
	public  int getMaxNumOfSets() {return 5;}
	
	
	
	/**
	 * Set totali*
	 * @return Set totali
	 */
	public  int getActiveNumOfSets() {
		// The fallback shares R.string._StdPingPongNumOfSet with the ping-pong class, so editing
		// that resource changes both defaults.
		int temp = getValue("prefTennisNumberOfSets", context.getString(R.string._StdPingPongNumOfSet));
		// The value is capped at 5: a configured 7 returns 5. Smaller values are returned
		// unchanged.
		if (temp>getMaxNumOfSets()) temp = getMaxNumOfSets();
		return temp;
		}
	
	/**
	 * Tie-break nell'ultimo set
	 * @return attivo/disattivo
	 */
	public  Boolean isActiveTieBreakForLastSet() {return getBoolean("prefTennisTieBreaklastSet", false);}
	
	/**
	 * Suono a fine game
	 * @return attivo/disattivo
	 */
	public  Boolean isActiveSoundEndOfGame() {return getBoolean("prefTennisSoundEndOfGame", true);}
	/**
	 * Suono a fine set
	 * @return attivo/disattivo
	 */
	public  Boolean isActiveSoundEndOfSet() {return getBoolean("prefTennisSoundEndOfSet", true);}
	/**
	 * Suono a fine partita
	 * @return attivo/disattivo
	 */
	public  Boolean isActiveSoundEndOfMatch() {return getBoolean("prefTennisSoundEndOfMatch", true);}
	
}

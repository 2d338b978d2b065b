package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

/**
 * Volleyball preferences and saved match state. The settings keys here ("prefPointPerSet",
 * "prefNumberOfSets", "prefPointPerSet5") carry no sport prefix, unlike the saved-state keys. The
 * last set's points come from their own key.
 */
public class PreferencesVolley  extends PreferencesManager {

	

	
	public PreferencesVolley(PreferencesManager mP) {
		super(mP);

	}
	// ASTRATTI 
	/**
	 * Punteggio iniziale - Score
	 * @return punteggio iniziale
	 */
	@Override
	public  int getKilledScoreA() { return getInt("killedVolleyScoreA", 0); }
	@Override
	public  void setKilledScoreA(int newScoreA) { putInt("killedVolleyScoreA",newScoreA); }
	
	/**
	 * Punteggio iniziale - Score
	 * @return punteggio iniziale
	 */
	@Override
	public  int getKilledScoreB() { return getInt("killedVolleyScoreB", 0); }
	@Override
	public  void setKilledScoreB(int newScoreB) { putInt("killedVolleyScoreB",newScoreB); }
	
	

	/**
	 * Periodo corrente
	 * @return periodo corrente
	 */
	@Override
	public  int getKilledPeriod() { return getInt("killedVolleyPeriod", 1); }
	/**
	 * The period defaults to 1 when nothing is saved.
	 */
	@Override
	public  void setKilledPeriod(int newPeriod) { putInt("killedVolleyPeriod",newPeriod); }

	
	
	/**
	 * Valore memorizzato per la posizione indicata della tabella dei set
	 * @return valore memorizzato per la posizione
	 */
	@Override
	public  int getKilledTable(String squadra) { return getInt("killedVolleySet"+squadra, 0); }
	/**
	 * One key per set-table cell: squadra "A1" maps to "killedVolleySetA1". Unsaved cells read 0.
	 */
	@Override
	public  void setKilledTable(String squadra, int value) { putInt("killedVolleySet"+squadra,value); }
	
	
	/**
	 * Squadra al servizio*
	 * @return Squadra al servizio
	 */
	@Override
	public  String getKilledServiceGame() {	return getString("killedVolleyServiceGame" ,"A");	}
	/**
	 * The serving side reads back as "A" when nothing is saved.
	 */
	@Override
	public  void setKilledServiceGame(String newValue) {	 putString("killedVolleyServiceGame",newValue); }
	

	
	

	/**
	 * e il numero massimo possibile di set nelle preferenze
	 * @return e il numero massimo possibile di set
	 */
	@Override
	public  int getMaxNumOfSets() {return 5;}
	
	/**
	 * Numero di punti per set*
	 * @return numero di punti per set
	 */
	public  int getActivePointPerSet() {return getValue("prefPointPerSet", context.getString(R.string._StdPointPerSet));}
	
	
	/**
	 * Set totali*
	 * @return Set totali
	 */
	public  int getActiveNumOfSets() {
		int temp = getValue("prefNumberOfSets", context.getString(R.string._StdNumOfSet));
		// The value is capped at getMaxNumOfSets (5): a configured 6 returns 5. Smaller values are
		// returned unchanged.
		if (temp>getMaxNumOfSets()) temp = getMaxNumOfSets();
		return temp;
		}
	
	
	/**
	 * Punti per l'ultimo set
	 * @return numero di punti per l'ultimo set
	 */
	public  int getActivePointPerLastSet() {return getValue("prefPointPerSet5", context.getString(R.string._StdPointPerSet5));}
	
	
	
}

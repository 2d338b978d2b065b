package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.lib.Device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Set-based scoreboard. A set is won on reaching maxPoints() with a lead of at least 2. Finished
 * set scores go into tableScore, with row 0 for team A, row 1 for team B and one column per set.
 */
public class ScoreboardTable extends Scoreboard implements View.OnClickListener, View.OnLongClickListener {
	protected LinearLayout layTable;
	
	// Legate a variabili di TABLE	
	protected int ActiveNumOfSet;
	private int ActivePointPerSet;
	private int ActivePointPerLastSet;
	protected ServiceGame serviceGame;
	
	protected TableScore tableScore;  	// Backup dei punti in tabella	
 
	protected Device device;
	
	// Variabili locali
	protected boolean endset = false;


	public ScoreboardTable(LinearLayout layScoreA, LinearLayout layScoreB, LinearLayout layNameA, LinearLayout layNameB, LinearLayout layTable, LinearLayout layRetroPanel, ImageView pulsanteMenu, ActivityScoreboard activity) {
		super(layScoreA, layScoreB, layNameA, layNameB, layRetroPanel, pulsanteMenu, activity);
		this.layTable = layTable;
		this.device = new Device(this.layTable.getContext());
	}

	
	
	/**
	 * PARAMETRI DEL TABELLONE
	 */
	public void setParamTable(int ActiveNumOfSet, int ActivePointPerSet, int ActivePointPerLastSet) {
		this.ActiveNumOfSet = ActiveNumOfSet;
		this.ActivePointPerSet = ActivePointPerSet;
		this.ActivePointPerLastSet = ActivePointPerLastSet;
		
		// The table is created only on the first call. Before that tableScore is null, and only
		// refresh() guards against it.
		if (this.tableScore == null) { this.tableScore = new TableScore(this.layTable); }
	}
	
	
	public void setParamServiceGame(LinearLayout layPeriod) {
		// Expected children of layPeriod: 0 is A's service image, 1 the period layout, 2 B's
		// service image.
		ImageView imgServiceA = (ImageView) layPeriod.getChildAt(0);
		ImageView imgServiceB = (ImageView) layPeriod.getChildAt(2);
		this.serviceGame = new ServiceGame(imgServiceA, imgServiceB, null);
		
		LinearLayout layPeriodX = (LinearLayout) layPeriod.getChildAt(1);
		this.setParamPeriod(layPeriodX);
	}
	
	
	/**
	 * Preme i riquadri del Team.
	 */
	@Override
	public void onClick(View layout) {
		// QUANDO si clicca il riquadro punteggio
		if (layout.getId() == this.layScoreA.getId() || layout.getId() == this.layScoreB.getId()) {

			// The match is over only in the last set, with someone at maxPoints() and a lead
			// greater than 1. After that, taps on the scores add nothing.
			boolean IsLastPeriod = (this.getPeriod() == this.ActiveNumOfSet); 						// T: Se è l'ultimo set
			boolean EndOfPartita = IsLastPeriod & (getPuntiA() >= this.maxPoints() | getPuntiB() >= this.maxPoints()); 	// T: Se la partita è terminata (ultimo set + terminato)
			boolean EndOfPartitaPerDiffDi2Punti = EndOfPartita & (getPuntiA() - getPuntiB() > 1 | getPuntiB() - getPuntiA() > 1);	// T: Se la partita è terminata per la differenza di 2punti
			
			/**
			 * SE la partita non è terminata e non si è oltre l'ultimo set:
			 * se il set è terminato salva il risultato del set, passa al set successivo e salva un LOG,
			 * altrimenti assegna il punto  */
			if (!EndOfPartitaPerDiffDi2Punti && getPeriod() <= this.ActiveNumOfSet) {
				// A tap while the previous set is already won adds no point. It stores the set in
				// the table, zeroes the scores, moves to the next period and logs "SE".
				boolean EndOfSet = getPuntiA() >= this.maxPoints() | getPuntiB() >= this.maxPoints();		// T: Se il set è terminato
				boolean EndOfSetPerDiffDi2Punti = EndOfSet & (getPuntiA() - getPuntiB() > 1 | getPuntiB() - getPuntiA() > 1);	// T: Se il set è terminato per la differenza di 2 punti

				if (EndOfSetPerDiffDi2Punti) {
					this.tableScore.set(0, this.getPeriod(), getPuntiA());
					this.tableScore.set(1, this.getPeriod(), getPuntiB());

					// Read before setPuntiA/B zero them.
					int valueA = getPuntiA();
					int valueB = getPuntiB();
		
					this.setPuntiA(0);
					this.setPuntiB(0);			
					this.newPeriod();
				 		
					// The scores are packed as A*100+B, so 25-23 is stored as 2523. This assumes B
					// stays below 100.
					this.addEvento("SE", (valueA * 100 + valueB));
				} else {
					
					// PRIMA fa il CLICK del click del punteggio
					if (layout.getId() == this.layScoreA.getId()) {
						this.ScoreA.onClick(layout);
					} else {
						this.ScoreB.onClick(layout);
					}				

					// Checked again after the point, to detect the set that this tap just closed.
					EndOfSet = getPuntiA() >= this.maxPoints() | getPuntiB() >= this.maxPoints();
					EndOfSetPerDiffDi2Punti = EndOfSet & (getPuntiA() - getPuntiB() > 1 | getPuntiB() - getPuntiA() > 1);

					// POI COSA FARE?
					if (EndOfSetPerDiffDi2Punti) { // Se il set è terminato x la differenza di 2 punti
						// The winning scores stay on screen. In every set but the last, the next
						// tap moves to the next set.
						this.device.suonaSirena(Buzzer);
						this.endset = true;
						this.endOfShot();
						
						// Scrivo i risultati nella tabella
						if (this.getPeriod() == this.ActiveNumOfSet) {
							this.tableScore.set(0, this.getPeriod(), getPuntiA());
							this.tableScore.set(1, this.getPeriod(), getPuntiB());
							this.tableScore.show(this.getPeriod());
						}
					}

				}
			}
			refresh();
		}
		
		// QUANDO si clicca il retropanel
		else { super.onClick(layout); }
	}

	


	/**
	 * PARAMETRI DEL TABELLONE
	 */
	public void setTable(int row, int period, int value) {
		this.tableScore.set(row, period, value);
	}
	
	public void setPeriodType(int periodtype) {
		this.period.setType(periodtype);
	}
	
	public int getTable(int row, int period) {
		return this.tableScore.get(row, period);
	}


	/**
	 * Annulla l'ultima azione.
	 * Ritorna TRUE se ha potuto annullarla, altrimenti FALSE
	 */	
	@Override
	public boolean undo() {
		boolean temp = false;
		
		if (this.eventHistory.firstEmptyEvent() > 0) {
			// Undo of a set change: step back one period and unpack the scores, so 2523 gives 25
			// and 23.
			if (this.eventHistory.getBackAction().equalsIgnoreCase("SE")) {
				this.period.setPeriod(this.period.getPeriod()-1);

				this.setPuntiA(this.eventHistory.getBackValue() / 100);
				this.setPuntiB(this.eventHistory.getBackValue() % 100);
				// Timeout and foul counts are read from further decimal positions of the same
				// value. This happens only for a non-zero value and only where those counters
				// exist.
				if (this.eventHistory.getBackValue() != 0) {
					if (this.TimeoutA != null) { this.TimeoutA.setValue(this.eventHistory.getBackValue() / 100000); }
					if (this.TimeoutB != null) { this.TimeoutB.setValue(this.eventHistory.getBackValue() % 100000 / 10000); }
					
					if (this.FoulsA != null)   { this.FoulsA.setValue(this.eventHistory.getBackValue() % 10000 / 100); }
					if (this.FoulsB != null)   { this.FoulsB.setValue(this.eventHistory.getBackValue() % 100); }
				}
				
				// The chronometer is reset to chronoActiveSec() in milliseconds and stopped.
				if (this.chronometer != null) { this.chronometer.setChrono(this.chronoActiveSec()*1000); stopChrono(); }
				
				temp = true;
			}
			

			if (temp) {				
				this.eventHistory.clearLast();
				this.eventHistory.updateScoreboardData();
			} else {
				// Any tag other than "SE" is handled by the base class.
				temp = super.undo(); // Altrimenti controlla il PADRE.	
			}
		}

		// With an empty history this returns false without calling the base class.
		return temp;
	}


	/**
	 * Resetta il punteggio e lo spazio per l'annullamento
	 */
	@Override
	public void newGame() {
		// setParamTable must have run first, otherwise tableScore is null here.
		super.newGame();
		
		// Pulisco la tabella dei punteggi parziali
		this.tableScore.reset();
	}

	
	@Override
	public void newPeriod() {
		this.addPeriod();
		// In period p, columns 1..p-1 hold the completed sets.
		this.tableScore.show(this.getPeriod()-1);
	}


	@Override
	public void refresh() {
		// Both scores turn green once the set or the match is won, and stay red during play.
		if (this.tableScore != null) {
			boolean IsLastPeriod = (this.getPeriod() == this.ActiveNumOfSet); 						// T: Se è l'ultimo set
			boolean EndOfPartita = IsLastPeriod & (getPuntiA() >= this.maxPoints() | getPuntiB() >= this.maxPoints()); 	// T: Se la partita è terminata (ultimo set + terminato)
			boolean EndOfPartitaPerDiffDi2Punti = EndOfPartita & (getPuntiA() - getPuntiB() > 1 | getPuntiB() - getPuntiA() > 1);	// T: Se la partita è terminata per la differenza di 2punti

			
			if (EndOfPartitaPerDiffDi2Punti) {
				this.tableScore.show(getPeriod()); // Set corrente
				this.ScoreA.setColor(Cifra.COLOR_GREEN);
				this.ScoreB.setColor(Cifra.COLOR_GREEN);

			} else {
				/**
				 * RISULTATO PARZIALI
				 */
				if (getPeriod() <= this.ActiveNumOfSet) {

					boolean EndOfSet = getPuntiA() >= this.maxPoints() | getPuntiB() >= this.maxPoints();		// T: Se il set è terminato
					boolean EndOfSetPerDiffDi2Punti = EndOfSet & (getPuntiA() - getPuntiB() > 1 | getPuntiB() - getPuntiA() > 1);	// T: Se il set è terminato per la differenza di 2 punti


					if (EndOfSetPerDiffDi2Punti) {
						this.ScoreA.setColor(Cifra.COLOR_GREEN);
						this.ScoreB.setColor(Cifra.COLOR_GREEN);
						this.tableScore.show(getPeriod()); // Set corrente
					} else {
						this.ScoreA.setColor(Cifra.COLOR_RED);
						this.ScoreB.setColor(Cifra.COLOR_RED);
					}
				}
				
				this.tableScore.show(getPeriod()-1); // Set precedente
			}
			this.tableScore.setText(0, this.getNameA());
			this.tableScore.setText(1, this.getNameB());

		}

		
		super.refresh();
	}
	
	
	public int maxPoints() {
		// L'ultimo set ha un proprio punteggio massimo
		return getPeriod() == this.ActiveNumOfSet ? this.ActivePointPerLastSet :  this.ActivePointPerSet;
	}	
	
	
	public String getService() {
		return this.serviceGame.getService();
	}	
	
	
	/** Imposta il servizio ("A" o altrimenti B)
	 */
	public void setService(String serviceAorB) {
		// Any value other than "A" (case-insensitive) selects B. A null argument throws.
		if (serviceAorB.equalsIgnoreCase("A")) { this.serviceGame.setServiceA(); } else { this.serviceGame.setServiceB(); }
	}

	
	@Override
	public JSONObject getJSONScore(String currentUUID) {
	    JSONObject jsonObject = super.getJSONScore(currentUUID);
	    try {
			// Keys run Set0A to Set{n-1}A. The index is passed to getTable, which TableRow.get
			// treats as 0-based.
			for (int i=0; i<this.ActiveNumOfSet; i++) {
				jsonObject.put("Set"+i+"A", this.getTable(0, i));
				jsonObject.put("Set"+i+"B", this.getTable(1, i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	

	    return jsonObject;

	}
}

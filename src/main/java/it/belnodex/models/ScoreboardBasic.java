/*
 * Holds two team scores and two team names, each wired to its own layout. It shares one
 * EventHistory with the Score and TeamName objects, and undo() reverses the last score event by
 * applying its negated value. Every score or name setter ends in refresh(), which sets how many
 * digits both scores show from the larger score and the configured minimum. The retro panel is
 * shown while a name is being edited. Tapping the panel hides it and returns both names to view
 * mode.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.app.MenuButton;
import it.belnodex.puntibasket.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreboardBasic implements View.OnClickListener {
	protected LinearLayout retroPanel;

	protected LinearLayout layScoreA;
	protected LinearLayout layScoreB;
	public EventHistory eventHistory;

	protected Score ScoreA;
	protected Score ScoreB;

	private TeamName NameA;
	private TeamName NameB;
	public MenuButton menubutton;

	/**
	 * Minimum digit count for both scores; refresh() never shows fewer digits than this.
	 */
	private int cifreVisibili = 2; 

	public ScoreboardBasic(LinearLayout layScoreA, LinearLayout layScoreB, LinearLayout layNameA, LinearLayout layNameB, LinearLayout layRetroPanel, ImageView pulsanteMenu) {
		this.retroPanel = layRetroPanel;
		this.retroPanel.setOnClickListener(this);
		this.retroPanel.setVisibility(View.GONE);

		this.layScoreA = layScoreA;
		this.layScoreA.setOnClickListener(this);

		this.layScoreB = layScoreB;
		this.layScoreB.setOnClickListener(this);

		// Service and SQL manager come from the hosting ActivityScoreboard; the retro panel's
		// context must be that activity, or the cast throws ClassCastException.
		this.eventHistory = new EventHistory(((ActivityScoreboard) retroPanel.getContext()).getService(), ((ActivityScoreboard) retroPanel.getContext()).getSQLManager(), this);

		// "SA" and "SB" are the action tags that undo() matches, case-insensitively.
		this.ScoreA = new Score(layScoreA, this.eventHistory, "SA");
		this.ScoreB = new Score(layScoreB, this.eventHistory, "SB");
		this.NameA  = new TeamName(layNameA, this, this.eventHistory, "Team event - Used for refreshing GAME");
		this.NameB  = new TeamName(layNameB, this, this.eventHistory, "Team event - Used for refreshing GAME");
		this.menubutton = new MenuButton(pulsanteMenu);
	}


	public void setParamProgression(int number) {
		ScoreA.setParamProgression(number);
		ScoreB.setParamProgression(number);
	}


	/**
	 * The minimum is applied at once; the next refresh() may raise it again when a score needs
	 * more digits.
	 */
	public void setParamCifreVisibili(int number) {
		this.cifreVisibili = number;
		ScoreA.setParamCifreVisibili(number);
		ScoreB.setParamCifreVisibili(number);
	}


	public int getPuntiA() {
		// Returns 0 when no score object exists.
		return ScoreA != null ? ScoreA.getValue() : 0;
	}


	public void setPuntiA(int number) {
		this.ScoreA.setValue(number);
		refresh();
	}


	public void addPuntiA(int number) {
		this.ScoreA.add(number);
		refresh();
	}

	public int getPuntiB() {
		return ScoreB != null ? ScoreB.getValue() : 0;
	}


	public void setPuntiB(int number) {
		this.ScoreB.setValue(number);
		refresh();
	}


	public void addPuntiB(int number) {
		this.ScoreB.add(number);
		refresh();
	}

	/**
	 * Annulla l'ultima azione.
	 * Ritorna TRUE se ha potuto annullarla, altrimenti FALSE
	 */	
	public boolean undo() {
		boolean temp = false;

		// Only acts when firstEmptyEvent() is above zero, meaning the history holds at least one
		// event.
		if (this.eventHistory.firstEmptyEvent() > 0) {
			if (this.eventHistory.getBackAction().equalsIgnoreCase("SA")) {
				// Negating the stored value reverses the score change; for example, a last "SA"
				// event of 3 becomes addPuntiA(-3).
				this.addPuntiA(this.eventHistory.getBackValue() * -1);
				temp = true;
			}
			if (this.eventHistory.getBackAction().equalsIgnoreCase("SB")) {
				this.addPuntiB(this.eventHistory.getBackValue() * -1);
				temp = true;
			}
		}
		
		// Runs whether or not anything was undone, and before clearLast(), so the last event is
		// still in the history at this point.
		this.eventHistory.updateScoreboardData();

		if (temp) {
			// Only a matched score event is removed; any other last action stays, and undo()
			// returns false.
			this.eventHistory.clearLast();
			return true;
		}
		
		return false;
	}


	public void clearHistory() {
		this.eventHistory.clear();
	}


	public void addEvento(String eventAction, int value) {
		this.eventHistory.addEvento(eventAction, value);
	}

	/**
	 * Resetta il punteggio e lo spazio per l'annullamento
	 */
	public void newGame() {
		// The history is cleared first, then both setters zero the scores and refresh the digits.
		this.eventHistory.clear();
		this.setPuntiA(0);
		this.setPuntiB(0);
	}
	

	public void firstGame() {
		this.newGame();
		// Default team names are read from string resources.
		this.setNameA(this.retroPanel.getContext().getString(R.string.NomeSquadraA));
		this.setNameB(this.retroPanel.getContext().getString(R.string.NomeSquadraB));

	}


	/**
	 * Digits needed by the larger score, raised to cifreVisibili if that is bigger. For example,
	 * A=105, B=12 and cifreVisibili=2 give X=105, so 3 digits; any score above 999 gives 4.
	 */
	private int activeCifreVisibili() {
		int X = getPuntiA();
		if (getPuntiB() > X) { X = getPuntiB(); }

		int ritorno = 1;
		if (X > 9) 	  { ritorno = 2; }
		if (X > 99)   { ritorno = 3; }
		if (X > 999)  { ritorno = 4; }

		if (this.cifreVisibili > ritorno) {
			ritorno = this.cifreVisibili;
		}		

		return ritorno;
	}


	public String getNameA() {
		// The name is read from the TeamName's edit field.
		return this.NameA.getName().toString(); 
	}


	public void setNameA(String name) {
		// false: changing the name from code records no event.
		this.NameA.setName(name, false);
		refresh();
	}


	public String getNameB() {
		return this.NameB.getName().toString();
	}


	public void setNameB(String name) {
		this.NameB.setName(name, false);
		refresh();
	}


	public String resultStringShort() {
		return this.retroPanel.getContext().getString(R.string.ShareResult) + " " + this.getNameA() +" " + this.retroPanel.getContext().getString(R.string.ShareVs) + " " + this.getNameB();
	}	


	public String resultStringLong() {
		// Gives a line such as "Lions 12 - Tigers 9" followed by a newline.
		return this.getNameA() +" " + this.getPuntiA() +" - " + this.getNameB() +" " + this.getPuntiB() +"\n";
	}


	public int getPrefsResource() {		
		return 0;
	}


	/**
	 * Aggiorna il numero di cifre visibili dei punteggi
	 */	
	public void refresh() {
		// Both scores get the same count, so they show the same number of digits.
		this.ScoreA.setParamCifreVisibili(this.activeCifreVisibili());
		this.ScoreB.setParamCifreVisibili(this.activeCifreVisibili());
	}


	@Override
	public void onClick(View layout) {
		// Only a tap on the retro panel leaves edit mode; taps on the score layouts just refresh
		// here.
		if (layout.getId() == this.retroPanel.getId()) {
			this.retroPanel.setVisibility(View.GONE);
			this.NameA.setMode(TeamName.MODE_VIEW);
			this.NameB.setMode(TeamName.MODE_VIEW);
		}

		this.refresh();
	}


	public void retroPanel(int visibility) {
		this.retroPanel.setVisibility(visibility);
	}
	
	
	/**
	 * Holds uid, both scores and the current time in milliseconds; a JSONException is only
	 * printed, and the partly filled object is still returned.
	 */
	public JSONObject getJSONScore(String currentUUID) {
	    JSONObject jsonObject = new JSONObject();
	    try {
			jsonObject.put("uid", currentUUID);
			jsonObject.put("score_a", this.getPuntiA());
			jsonObject.put("score_b", this.getPuntiB());
			jsonObject.put("gameupdated_at", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    
	    return jsonObject;
	}
}

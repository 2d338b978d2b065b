/*
 * Volleyball scoreboard on the set table base. Each tap on a score panel first gives the service
 * to that side, then lets the base score it. undoService puts the server back from the last
 * history action. resultStringLong builds a share text with sets won, each set's score and the set
 * in progress.
 */
package it.belnodex.sportlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.models.ActivityScoreboard;
import it.belnodex.models.ScoreboardTable;
import it.belnodex.puntibasket.R;

public class ScoreboardVolley extends ScoreboardTable implements View.OnClickListener {
	public ScoreboardVolley(
			LinearLayout layScoreA , LinearLayout layScoreB ,
			LinearLayout layNameA , LinearLayout layNameB, LinearLayout layTable, LinearLayout layRetroPanel,
			ImageView pulsanteMenu,
			ActivityScoreboard activity
		    ) {
		super(layScoreA,layScoreB , layNameA, layNameB, layTable, layRetroPanel , pulsanteMenu, activity);
		this.layScoreA = layScoreA;
		this.layScoreB = layScoreB;
		this.layTable = layTable;
	}
	
	/**
	 * Sets won are counted from finished periods, and a tied period goes to B. A current set that
	 * has reached maxPoints with a two-point lead also counts. Example, with maxPoints 25 in
	 * period 3, sets 25-20 and 22-25, current 25-23: "2 - 1 (25-20, 22-25, 25-23)".
	 */
	public String resultStringLong() {
		int xSet, punteggioA=0, punteggioB=0;
		for( xSet=1; xSet < getPeriod(); xSet++) {
			if( getTable(0, xSet-1) > getTable(1, xSet-1) ) {
				punteggioA++;
			} else {
				punteggioB++;
			}
		}
		
		if( (getPuntiA() >= maxPoints() | getPuntiB() >= maxPoints()) & (getPuntiA()-getPuntiB() > 1 | getPuntiB()-getPuntiA() >1) ) {
			if( getPuntiA() > getPuntiB() ) {
				punteggioA++;
			} else {
				punteggioB++;
			}
		}
		String Msg = getNameA() + " - " + getNameB() + ": " + punteggioA + " - " + punteggioB;
		if ( getPeriod() > 1 || ((getPuntiA() >= maxPoints() | getPuntiB() >= maxPoints()) & (getPuntiA()-getPuntiB() > 1 | getPuntiB()-getPuntiA() >1)) ) {
			Msg = Msg + " (";
			for( xSet=1; xSet < getPeriod(); xSet++) {
				Msg = Msg + getTable(0, xSet-1) + "-" + getTable(1, xSet-1);
				if ( xSet < getPeriod() - 1 ) {
					Msg = Msg + ", ";
				}
			}
		}
		if ( (getPuntiA() >= maxPoints() | getPuntiB() >= maxPoints()) & (getPuntiA()-getPuntiB() > 1 | getPuntiB()-getPuntiA() >1) ) {
			if ( getPeriod() > 1 ) {
				Msg = Msg + ", ";
			}
			Msg = Msg + getPuntiA() + "-" + getPuntiB();
		}
		if ( getPeriod() > 1 || ((getPuntiA() >= maxPoints() | getPuntiB() >= maxPoints()) & (getPuntiA()-getPuntiB() > 1 | getPuntiB()-getPuntiA() >1)) ) {
			Msg = Msg + ")";
		}
		// The current-set line appears only while a set is in progress and at least one point is
		// scored.
		if( getPuntiA()+getPuntiB() != 0 & !((getPuntiA() >= maxPoints() | getPuntiB() >= maxPoints()) &
												(getPuntiA()-getPuntiB() > 1 | getPuntiB()-getPuntiA() >1 ) )) {
			Msg = Msg + "\n" + 
				layScoreA.getContext().getString(R.string.SetName) + " " + getPeriod() + " " +
					layScoreA.getContext().getString(R.string.CurrentScore) + ": " + getPuntiA() + " - " + getPuntiB();
		}
		return Msg + "\n\n" + layScoreA.getContext().getString(R.string._Site);
	}
	
	public int getPrefsResource() {
		return R.xml.volleyprefs;
	}

	public void undoService() {
		// Only the SA and SB actions change the server; any other last action leaves it as is.
		if( eventHistory.getBackAction().equalsIgnoreCase("SA") ) {
			serviceGame.setServiceA();
		}
		if( eventHistory.getBackAction().equalsIgnoreCase("SB") ) {
			serviceGame.setServiceB();
		}
	}

	@Override
	public void onClick(View v) {
		// The side tapped gets the service before the base onClick scores the point.
		if ( v.getId() == layScoreA.getId() ) {
			serviceGame.setServiceA();
		}
		if  ( v.getId() == layScoreB.getId() ) {
			serviceGame.setServiceB();
		}
		super.onClick(v);
	}

	@Override
	public void newGame() {
		// A serves first; this is set before the base resets the match.
		serviceGame.setServiceA();
		super.newGame();
	}

}

/*
 * Shows a tennis game score on the base score widget's two digits. Outside tie-break mode the
 * point count becomes 0, 15, 30 or 40; in tie-break mode the base class shows the plain number.
 */
package it.belnodex.sportlib;

import android.widget.LinearLayout;

import it.belnodex.models.EventHistory;
import it.belnodex.models.Score;

public class ScoreTennis extends Score{
	
	private boolean TieBreak = false;
	
	public ScoreTennis(LinearLayout mLay) { 	super(mLay); }
	
	public ScoreTennis(LinearLayout mLay, EventHistory mEventHistory,String mEventName) {	super(mLay, mEventHistory,mEventName);	}

	@Override
	public void refresh(){
		
		if (TieBreak) 
			{
				super.refresh();	//nel tie-break il punteggio è numerico
			}
		else {
			// punteggio del game: 0, 15, 30, 40
			switch (getValue()) {
			// Value 1 shows digits 1 and 5, and value 2 shows 3 and 0. Any other value, including
			// 3 and above, falls to the default and shows 40.
			case 0:
				cifre[0].setCifra(0,getColor());
				cifre[1].setCifra(0,getColor());
			break;
			case 1:
				cifre[0].setCifra(1,getColor());
				cifre[1].setCifra(5,getColor());
				break;
			case 2:
				cifre[0].setCifra(3,getColor());
				cifre[1].setCifra(0,getColor());
			break;
			default:
				cifre[0].setCifra(4,getColor());
				cifre[1].setCifra(0,getColor());
			}
		}
	}
	
	/**
	 * The flag only picks the display format and takes effect on the next refresh call.
	 */
	public void setTieBreak(boolean mTieBreak){ TieBreak = mTieBreak; }
}

/*
 * Futsal scoreboard that keeps the base scoreboard's behaviour. It only appends the period, the
 * time left and a site string to the long result text, and names its own preferences resource.
 */
package it.belnodex.sportlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.models.ActivityScoreboard;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

public class ScoreboardFutsal extends Scoreboard implements View.OnClickListener{
	/**
	 * Holds the same score A layout passed to the base constructor and hides any inherited field
	 * of that name. Here it is used only to reach a Context for string lookups.
	 */
	private LinearLayout layScoreA;

	public ScoreboardFutsal(LinearLayout mlayScoreA, LinearLayout mlayScoreB,LinearLayout mlayNameA,  LinearLayout mlayNameB,  LinearLayout mlayRetroPanel,  ImageView mpulsanteMenu, ActivityScoreboard mAttivity) {
		super(mlayScoreA, mlayScoreB, mlayNameA, mlayNameB,  mlayRetroPanel, mpulsanteMenu, mAttivity);
		layScoreA = mlayScoreA;
	}

	
	@Override
	public String resultStringLong(){
		return super.resultStringLong()+
				"\n"+layScoreA.getContext().getString(R.string.PeriodoName)+" "+ getPeriod()
				+" "+layScoreA.getContext().getString(R.string.ShareTimeLeft)+": "+ getChronoString()
				+"\n\n"+layScoreA.getContext().getString(R.string._Site); 
	}
	
	@Override
	public int getPrefsResource(){
		return R.xml.futsalprefs;
	}


	
}

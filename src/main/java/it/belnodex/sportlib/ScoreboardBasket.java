/*
 * Basketball scoreboard that adds one- and three-point buttons for each team and ties the shot
 * clock to scoring. Clicks go through onClick. A scoring tap stops the game chronometer, records
 * the event, may restart the chronometer and resets the shot clock. A possession tap while the
 * clock is stopped and the shot clock has ended loads the short shot time instead.
 */
package it.belnodex.sportlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.models.ActivityScoreboard;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

public class ScoreboardBasket extends Scoreboard implements View.OnClickListener{
	private TextView txtScoreA1,txtScoreA3, txtScoreB1, txtScoreB3;
	private int activeSecShotTimerShort;

	public ScoreboardBasket(LinearLayout mlayScoreA, LinearLayout mlayScoreB,LinearLayout mlayNameA,  LinearLayout mlayNameB,  LinearLayout mlayRetroPanel,  ImageView mpulsanteMenu, ActivityScoreboard mAttivity) {
		super(mlayScoreA, mlayScoreB, mlayNameA, mlayNameB,  mlayRetroPanel, mpulsanteMenu, mAttivity);
		
	}
	
	/**
	 * Must run before any click reaches onClick, which reads the ids of all four views without
	 * null checks. Each view is registered with this listener.
	 */
	public void setParam13(TextView mtxtScoreA1,TextView mtxtScoreA3, TextView mtxtScoreB1,TextView mtxtScoreB3) {
		txtScoreA1 = mtxtScoreA1;
		txtScoreA1.setOnClickListener(this);
		txtScoreA3 = mtxtScoreA3;
		txtScoreA3.setOnClickListener(this);
		txtScoreB1 = mtxtScoreB1;
		txtScoreB1.setOnClickListener(this);
		txtScoreB3 = mtxtScoreB3;
		txtScoreB3.setOnClickListener(this);

	}
	
	/**
	 * Given in seconds and converted to milliseconds when applied. It stays 0 until this is
	 * called.
	 */
	public void setParamShotTimerShort(int mactiveSecShotTimerShort)	{activeSecShotTimerShort = mactiveSecShotTimerShort;}
	
	@Override
	public String resultStringLong(){
		return super.resultStringLong()+
				"\n"+layScoreA.getContext().getString(R.string.PeriodoName)+" "+ getPeriod()
				+" "+layScoreA.getContext().getString(R.string.ShareTimeLeft)+": "+ getChronoString();
	}
	
	@Override
	public int getPrefsResource(){
		return R.xml.basketprefs;
	}
	
	@Override
	public void onClick(View v) {

		// Captured before super.onClick and stopChrono run, so the restart decision below reflects
		// whether the clock was running at the moment of the tap.
		boolean isChronoActive = chronoIsActive();
		boolean isOnPossession = v.getId() == getIdZeroIfIsNull(layPossession);

		
		if ((!chronoIsActive()) & (isOnPossession) & (shotTimer.isEnded())) {	//tocco sul possesso a cronometro fermo e tempo di tiro esaurito: tempo di tiro ridotto
				// With an active time of 24 and a short value of 10, 10 s count as elapsed, so the
				// shot clock shows 24 - 10 = 14.
				setShotTime(activeSecShotTimerShort*1000);
				if (chronometer!=null)	if ((chronometer.isActive())  & (shotTimer!=null)) shotTimer.startCrono();
		}
		else 
		{	
			super.onClick(v);// fa l'onclick sull'oggetto base
						
			if (v.getId() == txtScoreA1.getId()) 		{ 	addPuntiA(1);			addEvento("SA",1);			stopChrono();	}
			if (v.getId() == txtScoreA3.getId()) 		{ 	addPuntiA(3);			addEvento("SA",3);			stopChrono();	}
			if (v.getId() == txtScoreB1.getId()) 		{	addPuntiB(1);			addEvento("SB",1);			stopChrono();	}
			if (v.getId() == txtScoreB3.getId()) 		{	addPuntiB(3);			addEvento("SB",3);			stopChrono();	}
			
			// The chronometer restarts only if it was running at the tap, except when the
			// remaining time is at or under the resource threshold and the period is at least
			// activeNumOfPeriod. The shot clock is reset either way.
			if ((v.getId() == layScoreA.getId()) | (v.getId() == layScoreB.getId()) |
				(v.getId() == txtScoreA1.getId()) |(v.getId() == txtScoreA3.getId()) |
				(v.getId() == txtScoreB1.getId()) |(v.getId() == txtScoreB3.getId()) )
				{
				// dopo un canestro il cronometro riparte, salvo negli ultimi istanti dell'ultimo periodo
				if  ((isChronoActive) & !(((chronometer.remainingMillis()<=activity.getResources().getInteger(R.integer.BASKET_MILLISECONDS_EFFECTIVE_WITH_SCORE )) & (getPeriod() >= activeNumOfPeriod) )))								startChrono();
				shotTimer.reset();			
				}
		}
	}
	
}

/*
 * A Chronometer variant for a whole-second countdown shown as SS or M:SS. It finds three or four
 * images either directly in the layout or in its second child after a label. Its own lay, digit
 * and colon fields hide the superclass ones. A tap restarts the full time while keeping the
 * running state, and a long tap stops the clock and pushes elapsed time past the limit so it reads
 * zero.
 */
package it.belnodex.models;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.puntibasket.R;

public class Countdown extends Chronometer implements View.OnClickListener, View.OnLongClickListener {

	private final int TYPE_SECONDS = 3;
	private final int TYPE_MINUTES = 4;
	private int TypeOf = TYPE_SECONDS; // Defines if the chrono shows SS or MM:SS
	
	private LinearLayout lay;
	private Cifra CifraTime1;
	private Cifra CifraTime2;
	private Cifra CifraTime3;

	private ImageView imDuePunti;
	public Countdown(LinearLayout lay, int ActiveSec, int buzzer, Scoreboard scoreboard) {
		
		// The superclass constructor ends with reset, which reaches this class's refresh before
		// the fields below are set. For that reason refresh checks each view for null.
		super(lay, ActiveSec, buzzer, scoreboard);
		
		this.lay = lay;
		lay.setOnClickListener(this);
		lay.setOnLongClickListener(this);
		
		LinearLayout lay2 = lay;
		
		// a leading label means the digits are in the second child
		if (lay.getChildAt(0) instanceof TextView || (lay.getChildAt(0) instanceof ViewGroup && ((ViewGroup) lay.getChildAt(0)).getChildAt(0) instanceof TextView)) {
			lay2 = (LinearLayout) lay.getChildAt(1);
		}
		
		if (lay2.getChildCount() == 4) { //Minutes are present
			TypeOf = TYPE_MINUTES;
			CifraTime3 = new Cifra((ImageView) lay2.getChildAt(0));
			imDuePunti = (ImageView) lay2.getChildAt(1);
			CifraTime2 = new Cifra((ImageView) lay2.getChildAt(2));
			CifraTime1 = new Cifra((ImageView) lay2.getChildAt(3));
			
		}
		else { //Only seconds are present
			imDuePunti = (ImageView) lay2.getChildAt(0);
			CifraTime2 = new Cifra((ImageView) lay2.getChildAt(1));
			CifraTime1 = new Cifra((ImageView) lay2.getChildAt(2));
			
		}		
		reset();
	}
	
	@Override
	public void refresh() {
		
		// Adding 900 rounds up whenever at least 100 ms of the current second remain: 23150 ms
		// gives 24, while 23050 ms gives 23. With minutes, 95 s gives m1 1 and 35 s. Digits out of
		// range, as from negative time, draw 0.
		long xTime = (((getActiveSec()*1000)-getChrono())+900)/1000;
		int s1;
		int s2;		
		int m1;
		
		if (TypeOf == TYPE_MINUTES){ //MM and SS
			m1 = (int) (xTime/60);
			xTime = xTime-(m1*60);
			if (m1 > 9 | m1 < 0) m1 = 0;
			if (CifraTime3 != null) {CifraTime3.setCifra(m1,Cifra.COLOR_GREEN);}
		}
		
		s1 = (int)(xTime%10);
		s2 = (int)(xTime/10);
		if (s1 > 9 | s1 < 0) s1 = 0;
		if (s2 > 9 | s2 < 0) s2 = 0;
		
		if (CifraTime1 != null) {CifraTime1.setCifra(s1,Cifra.COLOR_GREEN);}
		if (CifraTime2 != null) {CifraTime2.setCifra(s2,Cifra.COLOR_GREEN);}
				
		if (imDuePunti != null){
			if (isActive()) {imDuePunti.setImageResource(R.drawable.greenpoint2);}
			else {imDuePunti.setImageResource(R.drawable.redpoint2);}
		}		
	}				
	
	/**
	 * Zeroes the clock and redraws it like the superclass, but restarts it if it was running, so
	 * reset keeps the run state.
	 */
	public void reset() {
		boolean cronActive = isActive();
		super.reset();	
		if (cronActive) startCrono();
		else stopCrono();
	}
	
	public void touch() {
		
		reset();
		scoreboard.eventHistory.updateScoreboardData();
		
	}
	
	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == lay.getId()) {
			stopCrono();			
			// 10000000 ms elapsed makes remaining time negative for any limit under 10000 seconds,
			// so the digits clamp to zero.
			setChrono(10000000L);
			scoreboard.eventHistory.updateScoreboardData();
		}
		return true;
	}
		
}

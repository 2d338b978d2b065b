/*
 * Counts elapsed time upward on the same digit layout, showing cron as MM:SS and turning every
 * digit red once the whole elapsed seconds reach RedSec. Ticking, tapping and resetting come from
 * Chronometer, which is given a fixed large limit, and setActiveSec changes the red threshold
 * instead of the limit.
 */
package it.belnodex.models;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import it.belnodex.app.DialogChrono;
import it.belnodex.puntibasket.R;

public class ChronometerForward extends Chronometer {

	protected int RedSec;
	
	public ChronometerForward(LinearLayout lay, int RedSec, int Buzzer, Scoreboard scoreboard) {
		super(lay, 5000000,0, scoreboard);
		this.RedSec = RedSec;	
	}
	
	@Override
	public void setActiveSec(int ActiveSec) {
		this.RedSec = ActiveSec;
		refresh();
	}	
	
	@Override
	public void refresh() {

		// Example: cron 125000 gives centsec 12500 and intsec 125, shown as 02:05, and drawn red
		// when RedSec is 125 or less.
		long centsec = getChrono() / 10;
		int intsec = (int) centsec/100;
		
		int minuti = intsec/60;
		int secondi = intsec % 60;
		int s1 = secondi%10;
		int s2 = secondi/10;
		int m1 = minuti%10;
		int m2 = minuti/10;

		if (getChrono()/1000 >= RedSec) {
			CifraTime1.setCifra(s1,Cifra.COLOR_RED);
			CifraTime2.setCifra(s2,Cifra.COLOR_RED);
			CifraTime3.setCifra(m1,Cifra.COLOR_RED);
			CifraTime4.setCifra(m2,Cifra.COLOR_RED);
		}		
		else {
			CifraTime1.setCifra(s1,Cifra.COLOR_GREEN);
			CifraTime2.setCifra(s2,Cifra.COLOR_GREEN);
			CifraTime3.setCifra(m1,Cifra.COLOR_GREEN);
			CifraTime4.setCifra(m2,Cifra.COLOR_GREEN);
		}	

		if (isActive()) {imDuePunti.setImageResource(R.drawable.greenpoint2);}
		else {imDuePunti.setImageResource(R.drawable.redpoint2);}
	}
	@Override
	public boolean onLongClick(View v) {
		// Same flow as Chronometer.onLongClick, except the dialog opens with the elapsed time
		// rather than the remaining time.
		this2=this;
		oldChrono = getChrono();
		if (v.getId() == lay.getId()) {
			stopCrono();
			dialogCrono = new DialogChrono(lay.getContext(),getChrono());
            dialogCrono.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    scoreboard.onChronoManualChange(this2,dialogCrono.getChronoInMillis(),oldChrono);
                }
            });
			dialogCrono.show();
		}
		return true;
	}




}

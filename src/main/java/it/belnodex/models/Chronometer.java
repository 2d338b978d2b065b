/*
 * Runs a countdown clock for a scoreboard, drawing it on four Cifra digit images and a colon image
 * taken from one LinearLayout's children. Elapsed milliseconds build up in cron, and
 * remainingMillis derives the time left from ActiveSec, so every display and state check reads
 * from those two values. startCrono posts mUpdateTimeTask on a Handler. The task adds the real
 * elapsed time and reposts itself until time runs out, then sounds the buzzer, publishes and
 * stops. A tap toggles running, and a long tap stops the clock and hands a dialog's new time to
 * the Scoreboard.
 */
package it.belnodex.models;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.app.DialogChrono;
import it.belnodex.lib.Device;
import it.belnodex.puntibasket.R;

public class Chronometer implements View.OnClickListener, View.OnLongClickListener {

	private int ActiveSec;
	protected LinearLayout lay;
	protected Cifra CifraTime1;
	protected Cifra CifraTime2;
	protected Cifra CifraTime3;
	protected Cifra CifraTime4;

	protected ImageView imDuePunti;
	private int Buzzer;

	private long cron;
	private long mStartTime;
	private boolean cronisactive;
	private Handler mHandler;
	private Device device;
	/**
	 * Each tick either finishes or reposts itself. Once remaining time is zero or less it is never
	 * reposted, so ticking stops even when the finish branch is skipped.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			
			if (isEnded()) {	
				if (cronisactive & isVisble() & timeIsEnded()) {				
					if (scoreboard.isVisible()) device.suonaSirena(Buzzer);
					scoreboard.eventHistory.updateScoreboardData();
					stopCrono();
					
					if (scoreboard != null) {
						scoreboard.endOfShot();
					}				
				}
				
			}
			else {
				// Ticks come every 17 ms in the last minute, where hundredths are shown, and every
				// 100 ms otherwise.
				if (isLastMinute())
					mHandler.postDelayed(this, 17);
				else
					mHandler.postDelayed(this, 100);

					// Adds the real time since the previous tick rather than the nominal delay, so
					// late callbacks do not slow the clock, then moves mStartTime forward for the
					// next tick.
					long millis = System.currentTimeMillis() - mStartTime;
					cron += millis;
					mStartTime = System.currentTimeMillis();
			}

            refresh();
		}
	};
	private Runnable getmUpdateTimeTask() {
		return mUpdateTimeTask;
	}

	private void setmUpdateTimeTask(Runnable mUpdateTimeTask) {
		this.mUpdateTimeTask = mUpdateTimeTask;
	}

	protected Scoreboard scoreboard;

	/**
	 * Maps the five children left to right as minute tens, minute units, colon, second tens and
	 * second units. The closing reset draws the full time through refresh, which may be a subclass
	 * override.
	 */
	public Chronometer(LinearLayout lay, int ActiveSec, int buzzer, Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
        this.ActiveSec = ActiveSec;
		this.Buzzer = buzzer;
		this.lay = lay;

		mHandler = new Handler();
		lay.setOnClickListener(this);
		lay.setOnLongClickListener(this);



		device = new Device(lay.getContext());

		if (lay.getChildAt(0) instanceof ImageView) CifraTime4 = new Cifra((ImageView) lay.getChildAt(0));
		if (lay.getChildAt(0) instanceof ImageView) CifraTime3 = new Cifra((ImageView) lay.getChildAt(1));
		if (lay.getChildAt(0) instanceof ImageView) imDuePunti = (ImageView) lay.getChildAt(2);
		if (lay.getChildAt(0) instanceof ImageView) CifraTime2 = new Cifra((ImageView) lay.getChildAt(3));
		if (lay.getChildAt(0) instanceof ImageView) CifraTime1 = new Cifra((ImageView) lay.getChildAt(4));



		reset();
	}

    protected boolean timeIsEnded(){
        return remainingMillis() >= -10000; // true until 10 seconds past the end
    }

	//VARIOUS METHODS
	public void reset() {

		cron = 0;
		stopCrono();
	}
	public void reset(int newTime) {
		ActiveSec = newTime;
		reset();
	}
	/**
	 * A stopped clock restarts only while time remains, so a clock at or past zero stays stopped.
	 * The new state is published either way.
	 */
	public void touch() {
		if (isActive())
			stopCrono();
		else if (remainingMillis() >= 0) startCrono();
		scoreboard.eventHistory.updateScoreboardData();
	}

	//GETTER AND SETTER
	public long getChrono() {
		return cron;
	}
	public void setChrono(long Chrono) {
		cron = Chrono;
		refresh();
	}
	public long remainingMillis(){
		return (getActiveSec() * 1000) - getChrono();
	}
	public int getActiveSec() {
		return ActiveSec;
	}
	public void setActiveSec(int ActiveSec) {
		this.ActiveSec = ActiveSec;
		refresh();
	}
	/**
	 * Example: 754321 ms left gives centsec 75432 and intsec 754, that is 12 min 34 s, returned as
	 * "12:34". Negative remaining time gives "00:00".
	 */
	public String getChronoString() {

		int intsec = 0;
		int centsec = 0;

        if (remainingMillis() >= 0) {
            centsec = (int) (remainingMillis() / 10);
            intsec = centsec / 100;
        }

		int minuti = intsec/60;
		int secondi = intsec % 60;
		int s1 = secondi%10;
		int s2 = secondi/10;
		int m1 = minuti%10;
		int m2 = minuti/10;

		return "" + m2+m1+":"+s2+s1;
	}

	//METHODS ABOUT THE CHRONOMETER 
	public void stopCrono() {
		cronisactive = false;
		mHandler.removeCallbacks(mUpdateTimeTask);
        refresh();
	}

	/**
	 * Pending ticks are removed first so only one tick chain runs. The first tick comes after 7 ms
	 * in the last minute, and cron gains 1 ms before the clock is marked running.
	 */
	public void startCrono() {

		mStartTime = System.currentTimeMillis();
		mHandler.removeCallbacks(mUpdateTimeTask);

		if (isLastMinute()) mHandler.postDelayed(mUpdateTimeTask, 7);
		else mHandler.postDelayed(mUpdateTimeTask, 100);

		cron=cron+1;

		cronisactive = true;
        refresh();
	}	
	public boolean isActive(){ return cronisactive; }

	public boolean isVisble(){ return lay.getVisibility() == LinearLayout.VISIBLE; }

    public boolean isEnded(){ return remainingMillis() <= 0; }

	
	/**
	 * True below 60 whole seconds left, and also when remaining time is negative, because intsec
	 * then stays 0.
	 */
	public boolean isLastMinute() {
		int intsec = 0;
		int centsec = 0;

        if (remainingMillis() >= 0) {
            centsec = (int) (remainingMillis() / 10);
            intsec = centsec / 100;
        }

		if (intsec<60) return true;
		else return false;
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == lay.getId()) touch();
	}
    protected Chronometer this2;
    protected DialogChrono dialogCrono;
    protected long oldChrono;
	@Override
	public boolean onLongClick(View v) {
        this2 = this;
        oldChrono = getChrono();

		if (v.getId() == lay.getId()) {
			stopCrono();			
			//Mostra un dialog di inserimento manuale tempo.
			dialogCrono = new DialogChrono(lay.getContext(),remainingMillis());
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

	/**
	 * In the last minute the four digits show seconds and hundredths. For example, 42370 ms left
	 * gives centsec 4237, intsec 42 and hundredths 37, drawn as 4, 2, 3, 7. Negative time draws
	 * all zeros.
	 */
	public void refresh() {

		int intsec = 0;
		int centsec = 0;

        if (remainingMillis() >= 0) {
            centsec = (int) (remainingMillis() / 10);
            intsec = centsec / 100;
        }

		if (!isLastMinute()) {

			int minuti = intsec/60;
			int secondi = intsec % 60;
			int s1 = secondi%10;
			int s2 = secondi/10;
			int m1 = minuti%10;
			int m2 = minuti/10;
			
			CifraTime1.setCifra(s1,Cifra.COLOR_GREEN);
			CifraTime2.setCifra(s2,Cifra.COLOR_GREEN);
			CifraTime3.setCifra(m1,Cifra.COLOR_GREEN);
			CifraTime4.setCifra(m2,Cifra.COLOR_GREEN);
			
			if (isActive()) {imDuePunti.setImageResource(R.drawable.greenpoint2);}
			else {imDuePunti.setImageResource(R.drawable.redpoint2);}
		}
		else {

			// last minute: shows SS:cc (seconds and hundredths)
			int secondi = intsec % 60;
			centsec = centsec%100;
			int s1 = centsec%10;
			int s2 = centsec/10;
			int m1 = secondi%10;
			int m2 = secondi/10;

			CifraTime1.setCifra(s1,Cifra.COLOR_GREEN);
			CifraTime2.setCifra(s2,Cifra.COLOR_GREEN);
			CifraTime3.setCifra(m1,Cifra.COLOR_GREEN);
			CifraTime4.setCifra(m2,Cifra.COLOR_GREEN);
			
			if (isActive()) {imDuePunti.setImageResource(R.drawable.greenpoint2);}
			else {imDuePunti.setImageResource(R.drawable.redpoint2);}

		}
	}
	
	public void setBuzzer(int numBuzzer){ this.Buzzer = numBuzzer; }
	 
	public void hide(){ lay.setVisibility(LinearLayout.INVISIBLE); }

	public void show() { lay.setVisibility(LinearLayout.VISIBLE); }

}

/*
 * Ties a period counter to a LinearLayout whose first two children are TextViews for a label and a
 * number. A tap adds one period and a long press resets it to 1. Each change is logged to
 * EventHistory under the undo key as a delta that can be subtracted back. In TYPE_SET, taps are
 * ignored and the raw number is shown without overtime handling.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.puntibasket.R;

public class Period implements View.OnClickListener, View.OnLongClickListener{

	public final static int TYPE_PERIOD = 0;
	public final static int TYPE_SET = 1;
	
	private LinearLayout lay;
	private TextView textPeriod;
	private TextView textNumPeriod;
	
	private int numPeriod;
	/**
	 * The number of regular periods; until setNumOfPeriods runs, isOvertime stays false unless
	 * numPeriod exceeds 99999.
	 */
	private int activeNumOfPeriod=99999;
	private int typePeriod = TYPE_PERIOD;
	private EventHistory eventHistory;
	private String undo;
	
	public Period(LinearLayout lay, EventHistory eventHistory, String undo){
		this.lay = lay;
		this.lay.setOnClickListener(this);
		this.lay.setOnLongClickListener(this);
		textPeriod = (TextView)this.lay.getChildAt(0);
		textNumPeriod = (TextView)this.lay.getChildAt(1);
		this.eventHistory = eventHistory;
		this.undo = undo;
	}
	
	public void setType(int value){
		typePeriod = value;
		refresh();
	}
	
	public int getPeriod(){
		return numPeriod;
	}
	
	public void setPeriod(int value){
		numPeriod = value;
		refresh();
	}
	
	public void addPeriod(){
		numPeriod++;
		refresh();
	}
	
	public void setNumOfPeriods(int activeNumOfPeriod) {
		this.activeNumOfPeriod = activeNumOfPeriod; 
	}

	public void onClick(View v) {
		// Only a touch on the bound layout in TYPE_PERIOD changes the count.
		boolean xTest = v.getId()==this.lay.getId()&typePeriod==TYPE_PERIOD;
		if(xTest){
			addPeriod();
			eventHistory.addEvento(undo, 1);
		}
	}

	public boolean onLongClick(View v){
		boolean xTest = v.getId()==this.lay.getId()&typePeriod==TYPE_PERIOD;
		if(xTest){
			int value = getPeriod();
			setPeriod(1);
			// The logged delta is 1 minus the old value, so undo can subtract it to restore: for
			// old 4 it logs -3, and 1 - (-3) gives 4 again.
			eventHistory.addEvento(undo, (value*-1)+1);
		}
		return true;
	}
	
	public void refresh(){
		switch (typePeriod) {
		case TYPE_PERIOD:
			if(!isOvertime()){
				textPeriod.setText(R.string.PeriodoName);
			}else{
				textPeriod.setText(R.string.OverTime);
			}
			textNumPeriod.setText(Integer.toString(displayPeriod()));
			break;
		case TYPE_SET:
			textPeriod.setText(R.string.SetName);
			textNumPeriod.setText(Integer.toString(numPeriod));
			break;
		}
	}
	
	/**
	 * Overtime periods are numbered from 1: with 4 regular periods, numPeriod 6 displays 2.
	 */
	public int displayPeriod() {
		int result = numPeriod;
		if(isOvertime()){
			result = result - activeNumOfPeriod;
		}
		return result;
	}
	
	public boolean isOvertime() {
		return numPeriod > activeNumOfPeriod;
	}
	
	/**
	 * Reads the TextViews, so it reflects the last refresh rather than the fields.
	 */
	public String getPeriodString() {
		return textPeriod.getText() + " " + textNumPeriod.getText();
	}
}

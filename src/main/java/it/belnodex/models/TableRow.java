/*
 * One row of the partial-score table: a leading TextView label followed by up to 20 view-only
 * green Score cells, one for each remaining child of the layout.
 */
package it.belnodex.models;

import android.widget.LinearLayout;
import android.widget.TextView;

public class TableRow {
	private TextView TextRow;
	private Score[] score = new Score[20];

	
	public TableRow(LinearLayout lay) {	
		this.TextRow = (TextView) lay.getChildAt(0);
		
		// Child 0 is the label; children 1..n become cells 0..n-1, so the layout can hold at most
		// 21 children.
		for (int i=1; i<lay.getChildCount(); i++) {
			score[i-1] = new Score((LinearLayout) lay.getChildAt(i));
			score[i-1].setColor(Cifra.COLOR_GREEN);
			score[i-1].setType(Score.TYPE_VIEW);
		}
	}
	
	
	
	public void reset() {
		for (Score aScore : score) {
			if (aScore != null) { aScore.setValue(0); }
		}
		show(0);
	}
	
	
	/**
	 * period is 1-based here: period 1 writes cell 0. Cells with no backing view are skipped.
	 */
	public void set(int period, int value) {
		if (score[period-1] != null) { score[period-1].setValue(value); }
	}
	
	
	public void add1(int period) {
		if (score[period-1] != null) { score[period-1].add(1); }
	}
	
	
	public void sub1(int period) {
		if (score[period-1] != null) { score[period-1].add(-1); }
	}
	
	
	/**
	 * Takes a cell index directly; a negative index reads cell 0.
	 */
	public int get(int period) {
		if (period < 0) { period = 0; }
		return score[period].getValue();
	}
	
	
	/**
	 * show(3) turns on cells 0 to 2 with two digits and turns off every other cell.
	 */
	public void show(int columns) {
		for (int i=0; i<score.length; i++) {
			if (score[i] != null) {
				if ((i+1) <= columns) {
					score[i].setIsOn(true);
					score[i].setParamCifreVisibili(2);
				} else {
					score[i].setIsOn(false);
				}
			}
		}
	}
	
	
	public void setText(String newText) {
		if (TextRow != null) { this.TextRow.setText(newText); }
	}


}

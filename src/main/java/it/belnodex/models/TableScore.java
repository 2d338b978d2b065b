/*
 * A grid of TableRow objects, one for each child layout of the table view, up to 20. Per-row calls
 * pick the row by 0-based index. reset() and show(int) apply to every row. show() and hide()
 * toggle the whole table.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.LinearLayout;

public class TableScore {
	private LinearLayout lay;
	private TableRow[] tableRows = new TableRow[20];
	
	public TableScore(LinearLayout lay) {
		this.lay = lay;
		
		for (int i=0; i<lay.getChildCount(); i++) {
			tableRows[i] = new TableRow((LinearLayout) this.lay.getChildAt(i));
		}
	}
	
	
	public void reset() {		
		for (TableRow tableRow : tableRows) {
			if (tableRow != null) { tableRow.reset(); }
		}
	}

	
	/**
	 * row must be below the number of child layouts; the remaining slots are null.
	 */
	public void set(int row, int period, int value) {
		tableRows[row].set(period, value);
	}

	
	public void add1(int row, int period) {
		tableRows[row].add1(period);
	}

	
	public void sub1(int row, int period) {
		tableRows[row].sub1(period);
	}	

	
	public int get(int row, int period) {
		return tableRows[row].get(period);
	}
	
	
	public void show(int period) {
		for (TableRow tableRow : tableRows) {
			if (tableRow != null) { tableRow.show(period); }
		}
	}
	
	public void show() {
		this.lay.setVisibility(View.VISIBLE);
	}
	
	public void hide() {
		this.lay.setVisibility(View.GONE);
	}	
	
	public void setText(int row, String newText) {
		tableRows[row].setText(newText);
	}

}

/*
 * Counts a team's timeouts as a row of up to ten dot images: the first value dots are red and the
 * rest are off. A tap adds one and records +1 under the undo tag. A long press resets the count to
 * zero and records the negated old count. Dots are gathered from the layout's ImageViews and from
 * those of nested LinearLayouts, forward for SX and backward for DX, so the red dots fill from the
 * chosen end.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.puntibasket.R;

public class Timeout implements View.OnClickListener, View.OnLongClickListener {
	private EventHistory eventHistory;
	
	private LinearLayout lay;
	private LinearLayout lay2;
	
    private int value   = 0;
    private ImageView[] puntini = new ImageView[10];
    /**
     * Action tag under which tap and long-press events are recorded.
     */
    private String undo;
    
    public static int DX = 0;
    public static int SX = 1;
    
	public Timeout(LinearLayout lay, int position, EventHistory eventHistory, String undo) {
		this.lay = lay;		
		this.lay.setOnClickListener(this);
		this.lay.setOnLongClickListener(this);
		
		this.eventHistory = eventHistory;
		this.undo = undo;
		
		
		// Se posizione SX
		int k = 0;
		// Collects the dots in child order, including those inside a nested layout; more than ten
		// images would overflow the array.
		if (position == SX) {
			for (int i = 0; i < lay.getChildCount(); ++i) {
				if (lay.getChildAt(i) instanceof ImageView) {
					this.puntini[k] = (ImageView) lay.getChildAt(i);
					k++;
				}
				
				if (lay.getChildAt(i) instanceof LinearLayout) {
					this.lay2 = (LinearLayout) lay.getChildAt(i);
					
					for (int j = 0; j < lay2.getChildCount(); ++j) {
						if (lay2.getChildAt(j) instanceof ImageView) {
							this.puntini[k] = (ImageView) lay2.getChildAt(j);
							k++;
						}
					}
				}
			}
		// Se posizione DX		
		} else {
			// Walks the children and the nested children in reverse, so that dot 0 is the last
			// image.
			for (int i = lay.getChildCount()-1; i >= 0 ; --i) {
				if (lay.getChildAt(i) instanceof ImageView) {
					this.puntini[k] = (ImageView) lay.getChildAt(i);
					k++;
				}
				
				if (lay.getChildAt(i) instanceof LinearLayout) {
					this.lay2 = (LinearLayout) lay.getChildAt(i);
					
					for (int j = lay2.getChildCount()-1; j >= 0 ; --j) {
						if (lay2.getChildAt(j) instanceof ImageView) {
							this.puntini[k] = (ImageView) lay2.getChildAt(j);
							k++;
						}
					}
				}
			}			
		}

		this.refresh();
	}
	

	public int getValue() { return this.value; }


	public void setValue(int number) {
		this.value = number;
		this.refresh();
	}


	public void add(int number) {
		this.value += number;		
		this.refresh();
	}


	private void refresh() {
		for (int i=0; i < puntini.length; ++i) {
			if (puntini[i] != null) {
				// For example, value 2 lights dots 0 and 1; a value of 0 or less leaves all dots
				// off, and 10 or more lights every dot.
				if (i < value) {
					puntini[i].setImageResource(R.drawable.redpoint);
				} else {
					puntini[i].setImageResource(R.drawable.offpoint);
				}
			}
		}
	}

	
	@Override
	public void onClick(View layout) {
		if (layout.getId() == this.lay.getId()) {
			add(1);
			this.eventHistory.addEvento(this.undo, 1);
			refresh();
		}
	}
	
	
	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == this.lay.getId()) {
			int value = this.getValue();
			this.setValue(0);
			// For example, a count of 3 is recorded as -3, so reversing that event by its negation
			// adds 3 back.
			this.eventHistory.addEvento(this.undo, value * -1);
			refresh();
		}
		
		return true;		
	}


	public void show() {
		this.lay.setVisibility(View.VISIBLE);
	}


	public void hide() {
		// INVISIBLE keeps the layout's space, unlike GONE.
		this.lay.setVisibility(View.INVISIBLE);
	}


}

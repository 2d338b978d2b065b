/*
 * Shows an integer counter as a row of Cifra digit images inside a LinearLayout. The constructor
 * collects the ImageView children in order. refresh writes the value's digits into them from the
 * right. Values are capped at max, and reaching the cap switches the digit colour to max_color. In
 * TYPE_CLICK, a tap adds normalProgression and a long press resets to 0, and both log the change
 * to EventHistory so undo can reverse it.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Score implements View.OnClickListener, View.OnLongClickListener {

	public final static int TYPE_CLICK = 0;
	public final static int TYPE_VIEW = 1;

	/**
	 * Digit slots in layout order, so cifre[0] is the leftmost; at most 10 images are used.
	 */
	protected Cifra[] cifre = new Cifra[10];

	private int value = 0;
	private int normalProgression = 1;

	/**
	 * How many rightmost digits stay visible; the rest are hidden but still hold their digits.
	 */
	private int cifreVisibili = 2;
	private int color = Cifra.COLOR_RED;

	/**
	 * Only an upper bound is enforced by setValue and add.
	 */
	private int max = 999999999;
	private int max_color = Cifra.COLOR_RED;
	private LinearLayout lay;
	private int type = TYPE_CLICK;
	private Boolean isOn = true;
	private EventHistory eventHistory;
	private String undo;

	public Score(LinearLayout lay) {
		this.lay = lay;
		this.lay.setOnClickListener(this);
		this.lay.setOnLongClickListener(this);
		int k = 0;
		// Children that are not ImageViews are skipped, and k counts only images.
		for (int i = 0; i < lay.getChildCount(); i++) {
			if (lay.getChildAt(i) instanceof ImageView) {
				cifre[k] = new Cifra((ImageView) lay.getChildAt(i));
				k++;
			}
		}
	}

	public Score(LinearLayout lay, EventHistory eventHistory, String undo) {
		this.lay = lay;
		this.lay.setOnClickListener(this);
		this.lay.setOnLongClickListener(this);
		this.eventHistory = eventHistory;
		this.undo = undo;
		int k = 0;
		for (int i = 0; i < lay.getChildCount(); i++) {
			if (lay.getChildAt(i) instanceof ImageView) {
				cifre[k] = new Cifra((ImageView) lay.getChildAt(i));
				k++;
			}
		}
	}

	public void setParamProgression(int number) {
		this.normalProgression = number;
	}

	public void setType(int number) {
		this.type = number;
	}

	public void setParamCifreVisibili(int number) {
		this.cifreVisibili = number;
		refresh();
	}

	public void setIsOn(Boolean isOn) {
		this.isOn = isOn;
		refresh();
	}

	public int getValue() {
		return value;
	}

	public void setValue(int number) {
		this.value = number;

		if (this.value > max) {
			this.value = max;
		}

		refresh();
	}

	public void add(int number) {
		this.value += number;

		if (this.value > max) {
			this.value = max;
		}

		refresh();
	}

	public void refresh() {
		// Each pass peels the lowest decimal digit into the next slot from the right. Example:
		// value 47, three slots, two visible gives slot 2 = 7, slot 1 = 4, and slot 0 = 0 hidden.
		int appoggio = this.value;
		int numcifre = 0;
		for (int i = 0; i < cifre.length; i++) {
			if (cifre[i] != null) {
				numcifre++;
			}
		}
		// The loop runs over all children, which can outnumber the digit slots; the check below
		// ignores the excess.
		for (int i = 0; i < lay.getChildCount(); i++) {
			if (numcifre - (i + 1) >= 0) {
				if (cifre[numcifre - (i + 1)] != null) {
					if (isOn) {
						// Once the value is used up, the remaining leading slots show 0.
						if (appoggio >= 1) {
							cifre[numcifre - (i + 1)].setCifra(appoggio % 10,
									getColor());
						} else {
							cifre[numcifre - (i + 1)]
									.setCifra(0, getColor());
						}
					} else {
						cifre[numcifre - (i + 1)].setCifraOff();
					}

					if (i + 1 <= cifreVisibili) {
						cifre[numcifre - (i + 1)].show();
					} else {
						cifre[numcifre - (i + 1)].hide();
					}
				}
			}
			appoggio = appoggio / 10;
		}
	}

	protected int getColor() {
		// At or above max the digits take max_color, for example red once fouls reach the bonus
		// limit.
		return this.value < max ? this.color : this.max_color;
	}

	public void setColor(int new_color) {
		color = new_color;
		refresh();
	}

	public void onClick(View v) {
		boolean xTest = v.getId() == this.lay.getId() & type == TYPE_CLICK;
		if (xTest) {
			add(normalProgression);
			eventHistory.addEvento(undo, normalProgression);
			refresh();
		}
	}

	public boolean onLongClick(View v) {
		boolean xTest = v.getId() == this.lay.getId() & type == TYPE_CLICK;
		if (xTest) {
			int value = getValue();
			this.setValue(0);
			// Logs the negated old value; undo adds back its negation to restore the count.
			eventHistory.addEvento(undo, value * -1);
			refresh();
		}
		return true;
	}

	/**
	 * Neither reclamps the current value nor redraws; the new limit applies from the next setValue
	 * or add.
	 */
	public void setMax(int i, int color) {
		max = i;
		max_color = color;
	}

	public void show() {
		this.lay.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// INVISIBLE keeps the row's layout space reserved.
		this.lay.setVisibility(View.INVISIBLE);
	}

}

/*
 * A team name is shown in a TextView and edited in an EditText inside the same layout. A long
 * press switches to edit mode: the text is hidden, and the EditText and the owning scoreboard's
 * retro panel are shown. Leaving edit mode copies the EditText text into both widgets and records
 * an event with value 0. It then hides the panel and refreshes the scoreboard. The EditText holds
 * the name that getName() returns.
 */
package it.belnodex.models;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TeamName implements View.OnLongClickListener, android.widget.TextView.OnEditorActionListener {
	/**
	 * setMode() treats true as edit mode and false as view mode.
	 */
	public static boolean MODE_EDIT = true;
	public static boolean MODE_VIEW = false;
	
	private LinearLayout lay;
	TextView textView;
	private ScoreboardBasic scoreboardBasic;
	private EventHistory eventHistory;
	private String eventAction;
	private EditText editText;
	
	public TeamName(LinearLayout lay, ScoreboardBasic scoreboardBasic, EventHistory eventHistory, String eventAction) {
		this.lay = lay;
		this.scoreboardBasic = scoreboardBasic;
		this.eventHistory = eventHistory;
		this.eventAction = eventAction;
		
		lay.setOnLongClickListener(this);
		
		for (int i = 0; i < lay.getChildCount(); ++i) {
			// EditText is tested first because it is a subclass of TextView; if the order were
			// swapped, the edit field would be caught as the label. When there are several
			// children, the last of each kind wins.
			if (lay.getChildAt(i) instanceof EditText) {
				editText = (EditText) lay.getChildAt(i);
				editText.setOnEditorActionListener(this);
				editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

			} else if (lay.getChildAt(i) instanceof TextView) {
				textView = (TextView) lay.getChildAt(i);	
			}
		}
	}
	
	public void setName(CharSequence name, Boolean needUpdate) {
		// The value 0 only marks that a name changed; no score is affected.
		if (needUpdate) {
			this.eventHistory.addEvento(eventAction, 0);
		}
		
		this.textView.setText(name);
		this.editText.setText(name);
	}
	
	
	public CharSequence getName() {
		return this.editText.getText();
	}
	
	
	public void setMode(boolean mode) {
		if (mode) {
			this.textView.setVisibility(View.GONE);
			this.scoreboardBasic.retroPanel(View.VISIBLE);
			this.editText.setVisibility(View.VISIBLE);
		} else {
			// Commits the edited text, recording an event, before the widgets are swapped back.
			this.setName(this.getName(), true);
			this.textView.setVisibility(View.VISIBLE);
			this.scoreboardBasic.retroPanel(View.GONE);
			this.editText.setVisibility(View.GONE);
			this.scoreboardBasic.refresh();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press on this name's own layout enters edit mode.
		if (v.getId() == this.lay.getId()) { this.setMode(MODE_EDIT); } else { this.setMode(MODE_VIEW); }		
		return true;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean isActionDone = false;
		// IME_NULL covers the Enter key of a hardware keyboard; IME_ACTION_DONE covers the soft
		// keyboard's Done button set in the constructor.
		if (actionId == EditorInfo.IME_NULL | actionId == EditorInfo.IME_ACTION_DONE) {
			this.setMode(MODE_VIEW);
			this.setName(this.getName(), true);
			
			InputMethodManager inputManager =  (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard, which is open while the user is typing, so that it
			// closes.
			inputManager.toggleSoftInput(0, 0);

			isActionDone = true;
		}
		
		return isActionDone;
	}
}

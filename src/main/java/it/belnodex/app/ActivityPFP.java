/*
 * Form for publishing the current game: the two team names, an "official" flag, and category,
 * competition name and phase. Once the service binds, fillForm loads the values stored for the
 * current sport number, and adjustFields shows or hides category and phase to match the flag.
 * Pressing Publish validates both team names. If they pass, every field is saved under the current
 * sport number and the activity returns RESULT_OK. The window is sized to 95% of the device width
 * and 90% of its height.
 */
package it.belnodex.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.lib.ActivityWithService;
import it.belnodex.lib.Device;
import it.belnodex.lib.LayoutTypeface;
import it.belnodex.lib.Tools;
import it.belnodex.puntibasket.R;

import java.util.UUID;

public class ActivityPFP extends ActivityWithService implements View.OnFocusChangeListener, View.OnTouchListener, View.OnClickListener {
	
	public static final int INTENT_PFP = 6;
	/**
	 * Read from the "NewGame" extra and echoed back as "true" or "false" in the result action.
	 */
	private boolean isNewGame;
	
	private EditText etTeamA;
	private EditText etTeamB;
    private Button btnPublish;
    /**
     * Field selectors accepted by validateForm(int).
     */
    public final static int FIELD_TEAM_A = 1;
    public final static int FIELD_TEAM_B = 2;
    private TextView tvAlias;
    private TextView tvMail;
    private LinearLayout layHeader;
    private CheckBox isOfficial;
    private EditText etCategory;
    private EditText etCompetitionName;
    private EditText etPhase;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// The starting intent must carry extras. A missing NewGame key reads as false.
		isNewGame = extras.getBoolean("NewGame");
		setContentView(R.layout.activity_pfp);
        LayoutTypeface.adjustViewGroupTypeface((ViewGroup)this.getWindow().getDecorView(), "Roboto-Light.ttf", "Roboto-Bold.ttf");
		
		layHeader = (LinearLayout) findViewById(R.id.LayHeader); layHeader.setOnClickListener(this);
		
		btnPublish = (Button) findViewById(R.id.buttonPFPPublish);
		btnPublish.setOnTouchListener(this); btnPublish.setOnFocusChangeListener(this);
		
		tvMail = (TextView) findViewById(R.id.textViewEmail);
		tvAlias = (TextView) findViewById(R.id.textViewUser);
		
		etTeamA = (EditText) findViewById(R.id.ETTeamA);
		etTeamA.setOnFocusChangeListener(this);
		etTeamB = (EditText) findViewById(R.id.ETTeamB);
		etTeamB.setOnFocusChangeListener(this);
		etCategory = (EditText) findViewById(R.id.ETCategory);
		etCompetitionName = (EditText) findViewById(R.id.ETCompetitionName);
		etPhase = (EditText) findViewById(R.id.ETPhase);		
		isOfficial = (CheckBox) findViewById(R.id.isOfficial);
		isOfficial.setOnClickListener(this);
		isOfficial.setOnFocusChangeListener(this);
		
		Device device = new Device(this);
		getWindow().setLayout((int)(device.getWidthPixel()*0.95), (int)(device.getHeightPixel()*0.9));
	}
	
	@Override
	protected void onBound() {
		super.onBound();
		fillForm();
		adjustFields ();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Reacts on ACTION_DOWN rather than on a completed click. Returning false lets the button
		// still receive the rest of the touch.
		if ((v.getId() == btnPublish.getId()) & (event.getAction() == MotionEvent.ACTION_DOWN)) {
			if (validateForm()) {
				preferences.setPFP_IsPublishedOnPFP(service.getCurrentSportNum(), true);
				setPrefs();
				Intent resultIntent = new Intent();
				// The caller reads the new-game flag back from the action as text.
				resultIntent.setAction( String.valueOf(isNewGame) );
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		// Toggling the checkbox re-runs adjustFields to show or hide category and phase.
		if(v == findViewById(R.id.isOfficial)){
			adjustFields();
		}
		// Tapping the header opens the localized site URL.
		if (v.getId() == layHeader.getId()) {
		    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
		    String xUrl=Tools.localize(getString(R.string._Site));
		    myWebLink.setData(Uri.parse(xUrl));
		    startActivity(myWebLink);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Leaving a team field validates it at once. That trims its text and sets or clears its
		// error marker.
		if ((!hasFocus) & (v.getId() == etTeamA.getId())) {
			validateForm(FIELD_TEAM_A);
		}
		if ((!hasFocus) & (v.getId() == etTeamB.getId())) {
			validateForm(FIELD_TEAM_B);
		}
		// When the checkbox or the Publish button gains focus, the soft keyboard is hidden.
		// getCurrentFocus must not be null at that point.
		if (v.getId() == isOfficial.getId() & hasFocus) {
			// Hide your keyboard here
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		if ((v.getId() == btnPublish.getId()) & hasFocus) {
			// Hide your keyboard here
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	
	
	/**
	 * When checked, category and phase are made visible and faded in to full opacity over 300 ms.
	 * When unchecked, they fade out over 300 ms and become GONE when the delayed Runnable fires.
	 * On older APIs there is no fade, and they become GONE after 1 ms.
	 */
	private void adjustFields (){
		final Handler handler = new Handler();
		final Runnable setGone = new Runnable() {
            @Override
            public void run() {
            	etCategory.setVisibility(View.GONE);
            	etPhase.setVisibility(View.GONE);
            }
        };
        if (isOfficial.isChecked()) {
        	etCategory.setVisibility(View.VISIBLE);
        	etPhase.setVisibility(View.VISIBLE);
    		// View.animate() exists only above HONEYCOMB, from API 12 on.
    		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
    			etCategory.animate().alpha(1.0f).setDuration(300);
    			etPhase.animate().alpha(1.0f).setDuration(300);
    		}
    	} else {
    		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
    			etCategory.animate().alpha(0.0f).setDuration(300);
    			etPhase.animate().alpha(0.0f).setDuration(300);
    			handler.postDelayed(setGone, 300);
    		} else {
    			handler.postDelayed(setGone, 1);
    		}
    	}
	}
	
	protected void fillForm() {
		// A stored name equal to a default team name (ignoring case) is shown as empty, so the
		// user must type a real name that okTeam will accept.
		if (preferences.getKilledNameA(this.service.getCurrentSportNum())
				.equalsIgnoreCase(getString(R.string.NomeSquadraA))) {
			etTeamA.setText("");
		} else {
			etTeamA.setText(preferences.getKilledNameA(this.service.getCurrentSportNum()));
		}

		if (preferences.getKilledNameB(this.service.getCurrentSportNum())
				.equalsIgnoreCase(getString(R.string.NomeSquadraB))) {
			etTeamB.setText("");
		} else {
			etTeamB.setText(preferences.getKilledNameB(this.service.getCurrentSportNum()));
		}
		// Alias and email come from the current account and are only displayed, never saved by
		// setPrefs.
		tvAlias.setText(this.service.preferences.getCurrentAccount().getName());
		tvMail.setText(preferences.getCurrentAccount().getEmail());
		isOfficial.setChecked(preferences.isPFP_Official(this.service.getCurrentSportNum()));
		etCategory.setText(preferences.getPFP_Category(this.service.getCurrentSportNum()));
		etCompetitionName.setText(preferences.getPFP_CompetitionName(this.service.getCurrentSportNum()));
		etPhase.setText(preferences.getPFP_Phase(this.service.getCurrentSportNum()));
		
		etTeamA.requestFocus();
	}
	
	private void setPrefs() {
		// A game UUID is created only when none is stored for this sport. Later publishes of the
		// same sport reuse it.
		if (preferences.getPFP_GameUUID(this.service.getCurrentSportNum()).compareTo("") == 0) {
			preferences.setPFP_GameUUID(this.service.getCurrentSportNum(), UUID.randomUUID().toString());
		}
		preferences.setKilledNameA(	this.service.getCurrentSportNum(), etTeamA.getText().toString());
		preferences.setKilledNameB( this.service.getCurrentSportNum(), etTeamB.getText().toString());
		preferences.setPFP_Official(this.service.getCurrentSportNum(), isOfficial.isChecked());
		preferences.setPFP_Category(this.service.getCurrentSportNum(), etCategory.getText().toString());
		preferences.setPFP_CompetitionName( this.service.getCurrentSportNum(), etCompetitionName.getText().toString());
		preferences.setPFP_Phase(this.service.getCurrentSportNum(), etPhase.getText().toString());
		preferences.setPFP_IsPublishedOnPFP(this.service.getCurrentSportNum(), true);
    }
	
	public boolean validateForm() {
		// The non-short-circuit & runs okTeam on both fields, so each one shows its own error
		// marker even if the first fails.
		return (okTeam(etTeamA) & okTeam(etTeamB));
	}

	/**
	 * An unknown field id validates nothing and returns true.
	 */
	public boolean validateForm(int field) {
		boolean result = true;
		switch (field) {
		case FIELD_TEAM_A:
			result = okTeam(etTeamA);
			break;
		case FIELD_TEAM_B:
			result = okTeam(etTeamB);
			break;
		default:
			break;
		}
		return result;
	}

	// A team name is invalid when empty or equal to a default team name
	private boolean okTeam(EditText etTeam) {
		// Despite the name, result is true when the name is invalid.
		boolean result = false;
		// The trimmed text is written back into the field, so the user sees it. For example, "  "
		// becomes "", is flagged, and okTeam returns false.
		etTeam.setText(etTeam.getText().toString().trim());
		result = result
				| (etTeam.getText().toString()
						.compareToIgnoreCase(getString(R.string.NomeSquadraA)) == 0);
		result = result
				| (etTeam.getText().toString()
						.compareToIgnoreCase(getString(R.string.NomeSquadraB)) == 0);
		result = result
				| (etTeam.getText().toString().compareTo("") == 0);
		if (result) {
			etTeam.setError(getString(R.string.PFPErrorTeam));
		} else {
			etTeam.setError(null);
		}
		// The return value follows the error marker just set: true only when it was cleared.
		return ((etTeam.getError() == null));
	}
	
}

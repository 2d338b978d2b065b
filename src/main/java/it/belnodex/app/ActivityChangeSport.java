/*
 * Shows a list of sports and reports the user's pick back to the activity that opened it. Tapping
 * a sport that differs from the service's current one returns RESULT_OK, with the sport's text as
 * the result intent's action. Tapping the current sport closes the screen without setting a
 * result.
 */
package it.belnodex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import it.belnodex.lib.ActivityWithService;
import it.belnodex.lib.LayoutTypeface;
import it.belnodex.puntibasket.R;

public class ActivityChangeSport extends ActivityWithService {
	
	public static final int INTENT_SPORT = 1;
	private ListView sportList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.changesport);
		
        sportList = (ListView) findViewById(R.id.ListSport);
        sportList.setClickable(true);
        sportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Object item = sportList.getItemAtPosition(position);
				// The match ignores case. The service is provided by the ActivityWithService base
				// class and must be bound by the time the user taps.
				if (!item.toString().equalsIgnoreCase(service.preferences.getCurrentSport())) {
					Intent resultIntent = new Intent();
					// The chosen sport name travels in the intent's action rather than in an
					// extra.
					resultIntent.setAction(item.toString());
					setResult(RESULT_OK, resultIntent);
				}
				finish();
			}
		});
        
        LayoutTypeface.adjustViewGroupTypeface((ViewGroup)this.getWindow().getDecorView(), "Roboto-Light.ttf", "Roboto-Bold.ttf");
	}
}

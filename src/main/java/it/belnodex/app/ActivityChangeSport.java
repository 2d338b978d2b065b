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
	private ListView SelectedSport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.changesport);
		
        SelectedSport = (ListView) findViewById(R.id.ListSport);
        SelectedSport.setClickable(true);
        SelectedSport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Object item = SelectedSport.getItemAtPosition(arg2);
				if (!item.toString().equalsIgnoreCase(service.preferences.getCurrentSport())) {
					Intent resultIntent = new Intent();
					resultIntent.setAction(item.toString());
					setResult(RESULT_OK, resultIntent);
				}
				finish();
			}
		});
        
        LayoutTypeface.adjustViewGroupTypeface((ViewGroup)this.getWindow().getDecorView(), "Roboto-Light.ttf", "Roboto-Bold.ttf");
	}
}

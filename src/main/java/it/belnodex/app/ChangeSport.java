package it.belnodex.app;

import android.app.Activity;
import android.content.Intent;

import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;
import it.belnodex.sportlib.ActivityLibFutsal;
import it.belnodex.sportlib.ActivityLibHandball;
import it.belnodex.sportlib.ActivityLibPingpong;
import it.belnodex.sportlib.ActivityLibTennis;
import it.belnodex.sportlib.ActivityLibVolley;
import it.belnodex.sportlib.ActivityLibWaterpolo;

public class ChangeSport {
	
	public Activity context;
		
	public ChangeSport(Activity context){
		this.context=context;
	}
	
	public void goTo(String newSport, String oldSport) {
		
		// Case is ignored, so picking the current sport again in any casing does nothing.
		if (newSport.equalsIgnoreCase(oldSport)){
			return; //Se lo sport selezionato è lo stesso attuale, allora non fai niente e resta nell'attività
		}
		
		//TODO da sistemare con un switch case in base ai numeri selezionati, e modificare / creare una variabile che possa salvare il numero dello sport
		//Da sistemare anche con id o costanti piuttosto che con testo fisso, perchè se poi cambio la scritta nel dropdown si "sballa" questo
		String[] Sports = context.getResources().getStringArray(R.array.SportList);
		Intent NewActivity = null;
		// Matches by substring against R.array.SportList, and the indices must follow that array's
		// order. Every check runs, so when several names match, the last one wins. The array needs
		// at least seven entries.
		if (newSport.contains(Sports[0])){NewActivity = new Intent(context, ActivityLibBasket.class);}	
		if (newSport.contains(Sports[1])){NewActivity = new Intent(context, ActivityLibVolley.class);}
		if (newSport.contains(Sports[2])){NewActivity = new Intent(context, ActivityLibPingpong.class);}
		if (newSport.contains(Sports[3])){NewActivity = new Intent(context, ActivityLibFutsal.class);}
		if (newSport.contains(Sports[4])){NewActivity = new Intent(context, ActivityLibWaterpolo.class);}
		if (newSport.contains(Sports[5])){NewActivity = new Intent(context, ActivityLibHandball.class);}
		if (newSport.contains(Sports[6])){NewActivity = new Intent(context, ActivityLibTennis.class);}

		context.startActivity(NewActivity);
	}
	
}

package it.belnodex.app;

import android.os.Bundle;
import android.view.KeyEvent;

import it.belnodex.models.ActivityScoreboard;
import it.belnodex.models.ScoreboardTable;

public class ActivityScoreboardTable extends ActivityScoreboard {
	
	protected ScoreboardTable scoreboard; //Deve presentare in più i metodi della scoreboardTable

	@Override
	public void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);}

	/**Salvo i dati delle liste di tennis quando l'applicazione viene messa in pausa. In questo modo posso ricaricare l'ultima partita svolta
	 * 
	 */
	@Override
	protected void onPause() {
			
		// Writes one table per team and set under keys A1..An and B1..Bn, where n is the max set
		// count. resumeFromKill reads the same keys back.
		final int max_set = preferences.getMaxNumOfSets();
		for (int rep=1; rep<=max_set; rep++){
			String table = "A"+(rep);
			preferences.setKilledTable(table, scoreboard.getTable(0,rep-1));
			table = "B"+(rep);
			preferences.setKilledTable(table, scoreboard.getTable(1,rep-1));
		}
		preferences.setKilledServiceGame(scoreboard.getService());

		super.onPause();
	}
	
	/** Inserito per potere usare il tasto fisico per cancellare l'ultimo punto */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			 // Only the first Back press undoes a point, and held-key repeats go to default
			 // handling. Returning true keeps the activity open.
			 if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
				 	scoreboard.undo();
					scoreboard.refresh();
		          return true;
		     }
		      return super.onKeyDown(keyCode, event);
	 }


	@Override
	protected void  resumeFromKill(){
		super.resumeFromKill();

		final int max_set = preferences.getMaxNumOfSets();
		for (int rep=1; rep<=max_set; rep++){
			String table = "A"+(rep);
			scoreboard.setTable(0,rep,preferences.getKilledTable(table));
			table = "B"+(rep);
			scoreboard.setTable(1,rep,preferences.getKilledTable(table));
		}
		scoreboard.setService(preferences.getKilledServiceGame());
	}
	
	protected void createBaseScoreboard(){ 
    	// This class's field hides the parent's field of the same name, so the parent sees this
    	// table only after this assignment.
    	super.scoreboard = scoreboard;
    	
    }

}

/*
 * Keeps a tennis score on top of a set table. Each tap on a score panel adds a point through that
 * side's ScoreTennis. Once a game is decided, the next tap records the game in the table and
 * passes the service. If the set is then over, it logs an SE event and moves to the next period.
 * Tie-break state is recomputed from the current set's games on each check, so isTieBreak,
 * maxPoints, isEndOfGame and isEndOfSet all read the table as it stands. Games and sets go to
 * eventHistory as packed integers, which undo unpacks to roll the score back.
 */
package it.belnodex.sportlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.models.ActivityScoreboard;
import it.belnodex.models.Cifra;
import it.belnodex.models.ScoreboardTable;
import it.belnodex.puntibasket.R;

public class ScoreboardTennis extends ScoreboardTable implements View.OnClickListener {
	/**
	 * Server read from serviceGame right after each addGame; onClick reads it when a set closes.
	 */
	private String ThisGameService;
	/**
	 * Server flag packed into SE events: 10000 when ThisGameService is A, else 0; undo recovers it
	 * by dividing by 10000.
	 */
	private int _ThisGameService;
	private boolean ActiveTieBreakForLastSet;
	/**
	 * Server at the first isTieBreak check that finds both sides on 6 or more games; newPeriod
	 * restores it and clears it.
	 */
	private String BattutaInizioTieBreak=null;
	protected ScoreTennis ScoreA;
 	protected ScoreTennis ScoreB;
	private ImageView AdvA;
	private ImageView AdvB;
	/**
	 * Sound ids stored by setSirena and handed to device.suonaSirena in onClick.
	 */
	private int sirenaGame, sirenaSet, sirenaMatch;
	
	public ScoreboardTennis(LinearLayout layScoreA , LinearLayout layScoreB ,
			LinearLayout layNameA , LinearLayout layNameB, LinearLayout layTable, LinearLayout layRetroPanel,
			ImageView pulsanteMenu, ImageView AdvA, ImageView AdvB, ActivityScoreboard activity) {
		super(layScoreA,layScoreB , layNameA, layNameB, layTable, layRetroPanel , pulsanteMenu, activity);
		ScoreA = new ScoreTennis (layScoreA, eventHistory, "SA");
		// Each ScoreTennis is stored both here and in the base fields, so base code and this class
		// act on the same objects.
		super.ScoreA = ScoreA;
		ScoreB = new ScoreTennis (layScoreB, eventHistory, "SB");
		super.ScoreB = ScoreB;
		this.layScoreA = layScoreA;
		layScoreA.setOnClickListener(this);
		this.layScoreB = layScoreB;
		layScoreB.setOnClickListener(this);
		this.layTable = layTable;
		this.AdvA = AdvA;
		this.AdvB = AdvB;
	}
	
	/**
	 * The last-set tie-break flag is read only by isTieBreak, when the period equals
	 * ActiveNumOfSet.
	 */
	public void setParamTable(int ActiveNumOfSet, int ActivePointPerSet, int ActivePointPerLastSet, boolean ActiveTieBreakForLastSet) {
		super.setParamTable(ActiveNumOfSet, ActivePointPerSet, ActivePointPerLastSet);
		this.ActiveTieBreakForLastSet = ActiveTieBreakForLastSet;
	}
	
	public String resultStringLong() {
		int punteggioA, punteggioB;
		String Msg = getNameA() + " - " + getNameB() + ": ";
		for( int xSet=1; xSet <= getPeriod(); xSet++) {
			punteggioA = getTable(0, xSet-1);
			punteggioB = getTable(1, xSet-1);
			// A game that is decided but not yet closed by a tap is credited to the side leading
			// in points. Example: sets 6-3 and 4-5, points 4-1, gives "6-3, 5-5".
			boolean lastSetEnded = ( (isEndOfGame()) & (xSet == getPeriod()));
			if( (!isEndOfMatch()) & lastSetEnded) {
				if( getPuntiA() > getPuntiB() ) {
					punteggioA++;
				} else {
					punteggioB++;
				}
			}
			Msg = Msg + punteggioA + "-" + punteggioB;
			if ( xSet <= getPeriod() -1 )
				Msg = Msg + ", ";
		}
		// The current game score is added only while the game is still open.
		if( !isEndOfGame() ) {
			Msg = Msg + "\n" +
					layScoreA.getContext().getString(R.string.CurrentScore) + ": " + getGameResult();
		}
		return Msg + "\n\n" + layScoreA.getContext().getString(R.string._Site);
	}

	/**
	 * In a tie-break the raw points are shown. Under 4 points each, tennis labels are used, so 3-3
	 * reads "40 - 40". From there the leader gets "Adv", so 5-4 reads "Adv" plus A's name, and 4-4
	 * reads "40 - 40".
	 */
	public String getGameResult() {
		String out;
		if( isTieBreak() ) {
			out = "" + getPuntiA() + " - " + getPuntiB() ;
		} else if( getPuntiA() < 4 & getPuntiB() < 4 ) {
			out = getTennisValue(getPuntiA()) + " - " + getTennisValue(getPuntiB());
		} else if(getPuntiA() > getPuntiB() ) {
			out = "Adv " + getNameA();
		} else if(getPuntiA() < getPuntiB() ) {
			out = "Adv " + getNameB();
		} else if(getPuntiA() == getPuntiB() ) {
			out = "40 - 40";
		} else {
			out = "";
		}
		return out;
	}
		
	public String getTennisValue(int x) {
		String s;
		switch (x) {
		case 0:
			s="0";
			break;
		case 1:
			s="15";
			break;
		case 2:
			s="30";
			break;
		// Every count of 3 or more maps to 40.
		default:
			s="40";
		}
		return s;
	}
	
	public int getPrefsResource() {
		return R.xml.tennisprefs;
	}
	
	@Override
	public void onClick(View v) {
		if ( (v.getId() == layScoreA.getId()) || (v.getId() == layScoreB.getId()) ) {
			if( !isEndOfMatch() ) {
				// A tap while the game is decided scores nothing. It closes the game, and if the
				// set is over it logs SE. Example: server A, points 4-2, gives 10000+400+2 =
				// 10402.
				if( isEndOfGame() ) {
					addGame();
					if( isEndOfSet() ) {
						_ThisGameService = 0;
						if (ThisGameService.equalsIgnoreCase("A")) {
							_ThisGameService = 10000;
						}
						addEvento("SE", _ThisGameService + getPuntiA()*100 + getPuntiB());
						newPeriod();
					}
					setPuntiA(0);
					setPuntiB(0);
				} else {
					if (v.getId() == layScoreA.getId()) {
						// The point goes to the tapped side's ScoreTennis, which raises the points
						// read back through getPuntiA and getPuntiB.
						ScoreA.onClick(v);
					} else {
						ScoreB.onClick(v);
					}
					boolean tieBreak = isTieBreak();
					// In a tie-break the service changes after each odd point total: after the
					// 1st, 3rd, 5th point and so on.
					if( ((getPuntiA()+getPuntiB()) % 2 == 1) & tieBreak) {
						serviceGame.changeSide();
					}
					// On the match's last point the game is added at once, so no closing tap is
					// needed. The sound checks run in order: match, then set, then game.
					if (isLastMatchPoint()) {
						addGame();
						device.suonaSirena(sirenaMatch);
					}
					else if(isLastSetPoint()) {
						device.suonaSirena(sirenaSet);
					}
					else if (isEndOfGame()) {
						device.suonaSirena(sirenaGame);
					}
				}
				refresh();
			}
		} else {
			super.onClick(v);
		}
	}

	/**
	 * Also updates both ScoreTennis tie-break flags and captures the first tie-break server. Sets
	 * before the last always allow a tie-break at 6-6 or higher; the last set allows one only with
	 * ActiveTieBreakForLastSet.
	 */
	private boolean isTieBreak() {
		boolean out = false;
		if( (getPeriod() < ActiveNumOfSet) | (ActiveTieBreakForLastSet & (getPeriod() == ActiveNumOfSet)) ) {
			if ( (tableScore.get(0,getPeriod()-1) >= 6) & tableScore.get(1,getPeriod()-1) >= 6 ) {
				ScoreA.setTieBreak(true);
				ScoreB.setTieBreak(true);
				if (BattutaInizioTieBreak == null) {
					BattutaInizioTieBreak = serviceGame.getService();
				}
				out = true;
			} else {
				ScoreA.setTieBreak(false);
				ScoreB.setTieBreak(false);
			}
		} else {
			ScoreA.setTieBreak(false);
			ScoreB.setTieBreak(false);
		}
		return out;
	}

	private boolean isLastMatchPoint() {
		/*
		 * vero se sono sul 5 a 4 per me 
		 * e sono sopra in punti
		 * e il set è finito
		 */
		int winset = ActiveNumOfSet/2+1;
        int setA = tableScore.get(0,getPeriod()-1);
        int setB = tableScore.get(1,getPeriod()-1);
        
        if( (setA >=5) & (getPuntiA()-getPuntiB() > 1) ) {
        	setA++;
        }
        
        if( (setB >=5) & (getPuntiB()-getPuntiA() > 1) ) {
        	setB++;
        }
        
        boolean out=isLastSetPoint(setA, setB);
        out = out & (( (winnedSet("A")+1 == winset) & (getPuntiA() > getPuntiB()) ) |
        		 		 ( (winnedSet("B")+1) == winset & (getPuntiB() > getPuntiA()) ) 
        		 		) ;
		return out;
	}
	
	/**
	 * Counts the finished periods the team won on games; a tied period counts for neither side.
	 */
	private int winnedSet(String Team) {
		int x=0, i;
		if (Team.equalsIgnoreCase("A") ) {
			for(i=0; i<getPeriod()-1; i++) if(tableScore.get(0, i)>tableScore.get(1, i)) x++;
		} else {
			for(i=0; i<getPeriod()-1; i++) if(tableScore.get(1, i)>tableScore.get(0, i)) x++;
		}
		return x;
	}

	private boolean isLastSetPoint() {
		// Counts the won game as isLastMatchPoint does, so 5-4 won is seen as 6-4.
		int setA = tableScore.get(0,getPeriod()-1);
		int setB = tableScore.get(1,getPeriod()-1);
		if( (setA >=5) & (getPuntiA()-getPuntiB() > 1) ) setA++;
		if( (setB >=5) & (getPuntiB()-getPuntiA() > 1) ) setB++;
		return isLastSetPoint( setA, setB );
	}
	
	/**
	 * Only a decided game can end the set. In a tie-break the two-point lead in points settles it.
	 * Otherwise a side on 5 or more games that wins the game must reach a two-game margin, so 6-5
	 * is false and 6-4 is true.
	 */
	private boolean isLastSetPoint(int setA, int setB) {
		boolean out=false;
		if(isEndOfGame()) {
			if(isTieBreak()) {
				out = ((getPuntiA()-getPuntiB() > 1) | (getPuntiB()-getPuntiA() > 1));
			} else {
				if( ((setA >= 5) & (getPuntiA()-getPuntiB() > 1)) |
					((setB >= 5) & (getPuntiB()-getPuntiA() > 1)) ) {
					// Works on the counts passed in. Both callers pass counts that include the
					// won game.
					out = ((setB-setA > 1) | (setA-setB > 1));
				}
			}
		}
		return out;
	}
	
	private boolean isEndOfMatch() {
		boolean out=false;
		// & binds tighter than |, so each line is one side's test. Either the leader in points
		// reaches the winning set count with the set just closed.
		int winset = ActiveNumOfSet/2+1;
		if(isEndOfSet()) {
			out = (winnedSet("A")+1 >= winset) & (getPuntiA() > getPuntiB()) |
								(winnedSet("B")+1 >= winset) & (getPuntiB() > getPuntiA());
		}
		return out;
	}
	
	/**
	 * Called after addGame, so the closing game is already in the table. A tie-break set ends at 7
	 * games, as in 7-6; any other set needs 6 games and a two-game margin, so 7-5 ends it and 6-5
	 * does not.
	 */
	private boolean isEndOfSet() {
		boolean out=false;
		if(isTieBreak()) {
			out = (tableScore.get(0,getPeriod()-1) >= 7) | tableScore.get(1,getPeriod()-1) >= 7;
		} else {
			out = ((tableScore.get(0,getPeriod()-1) >= 6) |
			       (tableScore.get(1,getPeriod()-1) >= 6)   );
			out = out & ((tableScore.get(0,getPeriod()-1) - tableScore.get(1,getPeriod()-1) > 1) | 
						(tableScore.get(1,getPeriod()-1) - tableScore.get(0,getPeriod()-1) > 1) ) ;
		}
		return out;
	}
	
	/**
	 * Example: 4-3 is open and 5-3 is decided; in a tie-break, 7-5 is decided.
	 */
	private boolean isEndOfGame() {
		return ( (getPuntiA() >= maxPoints()) || (getPuntiB() >= maxPoints()) ) &
						((getPuntiA()-getPuntiB() > 1) || (getPuntiB()-getPuntiA() > 1)) ;
	}
	
	public void refresh() {
		super.refresh();
		if(tableScore != null) {
			int PointReqForTheSet = maxPoints();
			boolean inOvertime = ( (getPeriod() == ActiveNumOfSet)  &
						(( getPuntiA() >= PointReqForTheSet ) | ( getPuntiB() >= PointReqForTheSet ) )  );
			// Green marks a decided game waiting for its closing tap; red marks an open game.
			if( 	inOvertime &
					((getPuntiA()-getPuntiB() > 1) | (getPuntiB()-getPuntiA() > 1))	) {
				tableScore.show(getPeriod());
				ScoreA.setColor(Cifra.COLOR_GREEN);
				ScoreB.setColor(Cifra.COLOR_GREEN);
			} else if( getPeriod() <= ActiveNumOfSet ) {
				if( (( getPuntiA() >= PointReqForTheSet ) | 
						( getPuntiB() >= PointReqForTheSet ) ) & 
						((getPuntiA()-getPuntiB() > 1) | (getPuntiB()-getPuntiA() > 1))) {
					ScoreA.setColor(Cifra.COLOR_GREEN);
					ScoreB.setColor(Cifra.COLOR_GREEN);
					tableScore.show(getPeriod());
				} else {
					ScoreA.setColor(Cifra.COLOR_RED);
					ScoreB.setColor(Cifra.COLOR_RED);
				}
			}
			tableScore.show(getPeriod());
		}
		
		// Advantage lights are used only outside a tie-break, with both sides on 3 or more and
		// unequal. So 4-3 lights A, while 3-3 or 4-4 leaves both off.
		if(isTieBreak()) {
			AdvA.setImageResource(R.drawable.offpoint);
			AdvB.setImageResource(R.drawable.offpoint);
		} else {
			if( (getPuntiA() >= 3) & (getPuntiB() >= 3)) {
				if( getPuntiA() == getPuntiB() ) {
					AdvA.setImageResource(R.drawable.offpoint);
					AdvB.setImageResource(R.drawable.offpoint);
				} else {
					if( getPuntiA() > getPuntiB() ) {
						AdvA.setImageResource(R.drawable.redpoint);
						AdvB.setImageResource(R.drawable.offpoint);
					} else {
						AdvA.setImageResource(R.drawable.offpoint);
						AdvB.setImageResource(R.drawable.redpoint);
					}
				}
			} else {
				AdvA.setImageResource(R.drawable.offpoint);
				AdvB.setImageResource(R.drawable.offpoint);
			}
		}
		if( tableScore!=null ) {
			tableScore.setText(0, getNameA());
			tableScore.setText(1, getNameB());
		}
	}

	public void addGame() {
		// The side leading in points gets the game. GA stores the points packed, so 4-2 gives 402.
		// The service then passes and is remembered for a later SE.
		if( getPuntiA() > getPuntiB() ) {
			tableScore.add1(0,getPeriod());
		} else {
			tableScore.add1(1,getPeriod());
		}
		tableScore.show(getPeriod());
		addEvento("GA", getPuntiA()*100 + getPuntiB());
		serviceGame.changeSide();
		ThisGameService=serviceGame.getService();
	}
	
	public void newPeriod() {
		int GameA = tableScore.get(0,getPeriod()-1);
		int GameB = tableScore.get(1,getPeriod()-1);
		// The period advances only when the set is really over: a two-game margin with at least 6
		// games, or a tie-break. addGame has already passed the service on.
		if( (((GameB -GameA > 1) | (GameA -GameB > 1)) & ( (GameA >= 6) | (GameB >= 6))) | isTieBreak() ) { 
			addPeriod();
		}
		tableScore.show(getPeriod());
		// After a tie-break the service returns to whoever held it when the tie-break began; other
		// sets keep the change made by addGame.
		if ( BattutaInizioTieBreak != null) {
			if(BattutaInizioTieBreak.equalsIgnoreCase("A")) {
				serviceGame.setServiceA();
			} else {
				serviceGame.setServiceB();
			}
			BattutaInizioTieBreak = null;
		}
	}

	public int maxPoints() {
		// Calling isTieBreak here also refreshes the ScoreTennis tie-break flags.
		return isTieBreak()  ? 7 : 4 ;
	}
	
	public void newGame() {
		// A serves first; this is set before the base reset, and the display is repainted after
		// it.
		serviceGame.setServiceA();
		super.newGame();
		refresh();
	}
	
	public void setSirena(int sirenaGame, int sirenaSet, int sirenaMatch) {
		this.sirenaGame = sirenaGame;
		this.sirenaSet = sirenaSet;
		this.sirenaMatch = sirenaMatch;
	}
	
	public boolean undo() {
		boolean temp=false;
		if ( eventHistory.firstEmptyEvent() > 0  ) {
			// GA undo restores the stored points, takes the game back from the side that led, and
			// reverses the service change made by addGame.
			if( eventHistory.getBackAction().equalsIgnoreCase("GA") ) {
				if( isEndOfMatch() ) {
					temp = false;
				} else {
					temp = true;
				}
				setPuntiA(eventHistory.getBackValue()/100);
				setPuntiB(eventHistory.getBackValue()%100);
				if( getPuntiA() > getPuntiB() ) {
					tableScore.sub1(0,getPeriod());
				} else {
					tableScore.sub1(1,getPeriod());
				}
				serviceGame.changeSide();
				if (!temp)
					eventHistory.clearLast();
			}
			// SE undo steps the period back, restores the server from the 10000 digit, and takes
			// back the closing game. Example: 10402 gives flag 1 and points 4-2.
			if( eventHistory.getBackAction().equalsIgnoreCase("SE") ) {
				period.setPeriod(period.getPeriod()-1);
				_ThisGameService=eventHistory.getBackValue()/10000;
				if ( _ThisGameService == 1 ) {
					serviceGame.setServiceB();
				} else {
					serviceGame.setServiceA();
				}
				int _GetBackValue = eventHistory.getBackValue()-( _ThisGameService * 10000) ;
				setPuntiA(_GetBackValue/100);
				setPuntiB(_GetBackValue%100);
				if( getPuntiA() > getPuntiB() ) {
					tableScore.sub1(0,getPeriod());
				} else {
					tableScore.sub1(1,getPeriod());
				}
				// An SE record always follows the GA of the same game. sub1 has already taken that
				// game back, and the clearLast under if (temp) removes the GA as well.
				eventHistory.clearLast();
				temp = true;
			}
			if (temp) {
    			eventHistory.clearLast();
			} else {
				temp = super.undo();
	            boolean tieBreak = isTieBreak();
				// The undone point raised the total to the restored total plus one. If that sum
				// was odd in a tie-break, onClick changed the service, and this reverses it.
				if( ((getPuntiA()+getPuntiB()+1) % 2 == 1) & tieBreak) {
					serviceGame.changeSide();
				}
			}
        }
		return temp;
	}
}

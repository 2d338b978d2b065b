/*
 * Keeps the last 20 undoable actions as parallel action and value arrays, with "XX" marking an
 * empty slot, and publishes scoreboard state through the service. addEvento stores a normal action
 * in the first empty slot and drops the oldest when the history is full. The two marker actions
 * are not stored but trigger publishing. getBackAction, getBackValue and clearLast work on the
 * newest entry, the one just before the first empty slot.
 */
package it.belnodex.models;

import it.belnodex.app.ServicePFP;
import it.belnodex.app.SqlBase;
import it.belnodex.app.SqlManager;

public class EventHistory {
	public static final String TEAM_EVENT ="Team event - Used for refreshing GAME";
	public static final String EMPTY_EVENT ="Empty event - Used only for refreshing";
	
	private String[] aBackAction = {"XX","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX"};
	private int[] aBackValue = {00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00};
	private ServicePFP service;
	private ScoreboardBasic scoreboardbasic;

	public EventHistory(ServicePFP service, SqlManager sqlmanager, 
			                          ScoreboardBasic scoreboardbasic){
		this.service = service;
		this.scoreboardbasic = scoreboardbasic;
	}
	
	public void addEvento(String EventAction, int EventValue) {
		if (!EventAction.equalsIgnoreCase(EMPTY_EVENT) && !EventAction.equalsIgnoreCase(TEAM_EVENT)) {

            // history full: drop the oldest event
            if (firstEmptyEvent() == aBackAction.length) {
                for (int aii = 1; aii < aBackAction.length; aii++) {
                    aBackAction[aii - 1] = aBackAction[aii];
                    aBackValue[aii - 1] = aBackValue[aii];
                }
                aBackAction[aBackAction.length-1] = "XX";
                aBackValue[aBackAction.length-1] = 0;
            }

            aBackValue[firstEmptyEvent()] = EventValue;
            aBackAction[firstEmptyEvent()] = EventAction;
		}
			
		// TEAM_EVENT also republishes the team names and game data before the score update that
		// every call ends with.
		if (EventAction.equalsIgnoreCase(TEAM_EVENT)) {
			updateGameData();
		}
		
		updateScoreboardData();

	}
	
	/**
	 * Scans from the last slot down, keeping the lowest index that holds "XX", and returns the
	 * array length when no slot is empty. Example: with slots 0 to 2 filled it returns 3.
	 */
	public int firstEmptyEvent(){



		int aiok = aBackAction.length;
		for (int ai = 1; ai < aBackAction.length+1; ai++) {

            if (aBackAction[aBackAction.length - ai].equalsIgnoreCase("XX"))
				aiok = aBackAction.length - ai;
		}
		return aiok;
	}
	
	public String getBackAction() {
		// An empty history gives "" here and 0 in getBackValue.
		return firstEmptyEvent() >= 1 ? aBackAction[firstEmptyEvent()-1] : "";

	}
	public int getBackValue() {
		return firstEmptyEvent() >= 1 ? aBackValue[firstEmptyEvent()-1] : 0;
	}
	public void setService(ServicePFP service) {
		this.service = service;
		
	}

	
	//THIS PUBLISHES RUNTIME DATA
	public void updateScoreboardData() {			

        // Publishes only while the service exists and reports that it is publishing. A
        // score-update record keyed by the current sport's game UUID and carrying the JSON score
        // is appended, then pushed.
        if (service != null && service.isPublishing()) {
            service.appendPFP(SqlBase.TYPE_SCORE_UPDATE, service.preferences.getPFP_GameUUID(service.getCurrentSportNum()),
                    scoreboardbasic.getJSONScore(service.preferences.getPFP_GameUUID(service.getCurrentSportNum())).toString());

            service.pushPFPData();
        } //else not managing the publishing function
	}
	//THIS PUBLISHES ADDITIONAL DATA
	public void updateGameData() {	
		// Stores both team names for the current sport before publishing the game.
		if (service !=null) {

			service.preferences.setKilledNameA(service.getCurrentSportNum(), scoreboardbasic.getNameA());
			service.preferences.setKilledNameB(service.getCurrentSportNum(), scoreboardbasic.getNameB());
			service.publishGame(true);
		}
	}


    /**
     * Needs at least one stored event. With an empty history the index is -1 and the array access
     * throws.
     */
    public void clearLast() {
        aBackValue[firstEmptyEvent()-1] = 0;
        aBackAction[firstEmptyEvent()-1] = "XX";
    }

    public void clear() {
        for (int aii = 1; aii <= aBackAction.length; aii++) {
            aBackAction[aii - 1] = "XX";
            aBackValue[aii - 1] = 0;
        }
    }
}

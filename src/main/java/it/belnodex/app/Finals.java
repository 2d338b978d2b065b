/*
 * Holds shared constants and decides which sports support PFP publishing.
 */
package it.belnodex.app;

import android.content.Context;

import java.util.Arrays;

public class Finals {
    public final static int NOTIFICATION_CODE = 33;
    public static String[] PFP_READY_Sports=new String[]{"basket"};

    public enum PublishingStatus {
        NO_PUBLISHING, NO_PUBLISHING_BUT_USER_TO_SEND, PUBLISHING_SOMETHING_TO_SEND, PUBLISHING_OK, NO_PUBLISHING_AND_SOMETHING_OLD_TO_SEND;
    }

    /**
     * Looks up the slug for the sport number and matches it exactly and case-sensitively against
     * PFP_READY_Sports; for example, "basket" returns true, while "Basket" or any other sport
     * returns false.
     */
    public static boolean isPFPReady(Context context, int currentSportNum){
        String sportName = PreferencesManager.getSportSlug(context, currentSportNum);
        return Arrays.asList(Finals.PFP_READY_Sports).contains(sportName);
    }
}

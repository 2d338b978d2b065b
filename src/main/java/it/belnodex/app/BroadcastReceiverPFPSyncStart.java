/*
 * Starts ServicePFP whenever a broadcast reaches this receiver and ignores the intent's action and
 * extras, so the broadcasts that trigger it depend only on where it is registered.
 */
package it.belnodex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastReceiverPFPSyncStart extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("Broadcast ricevuto, lancio il servizio");
        Intent pushIntent = new Intent(context, ServicePFP.class);
        context.startService(pushIntent);
    }

}

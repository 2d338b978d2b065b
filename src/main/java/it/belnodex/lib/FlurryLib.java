/*
 * Holds a context and a Flurry key so callers can open a FlurryAgent analytics session with start
 * and close it with stop.
 */
package it.belnodex.lib;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class FlurryLib {

	private String FlurryIDCode;
	private Context theContext;
	
	public FlurryLib(Context theContext, String FlurryIDCode) {
		this.FlurryIDCode = FlurryIDCode;
        this.theContext = theContext;
	}

	
	public void start() {
        FlurryAgent.onStartSession(theContext, FlurryIDCode);
		
	}

	public void stop() {
        FlurryAgent.onEndSession(theContext);
		
	}
		
}

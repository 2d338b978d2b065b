/*
 * Wraps a Context to read screen size and the app's version, play one of four bundled clips on the
 * alarm stream, and switch fullscreen on and off. suonaSirena and fermaSirena share the
 * mediaPlayer field, so fermaSirena stops whichever clip was started last. The fullscreen methods
 * cast the context to an activity, so a Device used for them must be built from one. The version
 * helpers are static and need only a Context.
 */
package it.belnodex.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;

import it.belnodex.puntibasket.R;

public class Device {
	
	private Context context;
	public static int TYPELOWRES = 1;
	public static int TYPENORMALRES = 2;
	public static int TYPEHIGHRES = 3;
	
	/**
	 * Replaced on each suonaSirena call; it holds the last player created.
	 */
	private MediaPlayer mediaPlayer;
	
	public Device(Context context) {
		this.context=context;
		mediaPlayer = new MediaPlayer();
	}
	
	
	public int getType() {
		int TYPE = TYPENORMALRES;
		// Width in pixels picks the class: 320 gives TYPELOWRES, 1080 gives TYPEHIGHRES, and 400
		// to 1000 inclusive keep TYPENORMALRES.
		if ( (this.getWidthPixel() < 400) ) { TYPE = TYPELOWRES; }
		if ( (this.getWidthPixel() > 1000) ) { TYPE = TYPEHIGHRES; }
		return TYPE;
	}
	
	
	public int getSize() {
		// Integer division of pixels by dpi gives whole inches, truncated: 1080 wide at 480 dpi
		// gives 2.
		return getWidthPixel()/context.getResources().getDisplayMetrics().densityDpi;
	}
	
	
	public int getWidthPixel() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
	
	
	public int getHeightPixel() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
	
	
	public void suonaSirena(int soundType) {
		
		// salvo il livello attuale del volume
		AudioManager amanager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// Saved so the volume can be put back once the clip has started.
		int currentVolume = amanager.getStreamVolume(AudioManager.STREAM_ALARM); 
		int maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
		// Raised to the maximum before playing; flag 0 means no volume panel is shown.
		amanager.setStreamVolume(AudioManager.STREAM_ALARM,maxVolume, 0);
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
		} catch (Exception e) {
		}
		// The previous clip's player is released before a new one takes its place.
		if (mediaPlayer != null) mediaPlayer.release();
		// 1 = sirena long
		// 2 = fischio long
		// 3 = fischio short
		// 4 = sirena short
		// 0 = no sound
		switch (soundType) {
		// Sirens start 170 ms into the clip and whistles 53 ms; any error while creating or
		// seeking is ignored.
		case 1:
			try {
				mediaPlayer = MediaPlayer.create(context, R.raw.sirena_long);
				mediaPlayer.seekTo(170);
			} catch (Exception e) {
			}
			break;
		case 2:
			try {
				mediaPlayer = MediaPlayer.create(context, R.raw.fischio_long);
				mediaPlayer.seekTo(53);
			} catch (Exception e) {
			}
			break;
		case 3:
			try {
				mediaPlayer = MediaPlayer.create(context, R.raw.fischio_short);
				mediaPlayer.seekTo(53);
			} catch (Exception e) {	}
			break;
		case 4:
			try {
				mediaPlayer = MediaPlayer.create(context, R.raw.sirena_short);
				mediaPlayer.seekTo(170);
			} catch (Exception e) {	}
			break;
		// Type 0 or any unknown value creates no new player.
		default:
			break;
		}
		if (soundType!=0) {
			try {
				mediaPlayer.start();
			} catch (Exception e) {
			}
		}
		// ripristino il volume precedente: right after start, and also when no clip was started.
		amanager.setStreamVolume(AudioManager.STREAM_ALARM,currentVolume, 0);
	}


	
	public void fermaSirena(){
		try {
			// Errors are ignored, for instance when nothing is playing.
			mediaPlayer.stop();
		} catch (Exception e) {
		}
	}

	
	@SuppressLint({ "InlinedApi", "NewApi" })
	public void setFullScreen() {
		// The context must be an ActionBarActivity, or the cast throws.
		ActionBarActivity act = (ActionBarActivity) context;

		// SET FULLSCREEN
		act.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// From Honeycomb on, the system bars are dimmed and the support action bar is hidden as
		// well.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			act.getWindow()
					.getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			act.getSupportActionBar().hide();
		}

	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	public void setNoFullScreen() {
		ActionBarActivity act = (ActionBarActivity) context;

		// CLEAR FULLSCREEN
		act.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The reverse of setFullScreen: the action bar is shown and the system bars made fully
		// visible again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			act.getSupportActionBar().show();
			act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}

	}

	@SuppressLint("InlinedApi")
	public boolean isFullScreen() {
		Activity act = (Activity) context;
		boolean flg = false;

		final int flags = act.getWindow()
							 .getAttributes()
							 .flags;

		// Masks the window flags so other flags set on the window don't affect the result.
		if ( (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)  == WindowManager.LayoutParams.FLAG_FULLSCREEN ) {
			flg = true;
		}

		return flg;
	}

	
	public static int getVersionCode(Context context) {
		// Stays 0 when the package can't be found.
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					 context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	
	public static String getVersionName(Context context) {
		// Stays "" when the package can't be found.
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					 context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	


	
}

/*
 * Help screen that shows the app version and turns two text views into links to the site URL
 * stored in _Site. On screens at least six whole inches wide, every child of the help layout is
 * enlarged.
 */
package it.belnodex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.lib.LayoutTypeface;
import it.belnodex.puntibasket.R;

public class ActivityHelp extends Activity implements View.OnClickListener {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        LayoutTypeface.adjustViewGroupTypeface((ViewGroup)this.getWindow().getDecorView(), "Roboto-Light.ttf", "Roboto-Bold.ttf");
        
        LinearLayout ll = (LinearLayout)findViewById(R.id.linearLayoutHelp);
        
        // The division is integer division, so it yields whole inches of width, and only 6 or more
        // passes. For example, 1600 px at 240 dpi gives 6 and enlarges the text, while 1200 px at
        // 240 dpi gives 5 and does not. setTextSize uses sp units. Every child of the layout must
        // be a TextView or the cast throws.
        if (getResources().getDisplayMetrics().widthPixels/getResources().getDisplayMetrics().densityDpi>5) {
        	for (int i=0;i<ll.getChildCount();i++){
        		((TextView) ll.getChildAt(i)).setTextSize(22);;
        	}
        }
        
        TextView txtVer = (TextView)findViewById(R.id.TextViewVer);
        TextView txtThankYou = (TextView)findViewById(R.id.TextView07);
        
        txtThankYou.setOnClickListener(this);
        
        TextView txtSite = (TextView)findViewById(R.id.TextView06);
        txtSite.setOnClickListener(this);

        try {
            // If the package lookup fails, the stack trace is printed and the version text keeps
            // its layout value.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            txtVer.setText(getString(R.string._Ver)+" "+pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * TextView06 and TextView07 share this handler and open the same _Site URL whichever one was
	 * tapped.
	 */
	public void onClick(View view) {
	    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
	    String xUrl=getString(R.string._Site);
	    myWebLink.setData(Uri.parse(xUrl));
	    startActivity(myWebLink);
	}
}

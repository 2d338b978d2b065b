/*
 * Shows the "what's new" layout, enlarging every child text view on screens at least six whole
 * inches wide. onClick opens the site URL stored in _Site.
 */
package it.belnodex.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.lib.ActivityWithService;
import it.belnodex.lib.LayoutTypeface;
import it.belnodex.puntibasket.R;

public class ActivityNewver extends ActivityWithService implements View.OnClickListener
{
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newver);
        LayoutTypeface.adjustViewGroupTypeface((ViewGroup)this.getWindow().getDecorView(), "Roboto-Light.ttf", "Roboto-Bold.ttf");
        
        LinearLayout ll = (LinearLayout)findViewById(R.id.linearLayoutNews);
        
        // Integer division gives whole inches of width. For example, 1440 px at 240 dpi gives 6,
        // which enlarges the text to 22sp.
        if (getResources().getDisplayMetrics().widthPixels/getResources().getDisplayMetrics().densityDpi>5) {
        	for (int i=0;i<ll.getChildCount();i++){
        		((TextView) ll.getChildAt(i)).setTextSize(22);;
        	}
        }
    }
	
	public void onClick(View view) {
	    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
	    String xUrl=getString(R.string._Site);
	    myWebLink.setData(Uri.parse(xUrl));
	    startActivity(myWebLink);
	}
}

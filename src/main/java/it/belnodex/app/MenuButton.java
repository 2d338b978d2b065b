/*
 * Makes an ImageView a toggle for the action bar: on Honeycomb and later a tap hides a showing
 * support action bar, and otherwise calls Device.setNoFullScreen; on older versions it calls
 * setNoFullScreen and opens the options menu. The view's context must be an ActionBarActivity.
 */
package it.belnodex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import it.belnodex.lib.Device;

public class MenuButton implements View.OnClickListener {

    private ImageView pulsante;
    private Device device;

    public MenuButton( ImageView pulsante ) {
        this.pulsante = pulsante;
        this.device = new Device((Activity) pulsante.getContext());
        if (pulsante != null ){
            pulsante.setOnClickListener(this);
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View v) {
        ActionBarActivity act = (ActionBarActivity) pulsante.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (act.getSupportActionBar().isShowing()) {
                act.getSupportActionBar().hide();
            } else {
                device.setNoFullScreen();
            }
        } else {
            device.setNoFullScreen();
            act.openOptionsMenu();
        }
        
    }

    public void show() {
        pulsante.setVisibility(ImageView.VISIBLE);
    }
    
    /**
     * INVISIBLE keeps the button's space in the layout, so views around it don't shift.
     */
    public void hide() {
        pulsante.setVisibility(ImageView.INVISIBLE);
    }
}

/*
 * Tracks which of two teams serves by showing a red dot on the server's ImageView and an off dot
 * on the other. A tap on either image toggles the server unless clicks have been disabled.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;

import it.belnodex.puntibasket.R;

public class ServiceGame implements View.OnClickListener {
	private ImageView imgServiceA;
	private ImageView imgServiceB;
	private String serviceAorB;
	private boolean ClickEnabled = true;
	
	
	public ServiceGame(ImageView imgServiceA, ImageView imgServiceB, String service) {
		this.imgServiceA = imgServiceA;
		this.imgServiceA.setOnClickListener(this);
		
		this.imgServiceB = imgServiceB;
		this.imgServiceB.setOnClickListener(this);
		
		// A null service means A; any value other than "A" (case-insensitive) picks B.
		if (service == null) { service = "A"; } // Default
		if (service.equalsIgnoreCase("A")) { this.setServiceA(); } else { this.setServiceB(); }
	}
	
	

	@Override
	public void onClick(View v) {
		// A tap swaps the service unless setClickEnabled(false) was called.
		if (ClickEnabled) {
			changeSide();
		}
	}
	
	
	public void changeSide() {
		// Anything other than "B" switches to B.
		if (getService().equalsIgnoreCase("B")) { this.setServiceA(); } else { this.setServiceB(); }
	}
	
	
	public void setServiceA() {
		this.imgServiceA.setImageResource(R.drawable.redpoint);
		this.imgServiceB.setImageResource(R.drawable.offpoint);
		this.serviceAorB = "A";
	}
	
	
	public void setServiceB() {
		this.imgServiceA.setImageResource(R.drawable.offpoint);
		this.imgServiceB.setImageResource(R.drawable.redpoint);
		this.serviceAorB = "B";
	}
	

	public String getService() {
		// Always returns upper-case "A" or "B".
		return this.serviceAorB.equalsIgnoreCase("A") ? "A" : "B";
	}	
	
	
	public void setClickEnabled(boolean ClickEnabled) {
		this.ClickEnabled = ClickEnabled;
	}

}

/*
 * Shows a single digit from 0 to 9 in one ImageView by choosing a green or red drawable. It
 * remembers the digit so it can be redrawn in the other color or read back. The chronometer
 * classes combine several of these to form a clock face.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;

import it.belnodex.puntibasket.R;

public class Cifra {

	/**
	 * Any color value other than COLOR_GREEN draws red, in both setCifra and setColor.
	 */
	public static int COLOR_RED = 1;
	public static int COLOR_GREEN = 2;
	
	protected int value;
	private ImageView iNumber;

	public Cifra(ImageView view) {

		iNumber = view;
	}

	public void setCifra(int xcifra, int color) {
		
		value = xcifra;
		
		if (color == COLOR_GREEN) iNumber.setImageResource(oKimageGreen(xcifra));
		else iNumber.setImageResource(oKimageRed(xcifra));
	}

    /**
     * Shows the off8 image without changing the stored value, so getCifra and setColor still use
     * the last digit.
     */
    public void setCifraOff() {

       iNumber.setImageResource(R.drawable.off8);
    }
	
	public int getCifra(){
		return value;
	}
	
	
	public void setColor(int color){
		if (color == COLOR_GREEN) iNumber.setImageResource(oKimageGreen(getCifra()));
		else iNumber.setImageResource(oKimageRed(getCifra()));
	}
	
	/**
	 * GONE, unlike the INVISIBLE used by Chronometer.hide, also frees the digit's space in the
	 * layout.
	 */
	public void hide(){ iNumber.setVisibility(View.GONE); }
	
	public void show() { iNumber.setVisibility(View.VISIBLE); }
	

    /**
     * Maps 0 to 9 to the matching drawable id, reusing the parameter as the result.
     */
    private int oKimageGreen(int cifra) {
		switch (cifra) {
		case 0:
			cifra = R.drawable.green0;
		break;
		case 1:
			cifra = R.drawable.green1;
		break;
		case 2:
			cifra = R.drawable.green2;
		break;
		case 3:
			cifra = R.drawable.green3;
		break;
		case 4:
			cifra = R.drawable.green4;
		break;
		case 5:
			cifra = R.drawable.green5;
		break;
		case 6:
			cifra = R.drawable.green6;
		break;
		case 7:
			cifra = R.drawable.green7;
		break;
		case 8:
			cifra = R.drawable.green8;
		break;
		case 9:
			cifra = R.drawable.green9;
		break;
		default:
		break;
		}
		return cifra;
		
	}
	private int oKimageRed(int  cifra) {
		switch (cifra) {
		case 0:
			cifra = R.drawable.red0; 
			
		break;
		case 1:
			cifra = R.drawable.red1; 
	
		break;
		case 2:
			cifra = R.drawable.red2; 
	
		break;
		case 3:
			cifra = R.drawable.red3; 

		break;
		case 4:
			cifra = R.drawable.red4; 

		break;
		case 5:
			cifra = R.drawable.red5; 

		break;
		case 6:
			cifra = R.drawable.red6; 

		break;
		case 7:
			cifra = R.drawable.red7; 
		
		break;
		case 8:
			cifra = R.drawable.red8; 

		break;
		case 9:
			cifra = R.drawable.red9; 

		break;
		default:
			
		break;
		}
		return cifra;
	}
	
	
}

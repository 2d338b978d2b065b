/*
 * Shows one adjustable number in the middle image of a three-child layout, wrapping between 0 and
 * max. The first child steps the number up and the third steps it down. The value starts from the
 * constructor argument and is read back with getCifra.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.belnodex.puntibasket.R;

public class Counter implements View.OnClickListener {

	private ImageView iNumber;
	
	private ImageView bMinus;

	private ImageView bPlus;
		
	private int number;
	private int max;

	private LinearLayout lay;
	public Counter(LinearLayout lay, int number) {

		this.lay = lay;
		this.number = number;

		// The default range 0 to 9 matches the digits mapped in oKimageGreen.
		max=9;

		init();

	}
	public Counter(LinearLayout lay, int number, int max) {

		this.lay = lay;
        this.number = number;
        this.max = max;

		init();

	}
	private void init(){
		this.bPlus = ((ImageView) lay.getChildAt(0)); //plus
		this.bPlus.setOnClickListener(this);

		this.iNumber = ((ImageView) lay.getChildAt(1)); //counter
		this.bMinus = ((ImageView) lay.getChildAt(2)); //minus
		this.bMinus.setOnClickListener(this);

		this.iNumber.setImageResource(oKimageGreen(number));

	}


	/**
	 * Values outside 0 to 9 leave xcifra at 0.
	 */
	private int oKimageGreen(int cifra) {
		
		int xcifra = 0;
		
		switch (cifra) {
		case 0:
			xcifra = R.drawable.green0;
		break;
		case 1:
			xcifra = R.drawable.green1;
		break;
		case 2:
			xcifra = R.drawable.green2;
		break;
		case 3:
			xcifra = R.drawable.green3;
		break;
		case 4:
			xcifra = R.drawable.green4;
		break;
		case 5:
			xcifra = R.drawable.green5;
		break;
		case 6:
			xcifra = R.drawable.green6;
		break;
		case 7:
			xcifra = R.drawable.green7;
		break;
		case 8:
			xcifra = R.drawable.green8;
		break;
		case 9:
			xcifra = R.drawable.green9;
		break;
		default:
		break;
		}
		
		return xcifra;
	}

	/**
	 * Example with max 4: adding to 4 gives 5, which equals max+1, so the number wraps to 0.
	 * minusOne from 0 wraps to 4.
	 */
	public void addOne() {
		number++;
		if (number==max+1) number=0;
		iNumber.setImageResource(oKimageGreen(number));
	}
	
	public void minusOne() {
		number--;
		if (number==-1) number=max;
		iNumber.setImageResource(oKimageGreen(number));
	}

	@Override
	public void onClick(View v) {
		
		if (v.getId() == this.bPlus.getId()) addOne();
		if (v.getId() == this.bMinus.getId()) minusOne();
		
	}

	public int getCifra() {

		return number;
	}
	
	



}

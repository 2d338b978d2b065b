package it.belnodex.app;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import it.belnodex.models.Counter;
import it.belnodex.puntibasket.R;

public class DialogChrono extends AlertDialog  {
	
    private View content;
    LinearLayout LayM1;
    LinearLayout LayM2;
    LinearLayout LayS1;
    LinearLayout LayS2;
    LinearLayout LayC1;
    LinearLayout LayC2;
    LinearLayout LayV;
    int Secondi;
    
    Long Current_time;
    Long xCurrent_time;
   
    int CifraC1;
    int CifraC2;
    int CifraS1;
    int CifraS2;
    int CifraM1;
    int CifraM2;
    
    
    Counter[] CifreChrono= new Counter[6]; 
	
    public DialogChrono(Context context, Long inCurrent_time) {
 		super(context);

        content=LayoutInflater.from(context).inflate(R.layout.chronodialog, null);

        setView(content) ;//metodo di AlertDialog che dice quale sarà il contenuto della finestra
        
        // Input is in milliseconds. Example: 754320 ms is 75432 hundredths, giving C1=2 and C2=3.
        // That leaves 754 s, split into 34 s (S1=4, S2=3) and 12 min (M1=2, M2=1), shown as
        // 12:34.32. Minutes above 99 lose their hundreds digit.
        Current_time=inCurrent_time;

        //Creo la suddivisione in cifre
        xCurrent_time=Current_time/10;//rappresento fino ai centesimi
        CifraC1=(int)(xCurrent_time%10);
        xCurrent_time=xCurrent_time/10;
        CifraC2=(int)(xCurrent_time%10);
        xCurrent_time=xCurrent_time/10;
        Secondi=(int)(xCurrent_time%60);
        CifraS1=Secondi%10;
        CifraS2=Secondi/10;
        xCurrent_time=(xCurrent_time-Secondi)/60;
        CifraM1=(int)(xCurrent_time%10);
        xCurrent_time=xCurrent_time/10;
        CifraM2=(int)(xCurrent_time%10);
     
  }
	
    @Override
    public void onAttachedToWindow() {//Questa è la fase in cui viene istanziato, quindi creo tutto lì
        // Views can be found only once the dialog is attached, so the counters are built here.
        // getChronoInMillis must not be called before this.
        super.onAttachedToWindow();

	    //Creazione di ogni contenitore
        LayV = (LinearLayout)findViewById(R.id.LinearLayoutV);
        LayM2 = (LinearLayout)findViewById(R.id.LinearLayoutM2);
        LayM1 = (LinearLayout)findViewById(R.id.LinearLayoutM1);
        LayS2 = (LinearLayout)findViewById(R.id.LinearLayoutS2);
        LayS1 = (LinearLayout) findViewById(R.id.LinearLayoutS1);
        LayC2 = (LinearLayout) findViewById(R.id.LinearLayoutC2);
        LayC1 = (LinearLayout)findViewById(R.id.LinearLayoutC1);

        //creazione della cifra di riferimento
        CifreChrono[0]=new Counter(LayC1,CifraC1);
    	CifreChrono[1]=new Counter(LayC2,CifraC2);
    	CifreChrono[2]=new Counter(LayS1,CifraS1);
    	CifreChrono[3]=new Counter(LayS2,CifraS2, 5);
    	CifreChrono[4]=new Counter(LayM1,CifraM1);
    	CifreChrono[5]=new Counter(LayM2,CifraM2);
        
	  }
    
    
    
    public long getChronoInMillis(){
    	// Weights are in hundredths of a second, so one minute is 6000 and ten minutes 60000.
    	// Digits 1,2,3,4,3,2 from M2 down to C1 give 75432, and times 10 that is 754320 ms.
    	xCurrent_time=(long) CifreChrono[0].getCifra();
    	xCurrent_time+=CifreChrono[1].getCifra()*10; //Aggiungo i decimi
    	xCurrent_time+=CifreChrono[2].getCifra()*100 ; //Aggiungo i secondi
    	xCurrent_time+=CifreChrono[3].getCifra()*1000; //Aggiungo le decine di secondi
    	xCurrent_time+=CifreChrono[4].getCifra()*6000; //Aggiungo i minuti
    	xCurrent_time+=CifreChrono[5].getCifra()*60000; //Aggiungo le decine di minuti
    	
    	xCurrent_time=xCurrent_time*10; // da centesimi di secondo a millisecondi
    	return xCurrent_time;
    }
}

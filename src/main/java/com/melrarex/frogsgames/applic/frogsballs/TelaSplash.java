package com.melrarex.frogsgames.applic.frogsballs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

/**
 * Two-step splash. Scene 0 is the fading logo; scene 1 is the second layout with music. A touch or
 * the end of the animation moves it forward.
 */
public class TelaSplash extends Activity 
{
	 private int cena;
	 
	 public void onCreate(Bundle savedInstanceState) 
	 {
	     super.onCreate(savedInstanceState);
	     cena = 0;
	     //Le as preferencias:
	     SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
	     final boolean mp = preferences.getBoolean("musichab", true);
	     final boolean sp = preferences.getBoolean("soundhab", true);
	     final boolean vp = preferences.getBoolean("vibratehab", true);
	     //INIT DOS EFEITOS:
	     ManejaEfeitos efeitos = ManejaEfeitos.getInstancia();
	     // Any ManejaEfeitos left from an earlier run is disposed before a new one is created. It
	     // is initialised with the application context, not this activity.
	     if (efeitos != null) ManejaEfeitos.dispose(); //Descarta antes de mais nadaE INICIA NOVAMENTE:
	     ManejaEfeitos.setInstancia();
	     efeitos = ManejaEfeitos.getInstancia();
	     efeitos.init(getApplicationContext());
	     //Muda as configuracoes:
	     ManejaEfeitos.setPlayMusic(mp);
	     ManejaEfeitos.setPlaySound(sp);
	     ManejaEfeitos.setPlayVib(vp);
	     //Recupera "cena" de "savedInstanceState"
	     if (savedInstanceState != null)
	         cena = savedInstanceState.getInt("NumeroTela");
	     //Cria o que precisa fazer:
	     if(cena == 0)
	     {
	    	 setContentView(R.layout.splash);
	         final ImageView logo1 = ((ImageView) findViewById(R.id.Splash01));
	         Animation fade1 = AnimationUtils.loadAnimation(this, R.anim.fade_out);
	         logo1.startAnimation(fade1);
	         fade1.setAnimationListener(new AnimationListener() 
	         {
	             //Animation parte inicial:
		         public void onAnimationStart(Animation arg0) {}
		         public void onAnimationRepeat(Animation arg0) {logo1.setAlpha(0);}
		         public void onAnimationEnd(Animation arg0) 
		         {
		        	 //define que apos o fim da animacao ocorre:
		        	 logo1.setVisibility(ImageView.INVISIBLE);
		        	 // Only while the logo is the scene: a touch may have moved on already.
		        	 if (cena == 0) PulaCena();
		         }
	         });     
	     }
	     else
	     {
	    	 setContentView(R.layout.splash2);
	    	 // Recreation on scene 1 does not go through PulaCena, so the track is started here.
	    	 ManejaEfeitos.playLayoutMusicLoop(0); //Inicia a musica como tal da tela dois.
	     }
	 }

	 //Salva os resultados:
	 public void onSaveInstanceState(Bundle savedInstanceState) 
	 {
		 savedInstanceState.putInt("NumeroTela", cena);
	   // Chama para o Android salvar o estado.
	   super.onSaveInstanceState(savedInstanceState);
	 }
	 public void onRestoreInstanceState(Bundle savedInstanceState) 
	 {
		 // Chama para o Android restaurar a UI
		 super.onRestoreInstanceState(savedInstanceState);
		 //Restaura a cena.
		 cena = savedInstanceState.getInt("NumeroTela");
	 }

	  // Toque na tela avanca a cena:
	  public boolean onTouchEvent (MotionEvent me)
	  {
	 	if(me.getAction() == MotionEvent.ACTION_DOWN)
	 	{
	 		PulaCena ();
	 	 	return true;
	 	}
	 	return false;
	  }	 

	 //******* Para do mesmo modo que os outros apps: *******************
	 public void onBackPressed()
   {
		    //Força a parar a musica:
		 	ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_LAYOUT);
		 	// Back from the splash stops the music and disposes the effects before the app exits.
		 	ManejaEfeitos.dispose(); // Descarta os efeitos.
   	 this.finish();
   }
	//Caso seja alterada a rotacao:
    public void onConfigurationChanged(Configuration Conf)
    {
   	 //Faz o que deve ser feito:
   	 super.onConfigurationChanged(Conf);
    }

    //AVANCA AS CENAS.
    public void PulaCena ()
    {
    	if(cena == 0)// Se clicar na primeira vai para a segunda tela.
    	{
    		ManejaEfeitos.playLayoutMusicLoop(0); //Inicia a musica como tal da tela dois.
    		setContentView(R.layout.splash2);
    		// cena is now 1, so the next call opens the menu.
    		cena++;
    	}
    	else //Inicia a tela principal sempre que tocar:
    	{
    		//Pausa a musica logo em seguida:
    		ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_LAYOUT);
    		Intent intent = new Intent(TelaSplash.this, TelaMenu.class);
			TelaSplash.this.startActivity(intent);
			// finish() takes the splash off the back stack, so Back from the menu cannot return to
			// it.
			finish();
    	}
    }
}

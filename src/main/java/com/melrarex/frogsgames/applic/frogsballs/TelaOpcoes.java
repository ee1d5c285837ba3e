/*
 * Options screen built on PreferenceActivity: it loads the check boxes from R.xml.opcoes into the
 * newoptions layout and adds a back button and a button that opens TelaSensorC. It also registers
 * itself as the change listener for musichab, soundhab and vibratehab. onPreferenceChange pushes
 * each new value into ManejaEfeitos at once, so a change takes effect without a restart, and
 * TelaSplash reads the same keys from the default preferences at startup.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

public class TelaOpcoes extends PreferenceActivity implements OnPreferenceChangeListener
{
	 private Button back;
	 
	 protected void onCreate(Bundle savedInstanceState) 
	 {
	     super.onCreate(savedInstanceState);
	     // PreferenceActivity shows these preferences only through a ListView with id
	     // android:list, so the newoptions layout set next must contain one.
	     addPreferencesFromResource(R.xml.opcoes );
	     //Muda o layout:
	     setContentView(R.layout.newoptions);
	     //Muda os textos de epsódios:
	     Typeface font = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");
	     //Muda Texto:
	     TextView prov = ((TextView) findViewById(R.id.UpEp01));
	     prov.setTypeface(font);
	     prov.setTextSize(24);
	     back = ((Button) findViewById(R.id.BotaoVoltar));
	     back.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {backB();}
	     });
	     //Muda Texto:
	     Button CalibrateButton = ((Button) findViewById(R.id.BotaoC));
	     CalibrateButton.setTypeface(font);
	     //Adiciona Botao:
	     CalibrateButton.setOnClickListener(new OnClickListener() {			
				 public void onClick(View v) 
				 {
					 ManejaEfeitos.efeitosIn();
					 Intent Intent1 = new Intent(TelaOpcoes.this, TelaSensorC.class);
					 startActivity(Intent1);
				 }
			 }
	     );
	     //Para as checking boxes:	
	     CheckBoxPreference mp = (CheckBoxPreference) findPreference("musichab");
	     // findPreference returns null for a key missing from opcoes, so these three keys must
	     // match the XML exactly.
	     mp.setOnPreferenceChangeListener(this);
	     CheckBoxPreference sp = (CheckBoxPreference) findPreference("soundhab");
	     sp.setOnPreferenceChangeListener(this);
	     CheckBoxPreference vp = (CheckBoxPreference) findPreference("vibratehab");
	     vp.setOnPreferenceChangeListener(this);
	 }  

	 //******* Para do mesmo modo que os outros apps: *******************
	 public void onBackPressed()
  {
  	 backB();
  }

	 /**
	  * Shared by the back key and BotaoVoltar, so both exits call efeitosOut before finish.
	  */
	 public void backB ()
    {
    	 //Efeitos:
    	  ManejaEfeitos.efeitosOut();
    	 this.finish();
    }  
	 //Caso seja alterada a rotação:
	   public void onConfigurationChanged(Configuration Conf)
	   {
	       super.onConfigurationChanged(Conf);
	   }

   /**
    * Returns true so the check box stores its new value; for a CheckBoxPreference valor is a
    * Boolean. Keys are compared ignoring case, and each key matches at most one branch.
    */
   public boolean onPreferenceChange( Preference p , Object valor )
   {
       //Faz a música.
       if( p.getKey().equalsIgnoreCase( "musichab" ) )
       {
       	final boolean t = (Boolean) valor;
       	ManejaEfeitos.setPlayMusic(t);
       	// Turning music on starts loop 1, the same loop number TelaMenu.onStart uses; turning it
       	// off stops the layout music right away.
       	if(t)ManejaEfeitos.playLayoutMusicLoop(1);
       	else ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_LAYOUT);
       }
	    if( p.getKey().equalsIgnoreCase( "soundhab" ) )
	    	ManejaEfeitos.setPlaySound((Boolean) valor);
	    if( p.getKey().equalsIgnoreCase( "vibratehab" ) )
	    	ManejaEfeitos.setPlayVib((Boolean) valor);
   	return true;
   }
}

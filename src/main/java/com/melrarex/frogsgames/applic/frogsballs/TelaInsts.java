/*
 * Instructions screen that applies the asset font to three labels at size 24 and offers a single
 * way out through backB.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

/**
 * Instructions screen. Both the button and system back leave through backB, so
 * ManejaEfeitos.efeitosOut runs on either path.
 */
public class TelaInsts extends Activity {
	/**
	 * Kept as a field only for wiring its click listener in onCreate.
	 */
	private Button back;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
	  setContentView(R.layout.insts);

	  // The font is loaded from assets once and shared by all three labels; setTextSize with no
	  // unit uses scaled pixels.
	  Typeface font = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");

      TextView prov = (TextView)findViewById(R.id.UpEp01);
	  prov.setTypeface(font);
	  prov.setTextSize(24);  
      
      TextView prov2 = (TextView)findViewById(R.id.TextInst1);
	  prov2.setTypeface(font);
	  prov2.setTextSize(24);
	  
      TextView prov3 = (TextView)findViewById(R.id.TextView03);
	  prov3.setTypeface(font);
	  prov3.setTextSize(24);
	  
	  back = (Button) findViewById(R.id.BotaoVoltar);	  
	  back.setOnClickListener(new View.OnClickListener(){
 	   public void onClick(View v){
     	   backB();		    	  
 	   	}
	  });
	}
    
    
	@Override
	public void onBackPressed(){
        backB();
	}
	
	public void backB(){
        ManejaEfeitos.efeitosOut();
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

    }

}

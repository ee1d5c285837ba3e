package com.melrarex.frogsgames.applic.frogsballs;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

public class TelaSobre extends Activity 
{
	 public void onCreate(Bundle savedInstanceState) 
	 {
	     super.onCreate(savedInstanceState);  
	     //Cria o que precisa fazer:
	     setContentView(R.layout.sobre);
	     PackageManager pm = getPackageManager();
	     PackageInfo pi;
			try {
				// If the package name here does not match the app's own, NameNotFoundException is
				// caught and the version text is never set.
				pi = pm.getPackageInfo("com.melrarex.frogsgames.applic.frogsballs", 0);
			    //Versão:
			    TextView tv = ((TextView) findViewById(R.id.TextView01));
		        tv.setText(getString(R.string.versao) + " " + pi.versionName);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
	 }

	 //******* Para do mesmo modo que os outros apps: *******************
	 public void onBackPressed()
  {
  	 backB();
  }

	 public void backB ()
   {
   	 //Efeitos:
   	 ManejaEfeitos.efeitosOut();
   	 this.finish();
   }  

	  // Toque na tela fecha a tela:
	  public boolean onTouchEvent (MotionEvent me)
	  {
	 	// Any touch-down closes the screen the same way Back does, exit effect included.
	 	if(me.getAction() == MotionEvent.ACTION_DOWN)
	 	{
	 		backB();
	 	 	return true;
	 	}
	 	// Other touch actions are not consumed.
	 	return false;
	  }	 

	  //Caso seja alterada a rotação:
	  public void onConfigurationChanged(final Configuration conf) 
	  {
	  	//Faz o que deve ser feito:
	      super.onConfigurationChanged(conf);
	  }
}

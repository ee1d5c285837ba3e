/*
 * End-of-run screen where the player types a name and stores the finished run as a score. onCreate
 * reads the time and episode from the intent, shows the time, and prefills the name field from the
 * "nomejogadador" preference. The confirm button and the Enter key both lead to entraScore, which
 * writes a Score of name, time and today's date through RepositorioScore and then closes through
 * retorna. The second button closes without saving.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.melrarex.frogsgames.applic.frogsballs.bd.RepositorioScore;
import com.melrarex.frogsgames.applic.frogsballs.bd.SQLiteHelper;
import com.melrarex.frogsgames.applic.frogsballs.bd.Score;

import java.util.Calendar;

public class TelaFinal extends Activity {
	private int episodio_final = 5;
	private int ep_number=0;
	/**
	 * Time text passed in by the caller; it is shown as is and saved unchanged as the score value.
	 */
	private String tempo=null;
	private String episodio = null;
	private Context contexto = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
      String nomePadrao = preferences.getString("nomejogadador", "");

      Intent queryIntent = getIntent();
      tempo = queryIntent.getStringExtra("tempo");
      episodio = queryIntent.getStringExtra("episodio");
	  ep_number = queryIntent.getIntExtra("ep_number", 0);
	  contexto = getApplicationContext();
	    
      setContentView(R.layout.winner);
      
      TextView time = (TextView)findViewById(R.id.TextView03);
      time.setText(tempo, BufferType.NORMAL);
	  
      //Listener Botao Telas
      Button ConfirmaButton = (Button) findViewById(R.id.Botao1);
      ConfirmaButton.setOnClickListener(new View.OnClickListener(){
    	  public void onClick(View v){
  	    	entraScore();
    	  }
      });
      Button VoltaButton = (Button) findViewById(R.id.Botao2);
      VoltaButton.setOnClickListener(new View.OnClickListener(){
    	  public void onClick(View v){
    		  	retorna();		    	  
    	  }
      });
      
      EditText edittext = (EditText)findViewById(R.id.EditText01);
      edittext.setText(nomePadrao);
      edittext.setOnKeyListener(new View.OnKeyListener(){
    	  public boolean onKey(View v, int keyCode, KeyEvent event){
    		  boolean b=false;
    		  // Only the key-down of Enter is handled, so one press saves once; returning true
    		  // consumes it, while other keys return false and reach the EditText normally.
    		  if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)){
    			  entraScore();//confirma quando o jogador aperta ENTER
    			  b =  true;
    		  }
    	      return b;
    	  }
      });
      
     
	}

	private void entraScore(){
		     EditText edittext = (EditText)findViewById(R.id.EditText01);
		     Editable nome = edittext.getText();
		     // With an empty name nothing is written: a centered toast asks for a name and the
		     // screen stays open.
		     if (nome.length()>0){
		    	 // The database is opened for this one insert and closed right after, so no
		    	 // connection outlives the method.
		    	 SQLiteHelper dbHelper = new SQLiteHelper(contexto, episodio, 1);
		    	 SQLiteDatabase db = dbHelper.getWritableDatabase();
		    	 RepositorioScore scoreDB = new RepositorioScore(db);    
		    	 
		    	 Calendar data_aux = Calendar.getInstance();
		    	 int d = data_aux.get(Calendar.DAY_OF_MONTH);
		    	 // Calendar.MONTH counts from 0, hence the +1. Parts are joined as day/month/year
		    	 // without zero padding, so day 5 of month index 0 becomes "5/1/" followed by the
		    	 // year.
		    	 int m = data_aux.get(Calendar.MONTH)+1;
		    	 int a = data_aux.get(Calendar.YEAR);
		    	 String data = String.valueOf(d)+"/"+String.valueOf(m)+"/"+String.valueOf(a);
		    	 
		    	 Score c = new Score(nome.toString(), tempo, data);
		    	 scoreDB.inserir(c);	 
		    	 db.close();
		     // The screen closes only on the save path; the empty-name path keeps it open.
		     retorna();
		     }
		    else {
					Toast toast = Toast.makeText(getApplicationContext(),
		                  R.string.noname, Toast.LENGTH_SHORT);
				    toast.setGravity(Gravity.CENTER, 0, 0);
				    toast.show();
		    }
	}
	public void retorna(){
			// ep_number is a field of this activity and no result is set, so the change is not
			// passed back to the caller.
			ep_number--;
			this.finish();
   }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

    }
}

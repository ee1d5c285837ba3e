/*
 * Grid of 16 level buttons for one episode. onCreate reads the episode, name and number from the
 * intent and progress from preferences: "novo_"+episode for levels reached and "episodio_atual"
 * for the highest open episode. resetView then styles each button as completed, next or locked. An
 * allowed click starts TelaGamePlay for a result. onActivityResult reads back the new level_total,
 * records episode completion, redraws the grid, and closes this screen with RESULT_OK once the
 * last level has been passed.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

public class TelaLevelSelect extends Activity implements View.OnClickListener {
	/**
	 * Count of levels reached in this episode, from 0 to 16; level i is playable when i <=
	 * level_total.
	 */
	int level_total;
	int level_escolhido = 0;
	private int episodio_number = 1;
	/**
	 * Highest episode the player may open, stored under "episodio_atual".
	 */
	private int episodio_geral = 1; 
	private String ep_atual;
	private Button back;
	String dir;
	Intent intent;
	
	/**
	 * Index i holds layout button lvl(i+1) and is the 0-based level passed to the game.
	 */
	Button[] buttons = new Button[16];

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
	  setContentView(R.layout.levsel);
	  intent = getIntent();

	  Typeface font = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");
	  
      TextView prov = (TextView)findViewById(R.id.UpEp01);
      prov.setTypeface(font);
      prov.setTextSize(24);  
      TextView prov2 = (TextView)findViewById(R.id.DEp01);
      prov2.setTypeface(font);
      prov2.setTextSize(20);
      
      
      level_escolhido = intent.getIntExtra("level_escolhido", 0);
	  dir = intent.getStringExtra("episodio");
	  
      episodio_number=intent.getIntExtra("episodio_number", 1);

      ep_atual = "episodio_atual";
  	  SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
  	  episodio_geral = preferences.getInt(ep_atual, 1);
  	  
      // TelaGamePlay.save writes the same key, so a run's progress appears here after the grid is
      // redrawn.
      level_total=preferences.getInt("novo_"+dir, 0);
      
	  //Coloca o Nome do Episodio
      prov.setText(intent.getStringExtra("nome"));
	  
	  back = (Button) findViewById(R.id.BotaoBack);	  
	  back.setOnClickListener(this);


	  
	  buttons[0] = (Button)findViewById(R.id.lvl1);
	  buttons[1] = (Button)findViewById(R.id.lvl2);
	  buttons[2] = (Button)findViewById(R.id.lvl3);
	  buttons[3] = (Button)findViewById(R.id.lvl4);
	  buttons[4] = (Button)findViewById(R.id.lvl5);
	  buttons[5] = (Button)findViewById(R.id.lvl6);
	  buttons[6] = (Button)findViewById(R.id.lvl7);
	  buttons[7] = (Button)findViewById(R.id.lvl8);
	  buttons[8] = (Button)findViewById(R.id.lvl9);
	  buttons[9] = (Button)findViewById(R.id.lvl10);
	  buttons[10] = (Button)findViewById(R.id.lvl11);
	  buttons[11] = (Button)findViewById(R.id.lvl12);
	  buttons[12] = (Button)findViewById(R.id.lvl13);
	  buttons[13] = (Button)findViewById(R.id.lvl14);
	  buttons[14] = (Button)findViewById(R.id.lvl15);
	  buttons[15] = (Button)findViewById(R.id.lvl16);

	  for (int i=0;i<16;i++){
		  buttons[i].setTypeface(font);
		  buttons[i].setOnClickListener(this);
	  }
	  
      resetView();
	}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

    }

	/**
	 * estado 0 is locked, 1 is completed and anything else is the next-level style; the last two
	 * load drawables from R.anim.
	 */
	private void setFundo(Button b, int estado){
		if (estado == 0){
			b.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_lev_locked));
		}
		else if(estado == 1)
			b.setBackgroundDrawable(getResources().getDrawable(R.anim.button_level_ps));
		else
			b.setBackgroundDrawable(getResources().getDrawable(R.anim.button_level));
	}

	private void resetView(){
	   for (int i=0;i<16;i++){
			// Example with level_total 3: buttons 0 to 2 are completed, button 3 is next and
			// buttons 4 to 15 are locked; with level_total 16 all are completed.
			if (i<level_total)
				setFundo(buttons[i],1);
			else if (i==level_total)
				setFundo(buttons[i],2);
			else
				setFundo(buttons[i],0);
	   }
   }
    
   public void playLevel(int level){
		ManejaEfeitos.efeitosOut();
		ManejaEfeitos.pauseMusic(ManejaEfeitos.TIPO_LAYOUT);
		//chama a tela de em jogo
		Intent gameIntent = (Intent)this.intent.clone();
		gameIntent.setClass(TelaLevelSelect.this, TelaGamePlay.class);
		gameIntent.putExtra("level_salvo", level);
		startActivityForResult(gameIntent, 99);
	 }
    
	@Override
	public void onClick(View v) {
       	if (v == back){
       		backB();
       	}
       	else{
       		for (int i=0;i<16;i++)
       			if (v == buttons[i])
       				if (i<=level_total)
       					this.playLevel(i);	
       	}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
    public void onBackPressed() {
        backB();
    }

	@Override
	protected void onStop() {
		super.onStop();
	}

	
	public void backB(){
        ManejaEfeitos.efeitosOut();
        finish();
    }
	
	public void save(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();

		// Completion is recorded only once all 16 levels are reached: the episode's number key
		// gets 1, and episodio_geral advances only from the newest episode, so replaying an older
		// one never moves it back.
		if (level_total >= 16){
			editor.putInt(String.valueOf(episodio_number), 1);
			if (episodio_number >= episodio_geral){
				episodio_geral=episodio_number+1;
				editor.putInt(ep_atual, episodio_geral);
			}
		}
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // In-game music is paused whatever the outcome; layout music resumes unless this screen
		 // is closing.
		 ManejaEfeitos.pauseMusic(ManejaEfeitos.TIPO_INGAME);
		 if (resultCode == RESULT_OK) {       	
			 level_total = data.getIntExtra("level_total", 0);
 		    level_escolhido = data.getIntExtra("level_escolhido", 0);
 			save();
 			resetView();
 		  // 16 means the last level (index 15) was completed, since concluiu adds one; this screen
 		  // then ends and reports OK to its caller.
 		  if (level_escolhido >= 16){
	 			level_escolhido=0;
	 			setResult(RESULT_OK, intent);        	
	 			finish();
 		  }
 		  	else ManejaEfeitos.resumeMusic(ManejaEfeitos.TIPO_LAYOUT);
 		  }
		 else ManejaEfeitos.resumeMusic(ManejaEfeitos.TIPO_LAYOUT);
      }
}

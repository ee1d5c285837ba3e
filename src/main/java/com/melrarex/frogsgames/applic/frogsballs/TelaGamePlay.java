/*
 * Runs one episode's levels. It shows a loading layout, builds an MSurfaceView and MRenderer in
 * onStart, and switches to the game view plus a timer overlay when carregou is called. Other game
 * code drives progress through the public hooks setFase, startChrono, stopChrono, concluiu,
 * desistiu and passou. Progress is stored under "novo_"+episode as the count of levels reached,
 * and a finished run returns level_total and level_escolhido as the activity result. The finished
 * flag, set when the run ends, stops onStart from rebuilding and makes onResume close the
 * activity.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import com.melrarex.frogsgames.applic.frogsballs.game.MRenderer;
import com.melrarex.frogsgames.applic.frogsballs.game.MSurfaceView;
import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

import java.io.IOException;

public class TelaGamePlay extends Activity{
	private MSurfaceView mGLView = null;
	private int level_atual = 0;
	private int level_total;
	private String episodio = null;
	private String attr = null;
	private String epspath = null;
	private String levelspath = null;
	private String numeroTotalFases;
	private MRenderer renderer = null;
	private Chronometer cr = null;
	private TextView numeroFase = null;
	/**
	 * Chronometer offset in ms: the elapsed time to resume from at start, then the stop timestamp
	 * while paused, then a negative gap inside resumeChrono.
	 */
	private long cr_aux1 =0;
	private boolean finished = false;
	private AlertDialog dialog;
	Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);  

	}

    public void showPause() {
    		// Pause dialog: Yes ends the run through terminate, while No and a plain cancel both
    		// resume through onNegativeButtonPause.
    		System.gc();
    		ManejaEfeitos.efeitosOut();
    		ManejaEfeitos.pauseMusic(ManejaEfeitos.TIPO_INGAME);
	        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        
	        builder.setMessage(this.getString(R.string.pause1)).setCancelable(true).setPositiveButton(this.getString(R.string.sim2), new DialogInterface.OnClickListener() {
	            public void onClick(final DialogInterface dialog, final int id) {
	            	onPositiveButtonPause();
	            }
	            
	        }).setNegativeButton(this.getString(R.string.nao2), new DialogInterface.OnClickListener() {
	            public void onClick(final DialogInterface dialog, final int id) {
	            	onNegativeButtonPause();
	            }
	        });
  
	        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {//se o usuario quiser apenas cancelar o pause
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					onNegativeButtonPause();
				}	        	
	        });

	        dialog = builder.create();
	        dialog.show();
    	}

    public void onNegativeButtonPause(){
    	ManejaEfeitos.resumeMusic(ManejaEfeitos.TIPO_INGAME);
    	ManejaEfeitos.increaseIngameVol(-1.0F);
    	if (mGLView != null)
    		mGLView.onBack();
		// Undoes the stopChrono that onBackPressed ran before showing the dialog.
		resumeChrono();    	
    }
    public void onPositiveButtonPause(){
      	if (mGLView != null)
      		mGLView.terminate();   	
    }
    
	@Override
    protected void onStart() {
        super.onStart();
        // Skipped once the run has ended, so a returning activity does not build a new renderer.
        if (!finished){
	    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		    	String x_v = preferences.getString("xLabel","0");
		    	String y_v = preferences.getString("yLabel","0");
		    	// The renderer is built only once; later onStart calls only reapply the
		    	// "xLabel"/"yLabel" calibration, which defaults to "0".
		    	if (renderer==null)
		    		criaRenderer();
		    	
				mGLView.setCalibrateValues(Float.valueOf(x_v), Float.valueOf(y_v));		                          
        	}
    }

    private void criaRenderer(){
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	epspath = this.getString(R.string.epspath);
    	levelspath = this.getString(R.string.levelspath);
    	
    	//pega intent
    	intent = getIntent();
    	    	
    	episodio = intent.getStringExtra("episodio");
    	attr = intent.getStringExtra("attr");
    	// level_salvo is the 0-based level chosen on the select screen. A non-zero level restores
    	// the elapsed time saved under "<episodio>_time", while level 0 starts the clock from
    	// zero.
    	level_atual = intent.getIntExtra("level_salvo", 0);

    	if (attr==null)
    		attr="default";

    	if (level_atual!=0)
    		cr_aux1 = preferences.getLong(episodio+"_time", 0);
    	else
    		cr_aux1=0;
    	
    	// Count of levels already reached, read from the same key that save writes.
    	level_total=preferences.getInt("novo_"+episodio, 0);
    	
      	// Asset folder of the form <epspath>/<episodio>/<levelspath>; the renderer loads levels
      	// from it and its entry count becomes the displayed total.
      	final String fullpath = epspath+"/"+episodio+"/"+levelspath;
		mGLView = new MSurfaceView(this);
		renderer = new MRenderer(this, mGLView.getContext(), fullpath, level_atual);
		mGLView.load(renderer, attr);	
		AssetManager am = mGLView.getContext().getAssets();
		try {
			// On IOException the total stays unset, and the level counter shows whatever that
			// string holds.
			numeroTotalFases = String.valueOf(am.list(fullpath).length);
		} catch (IOException e) {e.printStackTrace();}
		
    }
    
    public void carregou(){
        // Replaces the loading layout with the GL view and overlays the time layout; the counter
        // and chronometer are looked up afterwards because they live in that overlay.
        setContentView(mGLView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));   
        View t = View.inflate(this, R.layout.time, null);
        addContentView(t, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                       ViewGroup.LayoutParams.WRAP_CONTENT)); 
        numeroFase = (TextView)findViewById(R.id.NumeroFase);
        cr = (Chronometer)findViewById(R.id.testearzao);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");
        numeroFase.setTypeface(font);
	    ManejaEfeitos.playMusicLoop(attr);
    }

	public void setFase(int atual){
		// atual is 1-based for display and level_atual is 0-based; for example, setFase(3) shows
		// "3/" plus the total and sets index 2.
		level_atual = atual - 1;
		if (numeroFase != null)
			numeroFase.setText(String.valueOf(atual)+"/"+numeroTotalFases);
    }

    public void startChrono(){
    	if (cr != null){
	    	// Setting the base to now minus the offset makes the display start at the offset; a
	    	// saved 45000 starts the clock at 00:45.
	    	cr.setBase(SystemClock.elapsedRealtime() - cr_aux1);
	    	cr.start();
    	}
    }
    
    public void resumeChrono(){
    	if (cr != null){
    		// Example: stopped at elapsed 10000 and resumed at 13000, cr_aux1 becomes -3000 and
    		// the base moves 3000 later, so the 3 s pause is not counted.
    		cr_aux1 = cr_aux1 - SystemClock.elapsedRealtime();
    		cr.setBase(cr.getBase() - cr_aux1);
    		cr.setTextColor(Color.WHITE);
    		cr.start();
    		numeroFase.setTextColor(Color.WHITE);
    	}
    }

    public void stopChrono(){
    	if (cr != null){
	    	numeroFase.setTextColor(Color.GRAY);
	    	cr.setTextColor(Color.GRAY);
	    	
	    	// Records the stop moment for resumeChrono to subtract.
	    	cr_aux1 = SystemClock.elapsedRealtime();
	    	cr.stop();
    	}
    }
    
	public void concluiu(){
		// Incremented before saving, so completing index 3 records 4 levels reached and unlocks
		// the next one.
		level_atual++;   
		desistiu();
    }

	public void desistiu(){
		save();
    	ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_INGAME);
    	//** Envia a implicação para a tela de level select (resultado)
		intent.putExtra("level_total", level_total);
		intent.putExtra("level_escolhido", level_atual);
		setResult(RESULT_OK, intent);
    	finish();
    	// Read by onResume and onStart to stop the game view from being reused.
    	finished=true;//avisa o onResume que deve fechar este activity
    	
    }
    
	public void save(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();

		// level_total only grows, so replaying an earlier level never lowers stored progress.
		if (level_atual > level_total)
			level_total = level_atual;
		
		editor.putInt("novo_"+episodio, level_total);
		// commit writes synchronously, so the value is stored before the level select screen reads
		// it.
		editor.commit();
    }
    
	/**
	 * Saves progress using the current level_atual; the argument is not read.
	 */
	public void passou(int level){
		save();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mGLView != null)
			mGLView.onPause();
	}

	@Override
	public void onBackPressed(){
		// Stops the clock and calls onBack on the view before showing the dialog;
		// onNegativeButtonPause reverses both.
		stopChrono();
 		if (mGLView != null)
			mGLView.onBack();        				
		this.showPause();
	}

	@Override
	public void onUserLeaveHint() {
        // Called by the system when the user navigates away, for example with the home key; it is
        // skipped after the run has ended.
        if (!finished && mGLView != null)
        	mGLView.onBack();		
	}

	@Override
    public boolean onSearchRequested() {
        // Returning false ignores the search key during play.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!finished){
           	// onStart, which runs before onResume, created mGLView, so it is set here while the
           	// run is still going.
           	mGLView.onResume();
        }
        else{
			// After the run ends, the view and renderer references are dropped, the activity
			// finishes and in-game music stops.
			mGLView = null;
			renderer = null;
        	finish();    	
        	ManejaEfeitos.stopMusic(ManejaEfeitos.TIPO_INGAME);
        	System.gc();
        }
    }

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

    }

}

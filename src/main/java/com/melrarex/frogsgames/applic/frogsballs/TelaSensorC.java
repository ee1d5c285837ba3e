/*
 * Tilt calibration screen: it registers an accelerometer listener and turns each reading into
 * pitch and roll in degrees. It then subtracts the stored offsets and shows the result in two
 * labels and in the Calibra view. The calibrate button (this activity's onClick) makes the current
 * tilt the new zero by saving the uncorrected angles as offsets, and the reset button sets them
 * back to zero. Offsets and the last raw x and y acceleration are kept as strings in the default
 * SharedPreferences under PITCH, ROLL, xLabel and yLabel, and onCreate reads them back.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.frogsgames.applic.frogsballs.utils.Calibra;
import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

public class TelaSensorC extends Activity implements OnClickListener {
	
	/**
	 * Pi as a float, used to turn the radians from getOrientation into degrees (angle * 180 / PI).
	 */
	private static final float PI = 3.1415926535897932384626433832795f;
	/**
	 * Raw accelerometer x and y from the latest event; onClick copies them into thiscx and thiscy
	 * and saves them.
	 */
	private float x;
    private float y;
    private float x_v; //Para a inclinacao em X (os valores a serem guardados).
    private float y_v; //Para a inclinacao em Y (os valores a serem guardados).

    private TextView xLabel;
    private TextView yLabel;
    private Calibra calibra;
    private Button back;

    private Button calibrateButton;
    
    /**
     * Loaded from and saved to the xLabel and yLabel preferences; they take no part in the angle
     * math.
     */
    private float thiscx;
    private float thiscy;
    
    private static SensorManager mySensorManager;
	private boolean sensorrunning;
    private SharedPreferences preferences;
        
        /**
         * RM is the 3x3 rotation matrix as 9 floats. values first holds the gravity vector and
         * then the azimuth, pitch and roll output; between events it keeps the last corrected
         * pitch in [1] and roll in [2], in degrees.
         */
        private float[] RM, values;
        /**
         * getRotationMatrix needs a geomagnetic vector; this one is the fixed (0, 30, 0) set in
         * onCreate, so no magnetic sensor is read and the azimuth in values[0] is not used.
         */
        private float[] geomagnetic = new float[3];
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.accel);
                //Muda a fonte:
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");
                //Muda Texto:
                TextView prov = ((TextView) findViewById(R.id.UpEp01));
                prov.setTypeface(font);
                prov.setTextSize(24);
                RM = new float[9];
          values = new float[3];
          
          geomagnetic[0] = 0f; // X
          geomagnetic[1] = 30f; // Y
          geomagnetic[2] = 0f; // Z
          
          preferences = PreferenceManager.getDefaultSharedPreferences(this);
          // Stored as strings, so they are written with String.valueOf and parsed with
          // Float.valueOf; a missing key yields "0", meaning no offset.
          thiscx = Float.valueOf(preferences.getString("xLabel", "0"));
          thiscy = Float.valueOf(preferences.getString("yLabel", "0"));
          x_v = Float.valueOf(preferences.getString("PITCH", "0"));
          y_v = Float.valueOf(preferences.getString("ROLL", "0"));
          
          xLabel = (TextView) findViewById(R.id.x_label);
          yLabel = (TextView) findViewById(R.id.y_label);
          calibra = (Calibra) findViewById(R.id.calibra);
          calibrateButton = (Button) findViewById(R.id.calibrate_button);
          calibrateButton.setTypeface(font);
          calibrateButton.setOnClickListener(this);

          mySensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
          
          // sensorrunning records whether the listener was registered, so onDestroy only
          // unregisters when it was.
          if(mySensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size()>0)
                {
                        Sensor mySensor = mySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                        
                        // SENSOR_DELAY_UI gives an update rate suited to refreshing labels.
                        mySensorManager.registerListener(
                                        mySensorEventListener, 
                                        mySensor, 
                                        SensorManager.SENSOR_DELAY_UI);
                        
                        sensorrunning = true;
                }
                else
                {
                        //If there are no sensors present, display
                        //warning Toast instead:
                        Toast.makeText(this, 
                                        R.string.nosensor, 
                                        Toast.LENGTH_LONG).show();
                        
                        sensorrunning = false;
                }
          back = ((Button) findViewById(R.id.BotaoVoltar));
          back.setOnClickListener(new OnClickListener() {			
            @Override
            public void onClick(View v) {backB();}
          });     
          // Reset zeroes the four fields and their preferences, so from the next event, and after
          // a restart, the screen shows the raw angles.
          Button resetButton = (Button)findViewById(R.id.reset_button);
          resetButton.setTypeface(font);
          resetButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ManejaEfeitos.efeitosIn();
				thiscx = 0;
		         thiscy = 0;
		         x_v = 0;
		         y_v = 0;
		         SharedPreferences.Editor editor = preferences.edit();
		         editor.putString("xLabel", String.valueOf(0));
		         editor.putString("yLabel", String.valueOf(0));
		         editor.putString("PITCH", String.valueOf(0));
		         editor.putString("ROLL", String.valueOf(0));
		         editor.commit();
			}
          });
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
            
    @Override
    protected void onDestroy() {
            //Ao sair da activity, registra a saida
            //do servico:
            super.onDestroy();
            if(sensorrunning)
                    mySensorManager.unregisterListener(
                                    mySensorEventListener);
    };
    
    private SensorEventListener mySensorEventListener
        = new SensorEventListener() {
    
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    
    public void onSensorChanged(SensorEvent event) {
            //Only accelerometer readings are handled
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) 
            {
                    // x and y are only kept so onClick can save them.
                    x = event.values[0];
                    y = event.values[1];
                    
                    // The reading is copied into values because that array is reused as
                    // getOrientation's output below; event.values is left untouched.
                    values[0] = event.values[0];
                    values[1] = event.values[1];
                    values[2] = event.values[2];
                    
                    SensorManager.getRotationMatrix(
                                    RM, 
                                    null, 
                                    values, 
                                    geomagnetic);
                    
                    // getOrientation writes azimuth to [0], pitch to [1] and roll to [2] in
                    // radians into the same array and returns it.
                    values = SensorManager.getOrientation(RM, values);
                    
                    // Pitch
                    values[1] = (values[1] * 180f / PI - x_v);
                    // Roll
                    values[2] = (values[2] * 180f / PI - y_v);	
                 
                    //Display the current pitch and roll values
                    xLabel.setText(String.format("PITCH: %+2.1f \u00b0 (%+2.1f \u00b0)", values[1], x_v));
                    yLabel.setText(String.format("ROLL: %+2.1f \u00b0 (%+2.1f \u00b0)", values[2], y_v));	                 
                    // Calibra receives the corrected pitch and roll in degrees, the same numbers
                    // the labels show.
                    calibra.ajusta(values[1], values[2]);
            }
    }
        };

    
        /**
         * Adds the offsets back to undo the correction, giving the raw angles, and saves those as
         * the new offsets. Example: raw pitch 12 with x_v 5 shows 7; a click sets values[1]=7+5=12
         * and x_v=12, so the next event shows 12-12=0. Before any sensor event values holds zeros,
         * so the offsets come out unchanged (0 + x_v) and x and y are saved as 0.
         */
        public void onClick(View v) {	
    	ManejaEfeitos.efeitosIn();
            thiscx = 0;
            thiscy = 0;
            values[1] = values[1] + x_v;
            values[2] = values[2] + y_v;
            x_v = 0;
            y_v = 0;
            
            thiscx = x;
            thiscy = y;
            
            x_v = values[1];
            y_v = values[2];
            
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("xLabel", String.valueOf(thiscx));
            editor.putString("yLabel", String.valueOf(thiscy));
            editor.putString("PITCH", String.valueOf(x_v));
            editor.putString("ROLL", String.valueOf(y_v));
            // commit writes synchronously, so the new offsets are stored before any later onCreate
            // reads them.
            editor.commit();
    }
   
    //Caso seja alterada a rotação:
    public void onConfigurationChanged(Configuration Conf)
    {
   	 //Faz o que deve ser feito:
   	 super.onConfigurationChanged(Conf);
    }
        
}

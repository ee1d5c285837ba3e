/*
 * Hosts the game's OpenGL view and turns accelerometer tilt and screen taps into calls on the
 * renderer. Sensor callbacks and touch events are handed to the GL thread through queueEvent, so
 * the renderer gets its input on its own thread. apertouTela and movePlayer drop input until load
 * sets a renderer. onResume registers the tilt listener and onPause removes it, and sensorrunning
 * keeps the two balanced.
 */
package com.melrarex.frogsgames.applic.frogsballs.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.widget.Toast;

import com.melrarex.frogsgames.applic.frogsballs.R;
import com.melrarex.frogsgames.applic.frogsballs.TelaGamePlay;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class MSurfaceView extends GLSurfaceView {
	private static SensorManager mySensorManager;
	private MRenderer renderer;
	private TelaGamePlay ativ;
	private boolean sensorrunning;
	private float cx = 0;
	private float cy = 0;
	private final float base = 0.15f;
	private final float base2 = 0.65f;
	/**
	 * b maps the band from base to base2 onto 0 to base2: b = 0.65 / 0.5 = 1.3.
	 */
	private final float b = base2 / (base2 - base);
	
	private float[] values = new float[2];

	
	private SensorEventListener mySensorEventListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(final SensorEvent e) {
			if (e.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

				// Readings are taken relative to the offsets from setCalibrateValues, which stay
				// zero until that is called.
				values[0] = e.values[0] - cx;
				values[1] = e.values[1] - cy;

				// Dead zone: tilt strictly inside ±0.15 is treated as level.
				if (values[0] < base && values[0] > -base) {
					values[0] = 0;
				}
				if (values[1] < base && values[1] > -base) {
					values[1] = 0;
				}

				// funcao = a + b*x
				// a = ( x - b*x )-> para x = base a funcao vale 0
				// b = base2 / ( base2 - base)		
				
				if (values[0] <= base2 && values[0] >= base) {
					// Linear remap inside the band, continuous at both ends: 0.15 → 0, 0.4 →
					// -0.195 + 0.52 = 0.325, 0.65 → 0.65; values beyond 0.65 pass unchanged.
					values[0] = -base*b + b*values[0];
				}
				if (values[1] <= base2 && values[1] >= base) {
					values[1] = -base*b + b*values[1];
				}
				// Mirror of the same remap for negative tilt, so -0.4 becomes -0.325.
				if (values[0] <= -base && values[0] >= -base2) {
					values[0] = base*b + b*values[0];
				}
				if (values[1] <= -base && values[1] >= -base2) {
					values[1] = base*b + b*values[1];
				}

				// Runs in the sensor callback; movePlayer queues the force for the GL thread.
				movePlayer(values[0], values[1]);
			}
			return;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public MSurfaceView(TelaGamePlay ativ) {
		super(ativ.getApplication());
		this.ativ = ativ;
		setEGLConfigChooser(new EGLConfigChooser() {
			public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
				// Asks EGL for configs with at least a 16-bit depth buffer and takes the first
				// match without checking how many were found.
				int[] configSpec = new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
				EGLConfig[] config = new EGLConfig[1];
				int[] result = new int[1];
				egl.eglChooseConfig(display, configSpec, config, 1, result);
				return config[0];
			}
		});

		setFocusable(true);
		setFocusableInTouchMode(true);
		setKeepScreenOn(true);
		values[0] = 0; // init array
		values[1] = 0;
	}

	/**
	 * Offsets subtracted from every later accelerometer reading on each axis.
	 */
	public void setCalibrateValues(float x, float y){
		cx = x;
		cy = y;
	}
	
	// chama nucleo da jpct
	public void initAll(final String attr) {
		if (renderer != null) {
			queueEvent(new Runnable() {
				public void run() {
					renderer.initAll(attr);
				}
			});
		}
	}

	// sai do nucleo da jpct (antes sai do loop)
	public void terminate() {
		onPause();
		queueEvent(new Runnable() {
			public void run() {
				renderer.terminate();
			}
		});
		
	}
	
	public void onBack(){
		queueEvent(new Runnable() {
			public void run() {
				renderer.onBack();
			}
		});
	}

	public void apertouTela(final float x, final float y) {
		if (renderer != null)
			queueEvent(new Runnable() {
				public void run() {
					renderer.apertouTela(x, y);
				}
			});
	}

	public void movePlayer(final float x, final float y) {
		if (renderer != null)
			queueEvent(new Runnable() {
				public void run() {
					if (renderer != null) {
						renderer.setForce(x, y);
					}
				}
			});
	}

	/**
	 * setRenderer may be called only once per GLSurfaceView, so load is a one-time step; initAll
	 * then queues the renderer's setup.
	 */
	public void load(MRenderer rend, String attr) {
		renderer = rend;
		setRenderer(renderer);
		initAll(attr);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (sensorrunning) {
			mySensorManager.unregisterListener(mySensorEventListener);
			sensorrunning = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!sensorrunning) {
			mySensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
			// Registers only when the device lists an accelerometer; otherwise a toast explains
			// it, and this repeats on each resume.
			if (mySensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0) {
				mySensorManager.registerListener(mySensorEventListener, mySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_GAME);
				sensorrunning = true;
			} else {
				sensorrunning = false;
				Toast toast = Toast.makeText(ativ, ativ.getString(R.string.nosensor), Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		boolean f = false;
		// Only the initial press is consumed and forwarded, in view coordinates; other actions
		// return false.
		if (me.getAction() == MotionEvent.ACTION_DOWN) {
			apertouTela(me.getX(), me.getY());
			f = true;
		}
		return f;
	}

}

/*
 * Test helper that starts TelaGamePlay for a level and drives it as a player would. The
 * constructor adds a shadow accelerometer before the activity is built, pulls the private GL view
 * out by reflection, and passes it to Hospede for its GL thread and an 800 by 480 surface, from
 * which the renderer is taken. After that, quadros steps frames, inclina sends tilt readings, and
 * tocaPorta touches the first door's point on screen. campo reads private renderer fields such as
 * portaList, cam and fb by name, so renaming them in MRenderer breaks these tests.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.melrarex.frogsgames.applic.frogsballs.game.MRenderer;
import com.melrarex.frogsgames.applic.frogsballs.game.MSurfaceView;
import com.melrarex.frogsgames.applic.frogsballs.game.ObjetoBase;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.SimpleVector;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.util.Vector;

import host.Hospede;

import static org.robolectric.Shadows.shadowOf;

/** A game in play: TelaGamePlay on the host's GL thread, tilted and touched as a player does. */
final class Jogo {

	final ActivityController<TelaGamePlay> controle;
	final TelaGamePlay tela;
	final MSurfaceView vista;
	final MRenderer renderer;
	private final ShadowSensorManager sensores;
	private final Sensor acelerometro;

	/** The intent that TelaLevelSelect gives for a level of episode 1. */
	static Intent nivel(int level) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TelaGamePlay.class);
		i.putExtra("episodio", "ep1");
		i.putExtra("attr", "forest");
		i.putExtra("nome", "The Garden");
		i.putExtra("episodio_number", 1);
		// level_salvo is the level index counted from zero: nivel(0) shows 1/16 and nivel(1) shows
		// 2/16 in the tests.
		i.putExtra("level_salvo", level);
		return i;
	}

	Jogo(Intent intent) {
		Hospede.prepara();
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		sensores = shadowOf(sm);
		acelerometro = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Added before the activity is built, so the sensor is already present when the activity
		// starts.
		sensores.addSensor(acelerometro);
		controle = Robolectric.buildActivity(TelaGamePlay.class, intent).setup();
		tela = controle.get();
		vista = (MSurfaceView) campo(TelaGamePlay.class, tela, "mGLView");
		Hospede.naThreadGL(vista, () -> {});
		Hospede.superficie(vista, 800, 480);
		renderer = (MRenderer) Hospede.renderer(vista);
	}

	/**
	 * Reads a field declared on c itself, not an inherited one. A missing field or a failed access
	 * becomes an IllegalStateException, so callers need not handle checked exceptions.
	 */
	static Object campo(Class<?> c, Object o, String nome) {
		try {
			Field f = c.getDeclaredField(nome);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	String fase() {
		return ((TextView) tela.findViewById(R.id.NumeroFase)).getText().toString();
	}

	/** Tilts the phone: a negative x rolls the ball to the right, a positive y down the rows. */
	void inclina(float x, float y) {
		// The values are x, y and a constant 9.8 on z, which is gravity as read by a phone lying
		// flat.
		sensores.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acelerometro)
				.setValues(new float[] {x, y, 9.8f}).setTimestamp(SystemClock.uptimeMillis()).build());
	}

	void quadros(int n) {
		Hospede.quadros(vista, n);
	}

	SimpleVector bola() {
		// The ball's centre in jPCT world coordinates. In these tests a larger z is lower down: a
		// z above 50 counts as fallen, and a z below 0 means the ball is on the floor.
		return renderer.getPlayer().getCentrojPCT(new SimpleVector());
	}

	Vector<?> portas() {
		// This is the renderer's own list, not a copy, so its size drops as doors open.
		return (Vector<?>) campo(MRenderer.class, renderer, "portaList");
	}

	/** Touches the screen where the first door of the level is drawn. */
	void tocaPorta() {
		ObjetoBase porta = (ObjetoBase) portas().get(0);
		// project3D2D turns the door's world centre into screen pixels, using the renderer's
		// camera and frame buffer, and the touch is sent to that point.
		SimpleVector s = Interact2D.project3D2D((Camera) campo(MRenderer.class, renderer, "cam"),
				(FrameBuffer) campo(MRenderer.class, renderer, "fb"), porta.getCentrojPCT(new SimpleVector()));
		long t = SystemClock.uptimeMillis();
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, s.x, s.y, 0));
		// One frame is run so the game handles the touch before the caller checks the doors.
		quadros(1);
	}
}

package com.melrarex.frogsgames.applic.frogsballs;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.melrarex.frogsgames.applic.frogsballs.game.MRenderer;
import com.melrarex.frogsgames.applic.frogsballs.game.MSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import host.Hospede;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploraTest {
	@Test
	public void joga() throws Exception {
		Hospede.prepara();
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TelaGamePlay.class);
		i.putExtra("episodio", "ep1"); i.putExtra("attr", "forest"); i.putExtra("level_salvo", 0);
		ActivityController<TelaGamePlay> c = Robolectric.buildActivity(TelaGamePlay.class, i).setup();
		TelaGamePlay a = c.get();
		MSurfaceView v = null;
		android.view.ViewGroup content = a.findViewById(android.R.id.content);
		// wait initAll
		java.lang.reflect.Field f = TelaGamePlay.class.getDeclaredField("mGLView"); f.setAccessible(true);
		v = (MSurfaceView) f.get(a);
		Hospede.naThreadGL(v, () -> {});
		Hospede.superficie(v, 800, 480);
		MRenderer r = (MRenderer) Hospede.renderer(v);
		System.out.println("fase: " + ((TextView) a.findViewById(R.id.NumeroFase)).getText());
		for (int k = 0; k < 20; k++) {
			Hospede.quadros(v, 5);
			System.out.println("player " + r.getPlayer().getCentrojPCT(new com.threed.jpct.SimpleVector()));
		}
		for (int k = 0; k < 40; k++) {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{-3f, 0f, 9.8f}).setTimestamp(k).build());
			Hospede.quadros(v, 5);
			System.out.println("player " + r.getPlayer().getCentrojPCT(new com.threed.jpct.SimpleVector())+ " fase: " + ((TextView) a.findViewById(R.id.NumeroFase)).getText());
		}
	}
}

package com.melrarex.frogsgames.applic.frogsballs;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.melrarex.frogsgames.applic.frogsballs.game.MRenderer;
import com.melrarex.frogsgames.applic.frogsballs.game.MSurfaceView;
import com.threed.jpct.SimpleVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import host.Hospede;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploraTest {
	static float[][][] PLANOS = {
		{{0,3}}, {{0,1},{-1,-1},{0,4}}, {{-2,3.5f},{0,2},{1,2}}, {{1,0},{1,4},{0,4}}, {{1,0},{1,4},{0,4}}, {{0,4}}, {{0,2},{2,2}},
		{{0,1},{-1,-1},{0,4}}, {{0,1},{-1,-1},{0,4}}, {{2,0},{2,1}}, {{1,0},{1,4},{0,4}}, {{0,1},{-1,-1},{0,3},{1,3}}, {{1,0},{1,4},{0,4}},
		{{0,4}}, {{0,2},{2,2},{2,0}}, {{0,4}}};
	@Test
	public void joga() throws Exception {
		String ep = System.getProperty("ep", "ep1");
		int so = Integer.getInteger("nivel", -1);
		for (int n = 0; n < 16; n++) { if (so >= 0 && n != so) continue; System.out.println("level " + (n+1) + " won=" + joga(ep, n, PLANOS[n])); }
	}
	boolean joga(String ep, int n, float[][] plano) throws Exception {
		Hospede.prepara();
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TelaGamePlay.class);
		i.putExtra("episodio", ep); i.putExtra("attr", "forest"); i.putExtra("level_salvo", n);
		ActivityController<TelaGamePlay> c = Robolectric.buildActivity(TelaGamePlay.class, i).setup();
		TelaGamePlay a = c.get();
		java.lang.reflect.Field f = TelaGamePlay.class.getDeclaredField("mGLView"); f.setAccessible(true);
		MSurfaceView v = (MSurfaceView) f.get(a);
		Hospede.naThreadGL(v, () -> {});
		Hospede.superficie(v, 800, 480);
		MRenderer r = (MRenderer) Hospede.renderer(v);
		Hospede.quadros(v, 20);
		boolean mirror = ep.equals("ep2");
		int w = 0; SimpleVector ant = null; float x0 = r.getPlayer().getCentrojPCT(new SimpleVector()).x; int resets = 0;
		for (int k = 0; k < 600; k++) {
			String fase = ((TextView) a.findViewById(R.id.NumeroFase)).getText().toString();
			if (!fase.startsWith((n+1) + "/") || a.isFinishing()) { c.pause().stop().destroy(); return true; }
			if (r.getPlayer() == null) { Hospede.quadros(v, 1); continue; }
			SimpleVector p = r.getPlayer().getCentrojPCT(new SimpleVector());
			if (ant != null && p.distance(ant) > 40) { resets++; System.out.println("  reset at " + ant); }
			if (plano[w][0] == -1) { // touch the door
				toca(a, v, r); w++; continue;
			}
			float tx = plano[w][1] * 30, ty = plano[w][0] * 30;
			if (plano[w][0] == -2) { ty = 0; java.lang.reflect.Field fcx = MRenderer.class.getDeclaredField("caixas"); fcx.setAccessible(true);
				if (((java.util.Vector<?>) fcx.get(r)).isEmpty()) { System.out.println("  box gone at " + k); w++; tx = plano[w][1] * 30; ty = plano[w][0] * 30; } }
			if (mirror) tx = x0 - tx;
			if (Boolean.getBoolean("trace")) System.out.println(k + " " + p + " w " + w);
			float vx = ant == null ? 0 : p.x - ant.x, vy = ant == null ? 0 : p.y - ant.y;
			ant = p;
			float dx = tx - p.x, dy = ty - p.y;
			if (Math.hypot(dx, dy) < 6 && w < plano.length - 1 && plano[w][0] != -2) { w++; }
			float fx = clamp(0.06f * dx - 0.25f * vx), fy = clamp(0.06f * dy - 0.25f * vy);
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{-fx, fy, 9.8f}).setTimestamp(k).build());
			Hospede.quadros(v, 2);
			if (Boolean.getBoolean("dbg") && k % 10 == 0) { java.lang.reflect.Field fcx = MRenderer.class.getDeclaredField("caixas"); fcx.setAccessible(true);
				for (Object cx : (java.util.Vector<?>) fcx.get(r)) { com.melrarex.frogsgames.applic.frogsballs.game.ObjetoBase o = (com.melrarex.frogsgames.applic.frogsballs.game.ObjetoBase) cx; System.out.println(k + " ball " + p + " f " + fx + " box " + o.getCentrojPCT(new SimpleVector()) + " v " + o.getRigidBody().getLinearVelocity(new javax.vecmath.Vector3f()) + " act " + o.getRigidBody().getActivationState()); } }
			if (resets > 3) break;
		}
		java.lang.reflect.Field fb = MRenderer.class.getDeclaredField("bandeira_aux"); fb.setAccessible(true);
		java.lang.reflect.Field fcx = MRenderer.class.getDeclaredField("caixas"); fcx.setAccessible(true);
		Object band = fb.get(r);
		System.out.println("  flag " + (band == null ? null : ((com.melrarex.frogsgames.applic.frogsballs.game.ObjetoBase) band).getCentrojPCT(new SimpleVector())) + " caixas " + fcx.get(r));
		for (Object cx : (java.util.Vector<?>) fcx.get(r)) System.out.println("  box " + ((com.melrarex.frogsgames.applic.frogsballs.game.ObjetoBase) cx).getCentrojPCT(new SimpleVector()));
		System.out.println("  lost at " + r.getPlayer().getCentrojPCT(new SimpleVector()) + " wp " + w);
		c.pause().stop().destroy();
		return false;
	}
	static float clamp(float x) { return Math.max(-3f, Math.min(3f, x)); }
	void toca(TelaGamePlay a, MSurfaceView v, MRenderer r) throws Exception {
		java.lang.reflect.Field fc = MRenderer.class.getDeclaredField("cam"); fc.setAccessible(true);
		java.lang.reflect.Field ff = MRenderer.class.getDeclaredField("fb"); ff.setAccessible(true);
		java.lang.reflect.Field fp = MRenderer.class.getDeclaredField("portaList"); fp.setAccessible(true);
		java.util.Vector<?> portas = (java.util.Vector<?>) fp.get(r);
		com.melrarex.frogsgames.applic.frogsballs.game.ObjetoBase porta = (com.melrarex.frogsgames.applic.frogsballs.game.ObjetoBase) portas.get(0);
		SimpleVector s = com.threed.jpct.Interact2D.project3D2D((com.threed.jpct.Camera) fc.get(r), (com.threed.jpct.FrameBuffer) ff.get(r), porta.getCentrojPCT(new SimpleVector()));
		System.out.println("  touch door at " + s + " doors " + portas.size());
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, s.x, s.y, 0));
		Hospede.quadros(v, 2);
		System.out.println("  doors now " + portas.size());
	}
}

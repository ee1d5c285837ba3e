/*
 * Robolectric tests of the sensor calibration screen. An accelerometer is added to the shadow
 * sensor manager before the screen is built, and events are sent to its listeners. Pitch and roll
 * are read back from the two labels' text. Calibrating must make the same pose read about zero and
 * store the raw pitch under "PITCH", and reset must bring back the raw readings. Without an
 * accelerometer, setup must show the nosensor toast.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TelaSensorCTest {

	private ShadowSensorManager sensores;
	private Sensor acelerometro;

	@After
	public void fim() {
		Ajuda.fim();
	}

	private TelaSensorC abreComAcelerometro() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		sensores = shadowOf(sm);
		// The sensor is registered before setup, so the screen can find it while it is built.
		acelerometro = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensores.addSensor(acelerometro);
		return Robolectric.buildActivity(TelaSensorC.class).setup().get();
	}

	/** Tilts the phone and returns the pitch and roll that the screen shows. */
	private float[] inclina(TelaSensorC tela, float x, float y) {
		sensores.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acelerometro)
				.setValues(new float[] {x, y, 9f}).setTimestamp(1).build());
		return new float[] {angulo(tela, R.id.x_label), angulo(tela, R.id.y_label)};
	}

	private static float angulo(TelaSensorC tela, int id) {
		String texto = ((TextView) tela.findViewById(id)).getText().toString();
		// Takes the text between the colon and the degree sign and turns a decimal comma into a
		// point, so "X: 12,5°" parses as 12.5.
		return Float.parseFloat(texto.substring(texto.indexOf(':') + 1, texto.indexOf('\u00b0')).trim().replace(',', '.'));
	}

	@Test
	public void calibrarZeraAPoseAtualEResetVolta() {
		TelaSensorC tela = abreComAcelerometro();
		float[] cru = inclina(tela, 2f, 3f);
		// The tilt 2, 3 with 9 on z must read more than half a degree away from zero, or the zero
		// check after calibrating would prove nothing.
		assertNotEquals(0f, cru[0], 0.5f);
		assertNotEquals(0f, cru[1], 0.5f);

		tela.findViewById(R.id.calibrate_button).performClick();
		float[] calibrado = inclina(tela, 2f, 3f);
		assertEquals(0f, calibrado[0], 0.1f);
		assertEquals(0f, calibrado[1], 0.1f);
		assertEquals(cru[0], Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(tela).getString("PITCH", "0")), 0.1f);

		tela.findViewById(R.id.reset_button).performClick();
		float[] denovo = inclina(tela, 2f, 3f);
		assertEquals(cru[0], denovo[0], 0.1f);
		assertEquals(cru[1], denovo[1], 0.1f);
	}

	@Test
	public void semAcelerometroAvisa() {
		TelaSensorC tela = Robolectric.buildActivity(TelaSensorC.class).setup().get();
		assertEquals(tela.getString(R.string.nosensor), ShadowToast.getTextOfLatestToast());
	}
}

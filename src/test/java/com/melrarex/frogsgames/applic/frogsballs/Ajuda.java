package com.melrarex.frogsgames.applic.frogsballs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import host.Hospede;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a user, and the app's way from the launcher to the menu. */
final class Ajuda {

	private Ajuda() {}

	static void toca(Activity a) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Launches the splash, touches twice and opens the menu it starts. */
	static TelaMenu abreMenu() {
		Hospede.prepara();
		TelaSplash splash = Robolectric.buildActivity(TelaSplash.class).setup().get();
		toca(splash);
		toca(splash);
		return Robolectric.buildActivity(TelaMenu.class, proxima(splash, TelaMenu.class)).setup().get();
	}

	/** Answers the dialog on top with one of its buttons. */
	static AlertDialog responde(int botao) {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		d.getButton(botao).performClick();
		ShadowLooper.idleMainLooper();
		return d;
	}

	static Intent proxima(Activity a, Class<? extends Activity> esperada) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(esperada.getName(), i.getComponent().getClassName());
		return i;
	}

	/** ManejaEfeitos keeps static state; each test starts as a fresh launch does. */
	static void fim() {
		ManejaEfeitos.dispose();
	}
}

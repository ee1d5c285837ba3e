/*
 * Robolectric tests of buying episode 2 from TelaEpSelect: the purchase prompt, the store's answer
 * and the lock drawn over the episode. A private static paid field of InAppBillingStore, written
 * by reflection, decides whether an order is charged; each test sets it, and fim resets it to
 * false and resets ManejaEfeitos. The second test rebuilds the screen with charging off, so the
 * episode can only show as unlocked from the saved purchase.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import store.InAppBillingStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompraTest {

	@After
	public void fim() throws Exception {
		// paid is static, so a true value would carry over into the next test; resetting it makes
		// each test start uncharged.
		pago(false);
		Ajuda.fim();
	}

	/** Only a test may make the store's stand-in charge the order. */
	private static void pago(boolean sim) throws Exception {
		// setAccessible allows writing the private field, and the target is null because the field
		// is static.
		Field f = InAppBillingStore.class.getDeclaredField("paid");
		f.setAccessible(true);
		f.set(null, sim);
	}

	private static TelaEpSelect noEpisodio2(ActivityController<TelaEpSelect> c) {
		TelaEpSelect tela = c.setup().get();
		ShadowLooper.idleMainLooper();
		// Button01 moves forward one episode, to episode 2. Idling first lets the work the screen
		// posted to the main looper finish before the click.
		tela.findViewById(R.id.Button01).performClick();
		return tela;
	}

	private static void compra(TelaEpSelect tela) {
		tela.findViewById(R.id.ViewFlipper01).performClick();
		// Touching a locked episode must show the needbuy prompt, and its positive button starts
		// the purchase.
		assertEquals(tela.getString(R.string.needbuy), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Ajuda.responde(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void semPagarOEpisodio2SegueTrancado() {
		TelaEpSelect tela = noEpisodio2(Robolectric.buildActivity(TelaEpSelect.class));
		assertTrue(tela.getPreferences(Context.MODE_PRIVATE).getBoolean("db_initialized", false));
		assertTrue(tela.findViewById(R.id.buy_button).isEnabled());
		assertEquals(View.VISIBLE, tela.findViewById(R.id.Cadeado).getVisibility());

		compra(tela);
		// With paid false the order is answered as canceled by the user, shown in this toast, and
		// the buy button stays.
		assertEquals("user canceled", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, tela.findViewById(R.id.buy_button).getVisibility());
		tela.findViewById(R.id.ViewFlipper01).performClick();
		// A locked episode opens nothing when touched.
		assertNull(shadowOf(tela).getNextStartedActivity());
		assertEquals(View.VISIBLE, tela.findViewById(R.id.Cadeado).getVisibility());
	}

	@Test
	public void pagoAbreOEpisodio2EVoltaDoBancoAoReiniciar() throws Exception {
		pago(true);
		ActivityController<TelaEpSelect> c = Robolectric.buildActivity(TelaEpSelect.class);
		TelaEpSelect tela = noEpisodio2(c);
		compra(tela);
		assertEquals(View.INVISIBLE, tela.findViewById(R.id.buy_button).getVisibility());
		// Going back and forward again redraws episode 2, which shows whether the lock was lifted.
		tela.findViewById(R.id.Button02).performClick();
		tela.findViewById(R.id.Button01).performClick();
		assertEquals(View.INVISIBLE, tela.findViewById(R.id.Cadeado).getVisibility());
		tela.findViewById(R.id.ViewFlipper01).performClick();
		assertEquals("ep2", Ajuda.proxima(tela, TelaLevelSelect.class).getStringExtra("episodio"));
		// Destroys the first screen so that the next build starts fresh, as a restart would.
		c.pause().stop().destroy();

		pago(false);
		tela = noEpisodio2(Robolectric.buildActivity(TelaEpSelect.class));
		// Charging is now off, so only the saved purchase can remove the lock. The loop tries up
		// to 50 times, 20 ms apart, waiting about one second in all, and flips away and back each
		// time to redraw the lock.
		for (int i = 0; i < 50 && tela.findViewById(R.id.Cadeado).getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			tela.findViewById(R.id.Button02).performClick();
			tela.findViewById(R.id.Button01).performClick();
		}
		assertEquals(View.INVISIBLE, tela.findViewById(R.id.Cadeado).getVisibility());
		tela.findViewById(R.id.ViewFlipper01).performClick();
		Ajuda.proxima(tela, TelaLevelSelect.class);
	}
}

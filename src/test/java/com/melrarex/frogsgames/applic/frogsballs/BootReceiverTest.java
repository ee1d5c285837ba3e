/*
 * Checks that the manifest registers a receiver for ACTION_BOOT_COMPLETED, and that delivering
 * that broadcast leads to exactly one log entry under the tag asserted below.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

	@Test
	public void bootCompletedChegaEPreparaOAnuncio() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// Fails here first if no receiver is declared, before any broadcast is sent.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(boot));
		RuntimeEnvironment.getApplication().sendBroadcast(boot);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
	}
}

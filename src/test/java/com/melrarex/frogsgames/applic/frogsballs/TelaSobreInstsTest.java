/*
 * Robolectric tests that the about screen shows the manifest's version name after the versao
 * string and closes on a touch or on back. They also check that the instructions screen closes on
 * its own button or on back.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TelaSobreInstsTest {

	@After
	public void fim() {
		Ajuda.fim();
	}

	@Test
	public void sobreMostraAVersaoDoManifestoEFechaComToqueOuBack() throws Exception {
		TelaSobre sobre = Robolectric.buildActivity(TelaSobre.class).setup().get();
		String versao = sobre.getPackageManager().getPackageInfo(sobre.getPackageName(), 0).versionName;
		assertEquals("1.0", versao);
		// The expected label is the versao string, a space and the version name 1.0 read from the
		// package info.
		assertEquals(sobre.getString(R.string.versao) + " 1.0", ((TextView) sobre.findViewById(R.id.TextView01)).getText().toString());
		Ajuda.toca(sobre);
		assertTrue(sobre.isFinishing());

		// A fresh activity is built for the back check, since the first one is already finishing.
		sobre = Robolectric.buildActivity(TelaSobre.class).setup().get();
		sobre.onBackPressed();
		assertTrue(sobre.isFinishing());
	}

	@Test
	public void instrucoesFechamPeloBotaoOuBack() {
		TelaInsts insts = Robolectric.buildActivity(TelaInsts.class).setup().get();
		insts.findViewById(R.id.BotaoVoltar).performClick();
		assertTrue(insts.isFinishing());

		insts = Robolectric.buildActivity(TelaInsts.class).setup().get();
		insts.onBackPressed();
		assertTrue(insts.isFinishing());
	}
}

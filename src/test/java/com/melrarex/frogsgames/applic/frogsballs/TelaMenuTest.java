/*
 * Robolectric tests of the main menu opened through Ajuda.abreMenu. They check that each button
 * starts its own screen and that exit and back both ask first, keeping the music on a no and
 * stopping it on a yes. They also check that two openings install the launcher shortcut once,
 * while the Flurry and Airpush stubs log on both openings.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TelaMenuTest {

	@After
	public void fim() {
		Ajuda.fim();
	}

	@Test
	public void cadaBotaoAbreSuaTela() {
		TelaMenu menu = Ajuda.abreMenu();
		assertTrue(ManejaEfeitos.isPlayingLayoutMusic());

		menu.findViewById(R.id.Botao1).performClick();
		// The play button sends "motivo" 1 to the episode select.
		assertEquals(1, Ajuda.proxima(menu, TelaEpSelect.class).getIntExtra("motivo", 0));
		menu.findViewById(R.id.Botao3).performClick();
		Ajuda.proxima(menu, TelaOpcoes.class);
		menu.findViewById(R.id.Botao5).performClick();
		Ajuda.proxima(menu, TelaInsts.class);
		menu.findViewById(R.id.Botao4).performClick();
		Ajuda.proxima(menu, TelaSobre.class);
	}

	@Test
	public void sairEBackPerguntamAntes() {
		TelaMenu menu = Ajuda.abreMenu();

		menu.findViewById(R.id.Botao6).performClick();
		// A no leaves the menu open and the music on, and the dialog's message is the sair string.
		AlertDialog pergunta = Ajuda.responde(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(menu.getString(R.string.sair), shadowOf(pergunta).getMessage());
		assertFalse(menu.isFinishing());
		assertTrue(ManejaEfeitos.isPlayingLayoutMusic());

		// Back asks the same question, and a yes finishes the menu and stops the music.
		menu.onBackPressed();
		Ajuda.responde(DialogInterface.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
		assertFalse(ManejaEfeitos.isPlayingLayoutMusic());
	}

	@Test
	public void atalhoSoNaPrimeiraVezESessoesDosSdks() {
		// A second menu is built, so the shortcut count of 1 shows that only the first opening
		// sends the shortcut broadcast.
		Ajuda.abreMenu();
		Robolectric.buildActivity(TelaMenu.class).setup();

		int atalhos = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) atalhos++;
		assertEquals(1, atalhos);
		assertEquals(2, ShadowLog.getLogsForTag("FlurryAgent").size());
		assertEquals(2, ShadowLog.getLogsForTag("Airpush").size());
	}
}

/*
 * Robolectric tests of the options screen, opened through the menu's third button with the intent
 * the menu started. List rows are toggled by position: 0 for music, 1 for sounds and 2 for
 * vibration. Each toggle is checked both in the default preferences and in what ManejaEfeitos then
 * does.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TelaOpcoesTest {

	private TelaOpcoes opcoes;
	private SharedPreferences prefs;

	@Before
	public void abre() {
		TelaMenu menu = Ajuda.abreMenu();
		menu.findViewById(R.id.Botao3).performClick();
		opcoes = Robolectric.buildActivity(TelaOpcoes.class, Ajuda.proxima(menu, TelaOpcoes.class)).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(opcoes);
	}

	@After
	public void fim() {
		Ajuda.fim();
	}

	private void clica(int posicao) {
		ListView lista = opcoes.getListView();
		// The item click passes no view, and idling the main looper afterwards runs any work the
		// click posted before the asserts.
		lista.performItemClick(null, posicao, lista.getItemIdAtPosition(posicao));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void desligarAMusicaSalvaEPara() {
		assertTrue(ManejaEfeitos.isPlayingLayoutMusic());
		clica(0);
		// Reading with the opposite default shows that the key was written, not just absent.
		assertFalse(prefs.getBoolean("musichab", true));
		assertFalse(ManejaEfeitos.isPlayingLayoutMusic());
		clica(0);
		assertTrue(prefs.getBoolean("musichab", false));
		assertTrue(ManejaEfeitos.isPlayingLayoutMusic());
	}

	@Test
	public void sonsEVibracaoSalvosEAplicados() {
		Vibrator vibrador = (Vibrator) opcoes.getSystemService(Context.VIBRATOR_SERVICE);
		ManejaEfeitos.efeitosIn();
		assertTrue(shadowOf(vibrador).isVibrating());
		// Vibration is on at first, and one second of idle time lets that vibration end, so the
		// final isVibrating reflects only the call made after the toggles.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

		clica(1);
		clica(2);
		assertFalse(prefs.getBoolean("soundhab", true));
		assertFalse(ManejaEfeitos.getPlaySound());
		assertFalse(prefs.getBoolean("vibratehab", true));
		ManejaEfeitos.efeitosIn();
		assertFalse(shadowOf(vibrador).isVibrating());
	}

	@Test
	public void calibrarAbreACalibracao() {
		opcoes.findViewById(R.id.BotaoC).performClick();
		Ajuda.proxima(opcoes, TelaSensorC.class);
	}
}

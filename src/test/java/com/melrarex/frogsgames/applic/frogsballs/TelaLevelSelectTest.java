/*
 * Robolectric tests of the level select screen, reached as a user reaches it: a click on the
 * episode select's flipper, then a level select built from the intent that click started. Where a
 * test needs earlier progress it writes it to the default shared preferences under "novo_ep1"
 * before any screen is built. Button states are told apart by the resource each background was
 * created from. A finished game's result is handed back with receiveResult, first to the level
 * select and, for the last level, on to the episode select.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TelaLevelSelectTest {

	/**
	 * The sixteen level button ids in screen order, so BOTOES[n] is the button of level n+1 and
	 * fundo takes a zero-based level.
	 */
	private static final int[] BOTOES = {R.id.lvl1, R.id.lvl2, R.id.lvl3, R.id.lvl4, R.id.lvl5, R.id.lvl6,
			R.id.lvl7, R.id.lvl8, R.id.lvl9, R.id.lvl10, R.id.lvl11, R.id.lvl12, R.id.lvl13, R.id.lvl14,
			R.id.lvl15, R.id.lvl16};

	@After
	public void fim() {
		Ajuda.fim();
	}

	private static SharedPreferences prefs() {
		// The preferences are read through the Robolectric application, so a test can seed them
		// before any activity exists.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Episode select, play on episode 1, and the level select that it opens. */
	private static TelaLevelSelect abre(TelaEpSelect eps) {
		// The level select gets the extras that the episode select put on the intent the click
		// started.
		eps.findViewById(R.id.ViewFlipper01).performClick();
		return Robolectric.buildActivity(TelaLevelSelect.class, Ajuda.proxima(eps, TelaLevelSelect.class)).setup().get();
	}

	private static int fundo(TelaLevelSelect tela, int nivel) {
		// Drawables can't be compared directly, so the resource id they were created from is
		// compared; with progress 3, fundo(tela, 3) is R.anim.button_level.
		return shadowOf(tela.findViewById(BOTOES[nivel]).getBackground()).getCreatedFromResId();
	}

	@Test
	public void estadosDosBotoesVemDoProgressoEONivelTrancadoNaoInicia() {
		// Progress 3 means levels 1 to 3 show as played, level 4 as the next one and levels 5 to
		// 16 as locked.
		prefs().edit().putInt("novo_ep1", 3).commit();
		TelaLevelSelect tela = abre(Robolectric.buildActivity(TelaEpSelect.class).setup().get());
		assertEquals("The Garden", ((TextView) tela.findViewById(R.id.UpEp01)).getText().toString());
		for (int n = 0; n < 3; n++) assertEquals(R.anim.button_level_ps, fundo(tela, n));
		assertEquals(R.anim.button_level, fundo(tela, 3));
		for (int n = 4; n < 16; n++) assertEquals(R.drawable.button_lev_locked, fundo(tela, n));

		tela.findViewById(R.id.lvl5).performClick();
		// A click on a locked level starts nothing.
		assertNull(shadowOf(tela).getNextStartedActivity());
		tela.findViewById(R.id.lvl4).performClick();
		Intent jogo = Ajuda.proxima(tela, TelaGamePlay.class);
		// The saved level is zero-based: the button of level 4 sends 3.
		assertEquals(3, jogo.getIntExtra("level_salvo", -1));
		assertEquals("ep1", jogo.getStringExtra("episodio"));
	}

	@Test
	public void resultadoDoJogoSalvaEAbreONivelSeguinte() {
		TelaLevelSelect tela = abre(Robolectric.buildActivity(TelaEpSelect.class).setup().get());
		tela.findViewById(R.id.lvl1).performClick();
		// The game is started for a result, which lets receiveResult hand its outcome back below.
		ShadowActivity.IntentForResult pedido = shadowOf(tela).getNextStartedActivityForResult();

		Jogo jogo = new Jogo(pedido.intent);
		// Twenty frames, then a tilt, then up to 40 rounds of 5 frames until the stage label no
		// longer reads "1/16".
		jogo.quadros(20);
		jogo.inclina(-3f, 0f);
		for (int i = 0; i < 40 && jogo.fase().equals("1/16"); i++) jogo.quadros(5);
		// Back brings up a dialog, which is answered yes, and one more frame runs before the
		// game's result code and intent are read.
		jogo.tela.onBackPressed();
		Ajuda.responde(android.content.DialogInterface.BUTTON_POSITIVE);
		jogo.quadros(1);
		shadowOf(tela).receiveResult(pedido.intent, shadowOf(jogo.tela).getResultCode(), shadowOf(jogo.tela).getResultIntent());

		// Clearing level 1 raises the progress to 1, so level 1 shows as played and level 2 opens.
		assertEquals(1, prefs().getInt("novo_ep1", 0));
		assertEquals(R.anim.button_level_ps, fundo(tela, 0));
		assertEquals(R.anim.button_level, fundo(tela, 1));
		tela.findViewById(R.id.lvl2).performClick();
		assertEquals(1, Ajuda.proxima(tela, TelaGamePlay.class).getIntExtra("level_salvo", -1));
	}

	@Test
	public void oUltimoNivelMarcaOEpisodioEAvancaOSeletor() {
		// Progress 15 leaves only the last level.
		prefs().edit().putInt("novo_ep1", 15).commit();
		TelaEpSelect eps = Robolectric.buildActivity(TelaEpSelect.class).setup().get();
		TelaLevelSelect tela = abre(eps);
		// Kept so the level select's own result can be handed back to the episode select at the
		// end.
		ShadowActivity.IntentForResult aberta = shadowOf(eps).getNextStartedActivityForResult();
		tela.findViewById(R.id.lvl16).performClick();
		ShadowActivity.IntentForResult pedido = shadowOf(tela).getNextStartedActivityForResult();

		Jogo jogo = new Jogo(pedido.intent);
		assertEquals("16/16", jogo.fase());
		jogo.quadros(20);
		jogo.inclina(-3f, 0f);
		// Here the game must finish on its own after the last level, with no back press.
		for (int i = 0; i < 40 && !jogo.tela.isFinishing(); i++) jogo.quadros(5);
		assertTrue(jogo.tela.isFinishing());
		shadowOf(tela).receiveResult(pedido.intent, shadowOf(jogo.tela).getResultCode(), shadowOf(jogo.tela).getResultIntent());

		assertEquals(16, prefs().getInt("novo_ep1", 0));
		// Ending the episode stores 1 under key "1" and moves "episodio_atual" to 2, and the level
		// select closes with RESULT_OK.
		assertEquals(1, prefs().getInt("1", 0));
		assertEquals(2, prefs().getInt("episodio_atual", 0));
		assertTrue(tela.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());

		shadowOf(eps).receiveResult(aberta.intent, shadowOf(tela).getResultCode(), shadowOf(tela).getResultIntent());
		// Once it gets that result, the episode select shows episode 2.
		assertEquals("Episode 2:", ((TextView) eps.findViewById(R.id.numberEp01)).getText().toString());
	}
}

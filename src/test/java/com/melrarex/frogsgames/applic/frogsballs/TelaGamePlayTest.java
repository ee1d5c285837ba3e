/*
 * Robolectric tests of levels in play. Each builds a Jogo for a level of episode 1, counted from
 * zero, runs twenty frames to settle, then tilts and steps frames in capped loops until a goal is
 * seen. They cover reaching the flag, falling and respawning, doors that need a key of their
 * colour, a pushed box falling out, a saw sending the ball back, the clock during a pause and the
 * back-key dialog. One test loads level text straight through Level. Every loop has a cap, so a
 * broken rule fails an assertion rather than hanging.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.Chronometer;

import com.melrarex.frogsgames.applic.frogsballs.game.Level;
import com.melrarex.frogsgames.applic.frogsballs.game.MRenderer;
import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaModelos;
import com.threed.jpct.SimpleVector;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TelaGamePlayTest {

	@After
	public void fim() {
		Ajuda.fim();
	}

	@Test
	public void inclinarLevaABolaABandeiraEAoNivelSeguinte() {
		Jogo jogo = new Jogo(Jogo.nivel(0));
		assertEquals("1/16", jogo.fase());
		jogo.quadros(20);
		jogo.inclina(-3f, 0f);
		// Up to 40 rounds of 5 frames. The loop stops once the counter leaves 1/16, and the
		// assertion tells whether it ever did.
		for (int i = 0; i < 40 && jogo.fase().equals("1/16"); i++) jogo.quadros(5);
		assertEquals("2/16", jogo.fase());
	}

	@Test
	public void cairDoChaoVoltaAoInicio() {
		Jogo jogo = new Jogo(Jogo.nivel(0));
		jogo.quadros(20);
		SimpleVector inicio = jogo.bola();
		jogo.inclina(3f, 0f);
		float fundo = -100;
		// The ball must first pass z 50 (fallen). The tilt is then cleared, and the loop waits for
		// z below 0, back on the floor after the respawn, with 80 rounds of 2 frames at most.
		for (int i = 0; i < 80 && !(fundo > 50f && jogo.bola().z < 0f); i++) {
			jogo.quadros(2);
			fundo = Math.max(fundo, jogo.bola().z);
			if (fundo > 50f) jogo.inclina(0f, 0f);
		}
		assertTrue("the ball fell", fundo > 50f);
		jogo.quadros(20);
		// The ball must be within 1 unit of its starting point on every axis.
		assertEquals(inicio.x, jogo.bola().x, 1f);
		assertEquals(inicio.y, jogo.bola().y, 1f);
		assertEquals(inicio.z, jogo.bola().z, 1f);
	}

	@Test
	public void portaSoAbreComAChaveDaSuaCor() {
		Jogo jogo = new Jogo(Jogo.nivel(1));
		jogo.quadros(20);
		jogo.tocaPorta();
		// Touching the door before its key is collected leaves it in place.
		assertEquals(1, jogo.portas().size());

		jogo.inclina(-2f, 0f);
		// Rolling right to x 40 is expected to collect the matching key, so the same touch then
		// removes the door.
		for (int i = 0; i < 40 && jogo.bola().x < 40f; i++) jogo.quadros(5);
		jogo.tocaPorta();
		assertEquals(0, jogo.portas().size());
		for (int i = 0; i < 40 && jogo.fase().equals("2/16"); i++) jogo.quadros(5);
		assertEquals("3/16", jogo.fase());
	}

	@Test
	public void duasPortasDaMesmaCorAbremCadaUmaComUmaChave() {
		// Level 9: a blue key before each of its two blue doors.
		Jogo jogo = new Jogo(Jogo.nivel(8));
		jogo.quadros(20);
		jogo.inclina(-2f, 0f);
		for (int i = 0; i < 40 && jogo.bola().x < 40f; i++) jogo.quadros(5);
		jogo.tocaPorta();
		assertEquals(1, jogo.portas().size());
		// Each key opens only one door. After the first door goes, the ball rolls on to x 100 for
		// the second key before the last door can open.
		for (int i = 0; i < 40 && jogo.bola().x < 100f; i++) jogo.quadros(5);
		jogo.tocaPorta();
		assertEquals(0, jogo.portas().size());
	}

	@Test
	public void linhaEmBrancoELinhaCurtaNaoMudamONivel() {
		// Loads level text directly, without the game screen; models and forest textures are
		// prepared before Load.
		Level nivel = new Level(MRenderer.tiles_wh);
		ManejaModelos modelos = new ManejaModelos(RuntimeEnvironment.getApplication().getResources(), nivel);
		modelos.setTextures("forest");
		modelos.setModels();
		String linha = "151010 101010 771010\n";
		// A trailing blank line must not add objects or floor shapes.
		assertEquals(carrega(nivel, linha), carrega(nivel, linha + "\n"));
		// A row whose last two groups are all zeros must give the same counts as the short row
		// that holds only its first group.
		assertEquals(carrega(nivel, "101010 000000 000000\n" + linha), carrega(nivel, "101010\n" + linha));
	}

	/** What a level's text gives: its objects and the floor's shapes. */
	private static String carrega(Level nivel, String texto) {
		// Joins the object count from Load's list and the floor shape count into one string, so a
		// single assertEquals compares both.
		int objetos = nivel.Load(new InputStreamReader(new ByteArrayInputStream(texto.getBytes()))).size();
		return objetos + " objects, " + nivel.getTilesChao().size() + " shapes";
	}

	@Test
	public void oRelogioContaEParaNaPausa() {
		Jogo jogo = new Jogo(Jogo.nivel(0));
		jogo.quadros(20);
		// Checks the time the clock counts (now less its base): Robolectric's window stays hidden,
		// so the widget never redraws its text.
		Chronometer relogio = (Chronometer) jogo.tela.findViewById(R.id.testearzao);
		// After 3 seconds of looper time, the clock must read 3000 ms within 100.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(3000, SystemClock.elapsedRealtime() - relogio.getBase(), 100);
		jogo.tela.onBackPressed();
		// Back opens the pause dialog and 5 seconds pass while it is open; the negative button
		// then resumes and 2 more pass. A clock that stops during the pause reads 3000 + 2000 =
		// 5000, not 10000.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Ajuda.responde(DialogInterface.BUTTON_NEGATIVE);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(5000, SystemClock.elapsedRealtime() - relogio.getBase(), 100);
	}

	@Test
	public void aCaixaEmpurradaCaiDoChaoESaiDoNivel() {
		Jogo jogo = new Jogo(Jogo.nivel(2));
		jogo.quadros(20);
		// The renderer's own list of boxes; level 3, nivel(2), starts with one.
		Vector<?> caixas = (Vector<?>) Jogo.campo(MRenderer.class, jogo.renderer, "caixas");
		assertEquals(1, caixas.size());
		jogo.inclina(-3f, 0f);
		// Up to 100 rounds of 2 frames for the box to leave the list.
		for (int i = 0; i < 100 && !caixas.isEmpty(); i++) jogo.quadros(2);
		assertTrue(caixas.isEmpty());
	}

	@Test
	public void aSerraQueAlcancaABolaAMandaDeVolta() {
		Jogo jogo = new Jogo(Jogo.nivel(3));
		jogo.quadros(20);
		jogo.inclina(-1f, 0f);
		float adiante = 0;
		boolean voltou = false;
		for (int i = 0; i < 100 && !voltou; i++) {
			jogo.quadros(2);
			SimpleVector b = jogo.bola();
			// Checked on every round: the ball must stay on the floor, with z below 0, the whole
			// time.
			assertTrue("never fell", b.z < 0f);
			adiante = Math.max(adiante, b.x);
			// Sent back means the ball got beyond x 10 and then returned under x 1. The counter
			// must still read 4/16 afterwards, so the hit does not change the level.
			voltou = adiante > 10f && b.x < 1f;
		}
		assertTrue(voltou);
		assertEquals("4/16", jogo.fase());
	}

	@Test
	public void backPausaNaoRetomaSimSalvaONivel() {
		Jogo jogo = new Jogo(Jogo.nivel(1));
		jogo.quadros(20);
		jogo.tela.onBackPressed();
		// A tilt given while paused: twenty frames must leave x unchanged within 0.01.
		jogo.inclina(-3f, 0f);
		SimpleVector parada = jogo.bola();
		jogo.quadros(20);
		assertEquals(parada.x, jogo.bola().x, 0.01f);

		// The negative button resumes, and the tilt sent during the pause then rolls the ball more
		// than 5 units right.
		Ajuda.responde(DialogInterface.BUTTON_NEGATIVE);
		jogo.quadros(20);
		assertTrue(jogo.bola().x > parada.x + 5f);

		jogo.tela.onBackPressed();
		// The positive button ends the game: the screen finishes with RESULT_OK, returns
		// level_escolhido 1 (the level played) and stores 1 under novo_ep1.
		Ajuda.responde(DialogInterface.BUTTON_POSITIVE);
		jogo.quadros(1);
		assertTrue(jogo.tela.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(jogo.tela).getResultCode());
		assertEquals(1, shadowOf(jogo.tela).getResultIntent().getIntExtra("level_escolhido", -1));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(jogo.tela).getInt("novo_ep1", 0));
	}
}

/*
 * Robolectric tests of the score lists kept for each episode. TelaFinal saves a typed name with
 * the episode's time and today's date, and TelaExibeScore lists the scores and clears them. Each
 * episode has its own database, named by the episode string; scores opens it directly through
 * SQLiteHelper and RepositorioScore to check what the screens wrote. The cases cover an empty
 * name, clearing after confirmation, clearing after a pause, and ordering when a time includes
 * hours.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrarex.frogsgames.applic.frogsballs.bd.RepositorioScore;
import com.melrarex.frogsgames.applic.frogsballs.bd.SQLiteHelper;
import com.melrarex.frogsgames.applic.frogsballs.bd.Score;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

	@After
	public void fim() {
		Ajuda.fim();
	}

	private static TelaFinal fimDeEpisodio(String tempo, String episodio) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TelaFinal.class);
		i.putExtra("tempo", tempo);
		i.putExtra("episodio", episodio);
		return Robolectric.buildActivity(TelaFinal.class, i).setup().get();
	}

	private static List<Score> scores(String episodio) {
		// The episode string is the database name, so ep1 and ep2 never share rows.
		SQLiteHelper helper = new SQLiteHelper(RuntimeEnvironment.getApplication(), episodio, 1);
		SQLiteDatabase db = helper.getWritableDatabase();
		List<Score> l = new RepositorioScore(db).buscarScores();
		// The list is read in full before closing, and Score objects are plain values, so they
		// stay usable afterwards.
		db.close();
		return l;
	}

	/** A player's name typed at the end of the episode, then OK. */
	private static void salva(String tempo, String episodio, String nome) {
		TelaFinal tela = fimDeEpisodio(tempo, episodio);
		((EditText) tela.findViewById(R.id.EditText01)).setText(nome);
		tela.findViewById(R.id.Botao1).performClick();
	}

	private static ActivityController<TelaExibeScore> lista(String episodio) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TelaExibeScore.class);
		i.putExtra("episodio", episodio);
		return Robolectric.buildActivity(TelaExibeScore.class, i).setup();
	}

	@Test
	public void nomeSalvaTempoEDataNoEpisodio() {
		TelaFinal tela = fimDeEpisodio("01:23", "ep1");
		assertEquals("01:23", ((TextView) tela.findViewById(R.id.TextView03)).getText().toString());
		((EditText) tela.findViewById(R.id.EditText01)).setText("Ana");
		tela.findViewById(R.id.Botao1).performClick();

		// Saving a valid name finishes the screen.
		assertTrue(tela.isFinishing());
		List<Score> l = scores("ep1");
		assertEquals(1, l.size());
		assertEquals("Ana", l.get(0).getNome());
		assertEquals("01:23", l.get(0).getScore());
		Calendar hoje = Calendar.getInstance();
		// The date is day/month/year without zero padding, and Calendar's month counts from zero,
		// so one is added: the fifth day of the third month is expected as 5/3/ followed by the
		// year.
		assertEquals(hoje.get(Calendar.DAY_OF_MONTH) + "/" + (hoje.get(Calendar.MONTH) + 1) + "/" + hoje.get(Calendar.YEAR), l.get(0).getData());
		// Saving under ep1 must leave ep2's database empty.
		assertTrue(scores("ep2").isEmpty());
	}

	@Test
	public void nomeVazioAvisaENaoSalva() {
		TelaFinal tela = fimDeEpisodio("00:50", "ep1");
		// With no name typed, the noname toast shows, the screen stays open and nothing is stored.
		tela.findViewById(R.id.Botao1).performClick();
		assertEquals(tela.getString(R.string.noname), ShadowToast.getTextOfLatestToast());
		assertFalse(tela.isFinishing());
		assertTrue(scores("ep1").isEmpty());
	}

	@Test
	public void listaOsScoresEApagaTodosDepoisDePerguntar() {
		salva("00:30", "ep2", "Bia");
		salva("00:45", "ep2", "Caio");

		TelaExibeScore exibe = lista("ep2").get();
		ListView lv = exibe.getListView();
		// The title row, then the scores by time.
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("Bia", ((Score) lv.getAdapter().getItem(1)).getNome());
		// Bia at 00:30 is at index 1 and Caio at 00:45 at index 2.
		assertEquals("00:45", ((Score) lv.getAdapter().getItem(2)).getScore());

		// Menu item id 1 is the clear-all command. It asks first, and only the positive answer
		// deletes the scores, shows lista_zerada and closes the list.
		assertTrue(shadowOf(exibe).clickMenuItem(1));
		Ajuda.responde(DialogInterface.BUTTON_POSITIVE);
		assertEquals(exibe.getString(R.string.lista_zerada), ShadowToast.getTextOfLatestToast());
		assertTrue(exibe.isFinishing());
		assertTrue(scores("ep2").isEmpty());
	}

	@Test
	public void tempoDeUmaHoraVemDepoisDosMinutos() {
		// As plain text, 1:00:05 sorts before 59:00, but the test expects Rui's 59:00 first. That
		// holds only if the hour field is taken into account.
		salva("1:00:05", "ep1", "Lia");
		salva("59:00", "ep1", "Rui");
		assertEquals("Rui", scores("ep1").get(0).getNome());
	}

	@Test
	public void apagaTodosDepoisDeUmaPausa() {
		salva("00:30", "ep2", "Bia");

		// The same clear as above, but after one pause and resume of the list screen.
		TelaExibeScore exibe = lista("ep2").pause().resume().get();
		assertTrue(shadowOf(exibe).clickMenuItem(1));
		Ajuda.responde(DialogInterface.BUTTON_POSITIVE);
		assertTrue(exibe.isFinishing());
		assertTrue(scores("ep2").isEmpty());
	}

	@Test
	public void semScoresMostraAMensagemVazia() {
		TelaExibeScore exibe = lista("ep1").get();
		// With no scores stored, TextView01 shows the vazio string.
		assertEquals(exibe.getString(R.string.vazio), ((TextView) exibe.findViewById(R.id.TextView01)).getText().toString());
	}
}

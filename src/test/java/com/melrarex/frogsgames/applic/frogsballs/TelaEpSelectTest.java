/*
 * Robolectric tests of the episode picker. They check that two episodes are listed, and that
 * Button01 and Button02 page forward and back, each hidden at its end. They check that touching
 * episode 1 starts TelaLevelSelect for a result with the episode's id, theme, name and number.
 * They also check that the passed mark follows a saved preference for each episode.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TelaEpSelectTest {

	@After
	public void fim() {
		Ajuda.fim();
	}

	private static String texto(TelaEpSelect tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	@Test
	public void listaOsEpisodiosDosAssetsEVira() {
		TelaEpSelect tela = Robolectric.buildActivity(TelaEpSelect.class).setup().get();
		ViewFlipper nomes = tela.findViewById(R.id.ViewFlipper02);
		// Two episodes give two name views and two picture views, and the back button is hidden on
		// the first episode.
		assertEquals(2, nomes.getChildCount());
		assertEquals("The Garden", ((TextView) nomes.getChildAt(0)).getText().toString());
		assertEquals("The Volcano", ((TextView) nomes.getChildAt(1)).getText().toString());
		assertEquals(2, ((ViewFlipper) tela.findViewById(R.id.ViewFlipper01)).getChildCount());
		assertEquals(View.INVISIBLE, tela.findViewById(R.id.Button02).getVisibility());

		tela.findViewById(R.id.Button01).performClick();
		// The heading follows the displayed episode and counts from 1, while the flipper's index
		// counts from 0.
		assertEquals("Episode 2:", texto(tela, R.id.numberEp01));
		assertEquals(1, nomes.getDisplayedChild());
		// On the last episode the forward button hides and the back button shows.
		assertEquals(View.INVISIBLE, tela.findViewById(R.id.Button01).getVisibility());
		assertEquals(View.VISIBLE, tela.findViewById(R.id.Button02).getVisibility());

		tela.findViewById(R.id.Button02).performClick();
		assertEquals("Episode 1:", texto(tela, R.id.numberEp01));
		assertEquals(0, nomes.getDisplayedChild());
	}

	@Test
	public void jogarOEpisodio1AbreOsNiveisComSeusDados() {
		TelaEpSelect tela = Robolectric.buildActivity(TelaEpSelect.class).setup().get();
		tela.findViewById(R.id.ViewFlipper01).performClick();
		// The level screen is started for a result, so it is found in the for-result queue.
		ShadowActivity.IntentForResult aberta = shadowOf(tela).getNextStartedActivityForResult();
		Intent i = aberta.intent;
		assertEquals(TelaLevelSelect.class.getName(), i.getComponent().getClassName());
		assertEquals("ep1", i.getStringExtra("episodio"));
		assertEquals("forest", i.getStringExtra("attr"));
		assertEquals("The Garden", i.getStringExtra("nome"));
		// The default of 0 makes a missing extra fail instead of pass.
		assertEquals(1, i.getIntExtra("episodio_number", 0));
	}

	@Test
	public void marcaDePassouSegueOEstadoSalvo() {
		// Key "1" with value 1 marks episode 1 as passed. commit writes synchronously, so the
		// screen sees the value when it is created.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("1", 1).commit();
		TelaEpSelect tela = Robolectric.buildActivity(TelaEpSelect.class).setup().get();
		assertEquals(View.VISIBLE, tela.findViewById(R.id.Passou).getVisibility());
		tela.findViewById(R.id.Button01).performClick();
		assertEquals(View.INVISIBLE, tela.findViewById(R.id.Passou).getVisibility());
		tela.findViewById(R.id.Button02).performClick();
		assertEquals(View.VISIBLE, tela.findViewById(R.id.Passou).getVisibility());
	}
}

/*
 * Robolectric tests of the splash screen: a first layout with the logo, a second one with the
 * layout music, then the main menu. The splash moves on through touches or through the end of the
 * fade, and back stops the music and closes it. Before each test Hospede.prepara gives media files
 * a length so the players can play.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.media.SoundPool;

import com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.Hospede;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TelaSplashTest {

	@Before
	public void prepara() {
		Hospede.prepara();
	}

	@After
	public void fim() {
		Ajuda.fim();
	}

	@Test
	public void toqueMostraASegundaCenaComMusicaEOutroAbreOMenu() {
		// The clock stands still between frames, so the touch comes while the logo still fades.
		ShadowChoreographer.setPaused(true);
		TelaSplash splash = Robolectric.buildActivity(TelaSplash.class).setup().get();
		assertNotNull(splash.findViewById(R.id.Splash01));
		assertFalse(ManejaEfeitos.isPlayingLayoutMusic());

		// The first touch removes the layout that holds Splash01 before any music starts.
		Ajuda.toca(splash);
		assertNull(splash.findViewById(R.id.Splash01));
		// One frame later the new layout is laid out and the player has answered that it is ready.
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		assertTrue(ManejaEfeitos.isPlayingLayoutMusic());
		assertFalse(splash.isFinishing());

		// The second touch starts the menu, finishes the splash and stops the music.
		Ajuda.toca(splash);
		Ajuda.proxima(splash, TelaMenu.class);
		assertTrue(splash.isFinishing());
		assertFalse(ManejaEfeitos.isPlayingLayoutMusic());
	}

	@Test
	public void fimDoFadeTambemAvanca() {
		// Shown: Robolectric draws the frames of the 3 s fade.
		TelaSplash splash = Robolectric.buildActivity(TelaSplash.class).setup().get();
		// So by the end of setup, with no touch, the logo layout is gone and the music plays.
		assertNull(splash.findViewById(R.id.Splash01));
		assertTrue(ManejaEfeitos.isPlayingLayoutMusic());
	}

	@Test
	public void somTocaLogoAposOInit() {
		// The effects instance is set up directly, and its private mSoundPool is read through
		// Jogo.campo to check that the click sound played right after init.
		ManejaEfeitos.setInstancia();
		ManejaEfeitos.getInstancia().init(RuntimeEnvironment.getApplication());
		ManejaEfeitos.miniclick();
		SoundPool sons = (SoundPool) Jogo.campo(ManejaEfeitos.class, null, "mSoundPool");
		assertTrue(shadowOf(sons).wasResourcePlayed(R.raw.snd_click2));
	}

	@Test
	public void backParaAMusicaESai() {
		TelaSplash splash = Robolectric.buildActivity(TelaSplash.class).setup().get();
		assertTrue(ManejaEfeitos.isPlayingLayoutMusic());
		splash.onBackPressed();
		assertFalse(ManejaEfeitos.isPlayingLayoutMusic());
		assertTrue(splash.isFinishing());
	}
}

// Part of the host (Robolectric stands in for the device). What a device does on its own and
// Robolectric leaves to the caller: media files that can be played, and the GL thread's calls to
// the game's renderer, which Robolectric's GLSurfaceView never makes (it runs the queued events
// but has no surface). Every run that plays calls prepara(); gameplay calls superficie() once
// initAll has run, then quadros() for the frames.
package host;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class Hospede {

	/** Length of the app's audio files (0.2 s), as a device reads it from them. */
	private static final int DURACAO_MS = 200;

	private static final GL10 GL = GL10Falso.cria();

	private Hospede() {}

	public static void prepara() {
		ShadowMediaPlayer.setMediaInfoProvider(
				fonte -> new ShadowMediaPlayer.MediaInfo(DURACAO_MS, 0));
	}

	/** Runs on the GL thread, in order after what the view queued before, and waits for it. */
	public static void naThreadGL(GLSurfaceView view, Runnable r) {
		CountDownLatch feito = new CountDownLatch(1);
		view.queueEvent(() -> {
			try {
				r.run();
			} finally {
				feito.countDown();
			}
		});
		try {
			if (!feito.await(20, TimeUnit.SECONDS)) throw new IllegalStateException("GL thread stuck");
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		ShadowLooper.idleMainLooper();
	}

	public static GLSurfaceView.Renderer renderer(GLSurfaceView view) {
		try {
			Field f = GLSurfaceView.class.getDeclaredField("mRenderer");
			f.setAccessible(true);
			return (GLSurfaceView.Renderer) f.get(view);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The surface the device gives the view: created, then sized w x h. */
	public static void superficie(GLSurfaceView view, int w, int h) {
		GLSurfaceView.Renderer r = renderer(view);
		naThreadGL(view, () -> {
			r.onSurfaceCreated(GL, null);
			r.onSurfaceChanged(GL, w, h);
		});
	}

	/** n frames, as the GL thread draws them one after another. */
	public static void quadros(GLSurfaceView view, int n) {
		GLSurfaceView.Renderer r = renderer(view);
		for (int i = 0; i < n; i++) naThreadGL(view, () -> r.onDrawFrame(GL));
	}
}

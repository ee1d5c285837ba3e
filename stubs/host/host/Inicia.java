// The start: Robolectric is the app's host here. It launches the manifest's launcher activity as
// a device does, follows it through the splash to the main menu and prints where it got to.
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Inicia {

	public static void main(String[] args) {
		Result r = new JUnitCore().run(Inicia.class);
		for (Failure f : r.getFailures()) System.out.println("Failed: " + f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void inicia() throws Exception {
		Hospede.prepara();
		Context app = RuntimeEnvironment.getApplication();
		Intent lanca = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> classe = (Class<? extends Activity>) Class.forName(lanca.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(classe, lanca).setup().get();
		System.out.println("Started " + classe.getSimpleName() + ": the logo fades.");

		ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
		System.out.println("The fade ended: second splash, intro music playing: "
				+ com.melrarex.frogsgames.applic.frogsballs.utils.ManejaEfeitos.isPlayingLayoutMusic() + ".");

		long t = SystemClock.uptimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent proxima = shadowOf(splash).getNextStartedActivity();
		System.out.println("A touch: the splash " + (splash.isFinishing() ? "finished" : "stayed")
				+ " and opened " + proxima.getComponent().getShortClassName().substring(1) + ".");

		@SuppressWarnings("unchecked")
		Class<? extends Activity> menuClasse = (Class<? extends Activity>) Class.forName(proxima.getComponent().getClassName());
		Activity menu = Robolectric.buildActivity(menuClasse, proxima).setup().get();
		StringBuilder botoes = new StringBuilder();
		junta(menu.getWindow().getDecorView(), botoes);
		System.out.println("Main menu shown, with the buttons:" + botoes);
	}

	private static void junta(View v, StringBuilder botoes) {
		if (v instanceof Button && v.getVisibility() == View.VISIBLE)
			botoes.append(" [").append(((Button) v).getText()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) junta(((ViewGroup) v).getChildAt(i), botoes);
	}
}

// Stand-in for the Flurry analytics SDK (not served by any registry here). It sends nothing: it
// only records in the log that the app opened a session.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private FlurryAgent() {}

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "analytics session started for " + context.getPackageName());
	}
}

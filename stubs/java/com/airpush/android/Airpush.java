// Stand-in for the Airpush ad SDK (not served by any registry here). It shows no ads: it only
// records in the log that the app set the SDK up.
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {

	public Airpush(Context context, String appId, String apiKey, boolean test, boolean pushAds, boolean icon) {
		Log.i("Airpush", "ad SDK set up for " + context.getPackageName() + " (" + appId + ")");
	}
}

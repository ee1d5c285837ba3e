/*
 * Starts the Airpush library whenever this receiver gets any broadcast.
 */
package com.melrarex.frogsgames.applic.frogsballs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		
			// The intent is ignored, so each delivered broadcast builds a new instance.
			new Airpush(context ,"YOUR_APP_ID", "YOUR_API_KEY" , false , true, true);
			
	}

}

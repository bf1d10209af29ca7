/*
 * Sends each broadcast it receives to JPushIntentService by setting the intent's component and
 * starting the service through startWakefulService, which holds a wake lock while the service
 * launches; the action and extras pass through unchanged.
 */
package com.fendavel.irisco.pushnotifications;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.fendavel.irisco.tools.Logger;

public class JPushReceiver extends WakefulBroadcastReceiver {
	private static final String TAG = "JPushReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.d(TAG, "onReceive - " + intent.getAction());
		Logger.log(TAG, "onReceive - " + intent.getAction());
		
		ComponentName comp = new ComponentName(context.getPackageName(), JPushIntentService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
	}


}

package com.dorsavia.android.driver.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import app.driver.GcmIntentService;

/**
 * This {@code WakefulBroadcastReceiver} takes care of creating and managing a partial wake lock for your app. 
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, android.content.Intent intent) {
		// Explicitly specify that GcmIntentService will handle the intent.
		Intent serviceIntent = intent.setComponent(new ComponentName(context.getPackageName(), GcmIntentService.class.getName()));
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, serviceIntent);
		// Reports success to the sender of an ordered broadcast.
		setResultCode(android.app.Activity.RESULT_OK);
	}
	
}

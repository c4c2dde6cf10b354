/*
 * Asks the polling service to refresh whenever a broadcast arrives, but only while the
 * OfficeSelector singleton reports state 2. Any Exception on that path is caught and logged at
 * info level, as a decoded prefix followed by the exception message, so it does not escape
 * onReceive.
 */
package com.dorsavia.android.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.driver.AppLog;
import app.driver.AppContext;
import app.driver.PollingHost;
import app.driver.OfficeSelector;

public class NetworkChangeReceiver extends BroadcastReceiver {

	private static final byte[] ENCODED = {1, -76, 76, 93, 45, 0, -3, 3, -82, 73, 5, -78, 72, -7, 13, -10, 8, -3, 5, -7, -71,
			78, -9, 15, 3, -8, 3, -7, -75, 83, 1, -19, 19, -15, -69, 67, 5, -7, 13, -7, -2, -57, -12, 69, -69, 29, -29};

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			AppLog.logDebug("");
			if (OfficeSelector.getInstance(AppContext.getInstance()).state == 2) {
				PollingHost.getService(AppContext.getInstance()).refresh();
			}
		} catch (Exception e) {
			byte key = ENCODED[5];
			AppLog.logInfo(decode(key, key, -ENCODED[0]).intern() + e.getMessage());
		}
	}

	// Decodes an obfuscated message from ENCODED.
	private static String decode(int seed, int lengthFactor, int offset) {
		// Builds the text as a running sum. The first byte comes from seed, each later byte adds
		// the ENCODED entry after the last one read, and each unit of lengthFactor adds four
		// characters.
		int value = 69 - seed * 4;
		byte[] data = ENCODED;
		int index = 0;
		int position = offset + 4;
		int length = lengthFactor * 4 + 44;
		byte[] out = new byte[length];
		int last = length - 1;
		while (true) {
			out[index] = (byte) value;
			if (index == last) {
				return new String(out, 0);
			}
			position++;
			index++;
			value += data[position];
		}
	}

}

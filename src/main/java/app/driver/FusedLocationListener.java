/*
 * Receives fused location provider callbacks and hands each one to a shared
 * LocationTrackingFusedHelper after a debug log line. The flow matches the fallback listener but
 * uses its own byte table and its own decodeString layout. Status codes go to
 * handleFusedStatusChange, and enable and disable go to setFusedProviderEnabled. A new fix is
 * stored with the current time in the helper's fused state, and only then is onLocationUpdated
 * called.
 */
package app.driver;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper;
import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper.FusedLocationState;

public final class FusedLocationListener implements LocationListener {

	/**
	 * Source of increments for decodeString and of single arguments read by the callbacks; editing
	 * an entry changes every decoded text that covers it.
	 */
	private static final byte[] stringTable = {57, 50, 31, 36, 66, 3, -12, -35, 39, 9, 3, -25, -26, 6, -1, 11, -16, -9, 25, -12, -14, 13, 4, -13, -6, 2, -7, 83, 1, -19, 19, 1, -2, -83, 67, 5, -7, 13, -7, -2, -1, -42, -26, 9, 3, -38, 63, -3, 10, 1, -15, 9, -9, 13, -56, -26, 80, 2, -3, 7, -13, -5, 1, 13, -82, 7, 21, -21, 8, 3, -11, 1, 10, -7, -12, 69, 19, -4, -2, -17, 18, -83, 29, -29, -7, 69, 9, -13, 1, 10, -7, -1, -7, -3, 3, 1, 8, -9, -15, 8, 3, -1, 3, -17, 17, -9, 3, 13, 6, -10, -7, -13, 21, -21, 8, 3, -11, 1, 10, -7, -7, 68, 5, 10, -18, 1, 10, -7, -1};

	/**
	 * Only read here, in onStatusChanged and onProviderDisabled, as part of decodeString
	 * arguments.
	 */
	private static int seed = 32;
	private LocationTrackingFusedHelper helper;

	public FusedLocationListener(LocationTrackingFusedHelper LocationTrackingFusedHelper) {
		helper = LocationTrackingFusedHelper;
	}

	@Override
	public final void onStatusChanged(String s, int i, Bundle bundle) {
		// The default label is decoded before the switch, so codes other than 0, 1 and 2 still
		// produce a label.
		int j = stringTable[28] - 1;
		int k = j | 0x4b;
		String s1 = decodeString(88, j, k);
		switch (i) {
			case 0:
				byte outOfServiceOffset = stringTable[9];
				byte outOfServiceLength = stringTable[59];
				byte outOfServiceStart = stringTable[75];
				s1 = decodeString(outOfServiceOffset, outOfServiceLength, outOfServiceStart);
				break;

			case 1:
				byte unavailableLength = stringTable[16];
				s1 = decodeString(94, -unavailableLength, 74);
				break;

			case 2:
				int availableOffset = seed | 0x1e;
				byte availableLength = stringTable[25];
				int availableStart = availableLength | 0x35;
				s1 = decodeString(availableOffset, availableLength, availableStart);
				break;
		}

		byte prefixOffset = stringTable[8];
		int prefixStart;
		byte prefixLength = stringTable[104];
		prefixStart = prefixLength | 0x2c;
		// The log line holds the provider name, the chosen label and the extras bundle; a null
		// bundle is appended as null.
		AppLog.logDebug((new StringBuilder()).append(decodeString(prefixOffset, prefixLength, prefixStart)).append(s).append(decodeString(stringTable[66] + 1, stringTable[15], stringTable[82])).append(s1).append(decodeString(stringTable[75] + 1, stringTable[22], seed + 2)).append(bundle).toString());
		// The helper is told about the status only after it has been logged.
		LocationTrackingFusedHelper.handleFusedStatusChange(helper, i);
	}

	@Override
	public final void onProviderEnabled(String s) {
		byte prefixOffset = stringTable[8];
		byte prefixLength = stringTable[104];
		byte prefixStart = stringTable[104];
		prefixStart |= 0x2c;
		AppLog.logDebug((new StringBuilder()).append(decodeString(prefixOffset, prefixLength, prefixStart)).append(s).append(decodeString(stringTable[56], stringTable[25], stringTable[82])).toString());
		// Marks the fused provider as usable; onProviderDisabled passes false to the same call.
		LocationTrackingFusedHelper.setFusedProviderEnabled(helper, true);
	}

	@Override
	public final void onProviderDisabled(String s) {
		byte prefixOffset = stringTable[8];
		byte prefixLength = stringTable[104];
		byte prefixStart = stringTable[104];
		prefixStart |= 0x2c;
		AppLog.logDebug((new StringBuilder()).append(decodeString(prefixOffset, prefixLength, prefixStart)).append(s).append(decodeString(seed | 0x54, stringTable[5], stringTable[82])).toString());
		LocationTrackingFusedHelper.setFusedProviderEnabled(helper, false);
	}

	@Override
	public final void onLocationChanged(Location location) {
		int i = stringTable[28] - 1;
		byte length = stringTable[5];
		int j = length - 3;
		AppLog.logDebug((new StringBuilder()).append(decodeString(i, length, j)).append(location).toString());
		// Location and retrievedTime are set on the shared fused state before onLocationUpdated,
		// so the helper reads them as a pair.
		FusedLocationState fusedlocationstate;
		(fusedlocationstate = LocationTrackingFusedHelper.getFusedState(helper)).location = location;
		fusedlocationstate.retrievedTime = System.currentTimeMillis();
		LocationTrackingFusedHelper.onLocationUpdated(helper);
	}

	/**
	 * Output length is j + 7, the first value is k + 10, and increments are taken from index i + 4
	 * onward. For example, j = 0 gives 7 bytes using entries i + 4 through i + 9. j = -7 returns
	 * null, and anything lower throws NegativeArraySizeException.
	 */
	private static String decodeString(int i, int j, int k) {
		byte decoded[] = new byte[j + 7];
		for (int pos = 0, tableIndex = i + 4, current = k + 10; pos < decoded.length; pos++) {
			decoded[pos] = (byte) current;
			if (pos == (decoded.length - 1))
				return (new String(decoded, 0)).intern();
			current += stringTable[tableIndex];
			tableIndex++;
		}

		return null;
	}
}

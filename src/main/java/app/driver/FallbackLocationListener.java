/*
 * Receives location provider callbacks and hands each one to a shared LocationTrackingFusedHelper,
 * writing a debug log line first. All log text is assembled at run time by decodeString, which
 * turns three integers into a string using the static byte table, with seed mixed into some
 * arguments. Status codes go to handleFallbackStatusChange, and enable and disable go to
 * setFallbackProviderEnabled. A new fix is written into the helper's fallback state together with
 * the current time before onLocationUpdated is called, so the helper sees the new location when it
 * runs.
 */
package app.driver;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper;
import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper.FusedLocationState;

public final class FallbackLocationListener implements LocationListener {

    /**
     * decodeString reads these entries as successive increments, and the callbacks also read
     * single entries as decodeString arguments. Editing an entry changes every decoded text whose
     * range covers it.
     */
    private static final byte[] stringTable = {9, 121, -48, 101, 6, -1, 11, -16, -9, 25, -12, -14, 13, 4, -13, -6, 2, -7, 83, 1,
            -19, 19, 1, -2, -83, 67, 5, -7, 13, -7, -2, -1, -42, -26, 21, -21, 8, 3, -11, 1, 10, -7, 66, 3, -12, -35,
            46, -9, 15, 3, -8, 3, -7, -17, -26, -12, 69, 19, -4, -2, -17, 18, -83, 29, -29, 23, 15, 3, -8, 3, -7, -62,
            63, -3, 10, 1, -15, 9, -9, 13, -56, -26, 80, 2, -3, 7, -13, -5, 1, 13, -82, 7, -7, 69, 9, -13, 1, 10, -7,
            -1, -7, -3, 3, 1, 8, -9, -15, 8, 3, -1, 3, -17, 17, -9, 3, 13, 6, -10, -7, -13, 21, -21, 8, 3, -11, 1, 10,
            -7, -7, 68, 5, 10, -18, 1, 10, -7, -1};

    /**
     * Mixed into decodeString arguments; with seed 4, seed - 4 gives 0 and seed | 0x18 gives 28.
     */
    private static int seed = 4;

    private LocationTrackingFusedHelper helper;

    public FallbackLocationListener(LocationTrackingFusedHelper LocationTrackingFallbackHelper) {
        helper = LocationTrackingFallbackHelper;
    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {
        int j = 75;
        int k = stringTable[34];
        int l = seed | 0x18;
        String s1 = decodeString(j, k, l);
        // Codes 0, 1 and 2 match LocationProvider's OUT_OF_SERVICE, TEMPORARILY_UNAVAILABLE and
        // AVAILABLE, and each picks its own label. Any other code keeps the default label decoded
        // just above.
        switch (i) {
            case 0:
                byte outOfServiceStart = stringTable[56];
                byte outOfServiceLength = stringTable[11];
                int outOfServiceOffset = seed | 0x78;
                s1 = decodeString(outOfServiceStart, -outOfServiceLength, outOfServiceOffset);
                break;

            case 1:
                int unavailableStart = 74;
                byte unavailableLength = stringTable[26];
                j = seed | 0x12;
                s1 = decodeString(unavailableStart, unavailableLength, j);
                break;

            case 2:
                byte availableLength = stringTable[21];
                k = seed | 0x5a;
                j = seed | 0x33;
                s1 = decodeString(j, availableLength, k);
                break;
        }
        byte prefixStart = stringTable[129];
        int prefixLength = seed - 4;
        byte prefixOffset = stringTable[72];
        String s2 = decodeString(prefixStart, prefixLength, prefixOffset);
        byte statusStart = stringTable[63];
        byte statusLength = stringTable[40];
        byte statusOffset = stringTable[40];
        statusOffset |= 0x65;
        // Decoded fragments are interleaved with the provider name, the status label and the
        // extras bundle. A null bundle is appended as the text null.
        AppLog.logDebug((new StringBuilder()).append(s2).append(s).append(decodeString(statusStart, statusLength, statusOffset)).append(s1).append(decodeString(34, stringTable[112], 73)).append(bundle).toString());
        // The log line is written before the helper update, so the status is recorded even if the
        // helper call throws.
        LocationTrackingFusedHelper.handleFallbackStatusChange(helper, i);
    }

    @Override
    public final void onProviderEnabled(String s) {
        byte prefixStart = stringTable[129];
        int i = seed - 4;
        byte entry = stringTable[72];
        String s2 = decodeString(prefixStart, i, entry);
        byte suffixStart = stringTable[63];
        entry = stringTable[21];
        i = seed | 0x20;
        AppLog.logDebug((new StringBuilder()).append(s2).append(s).append(decodeString(suffixStart, entry, i)).toString());
        // Marks the fallback provider as usable in the helper; onProviderDisabled passes false
        // through the same call.
        LocationTrackingFusedHelper.setFallbackProviderEnabled(helper, true);
    }

    @Override
    public final void onProviderDisabled(String s) {
        byte prefixStart = stringTable[129];
        int i = seed - 4;
        byte entry = stringTable[72];
        String s2 = decodeString(prefixStart, i, entry);
        byte suffixStart = stringTable[63];
        entry = stringTable[61];
        i = seed - 4;
        AppLog.logDebug((new StringBuilder()).append(s2).append(s).append(decodeString(suffixStart, entry, i)).toString());
        LocationTrackingFusedHelper.setFallbackProviderEnabled(helper, false);
    }

    @Override
    public final void onLocationChanged(Location location) {
        int i = seed - 4;
        byte entry = stringTable[11];
        int length = -entry;
        int j = seed | 0x52;
        AppLog.logDebug((new StringBuilder()).append(decodeString(i, length, j)).append(location).toString());
        // The helper's fallback state object is changed in place. Location and retrievedTime are
        // both set before onLocationUpdated runs, so the helper reads a fix and a time that belong
        // together.
        FusedLocationState fallbacklocationstate;
        (fallbacklocationstate = LocationTrackingFusedHelper.getFallbackState(helper)).location = location;
        fallbacklocationstate.retrievedTime = System.currentTimeMillis();
        LocationTrackingFusedHelper.onLocationUpdated(helper);
    }

    /**
     * Builds a byte array of length 28 - j that starts at i + 10 and adds table entries from index
     * 128 - k onward. For example, j = 25 gives 3 bytes and uses entries 128 - k and 129 - k.
     * String(byte[], 0) maps each byte to one char, and the result is interned. j = 28 leaves the
     * loop unrun and returns null, and j above 28 throws NegativeArraySizeException.
     */
    private static String decodeString(int i, int j, int k) {
        byte decoded[] = new byte[28 - j];
        for (int pos = 0, tableIndex = 128 - k, current = i + 10; pos < decoded.length; pos++) {
            decoded[pos] = (byte) current;
            if (pos == (decoded.length - 1))
                return (new String(decoded, 0)).intern();
            // The running total is never reduced; only the byte cast on store keeps its low eight
            // bits.
            current += stringTable[tableIndex];
            tableIndex++;
        }

        return null;
    }
}

/*
 * Receives each fused location fix, logs it at debug level behind a rebuilt prefix, and stores the
 * fix with the current wall-clock time in the helper's shared location state before telling the
 * helper to react. Because the state is written first, onLocationUpdated sees the new location and
 * timestamp.
 */
package app.driver;

import android.location.Location;

import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper;

public final class LocationUpdateListener implements FusedLocationCallback {
    private static final byte[] encodedMessages = new byte[]{(byte) 17, (byte) -50, (byte) -18, (byte) -52, (byte) 51, (byte) -12, (byte) -27, (byte) -50, (byte) 23, (byte) 0, (byte) -17, (byte) -29, (byte) -16, (byte) -25, (byte) -41};
    private LocationTrackingFusedHelper helper;

    public LocationUpdateListener(LocationTrackingFusedHelper locationTrackingFusedHelper) {
        this.helper = locationTrackingFusedHelper;
    }

    @Override
    public final void onLocation(Location location) {
        // One table entry serves as all three seeds, so index, start value and length all derive
        // from it.
        byte seed = encodedMessages[9];
        AppLog.logDebug(decode(seed, seed, seed).intern() + location);
        LocationTrackingFusedHelper.FusedLocationState state = LocationTrackingFusedHelper.getLocationState(this.helper);
        state.location = location;
        // System.currentTimeMillis is wall-clock time, so the stored time moves if the device
        // clock is changed.
        state.retrievedTime = System.currentTimeMillis();
        LocationTrackingFusedHelper.onLocationUpdated(this.helper);
    }

    // Rebuilds a log prefix from the deltas in encodedMessages
    private static String decode(int indexSeed, int valueSeed, int lengthSeed) {
        // Length, start index and start value come from the seeds; each next byte is the previous
        // value plus the next table entry plus 15.
        int position = 0;
        int length = 12 - lengthSeed * 3;
        byte[] source = encodedMessages;
        int index = 3 - indexSeed * 4;
        int value = valueSeed * 3 + 10;
        byte[] bytes = new byte[length];
        int last = length - 1;
        while (true) {
            bytes[position] = (byte) value;
            if (position == last) {
                return new String(bytes, 0);
            }
            index++;
            position++;
            value = source[index] + value + 15;
        }
    }
}

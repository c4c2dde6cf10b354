/*
 * Reacts to a broadcast by checking a selector state and then driving the location helper passed
 * in at construction. If the state is 2 and the network is up and the helper is ready, it requests
 * updates with the helper's own request. If only the state is 2, it logs a message rebuilt from a
 * byte table. Any other state stops tracking. After each path, it refreshes the helper unless the
 * helper's mode is OFF.
 */
package app.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper;

public final class FusedLocationReceiver
        extends BroadcastReceiver {
    private static final byte[] payload = {70, 107, 114, 47, -30, -13, 0, -1, -5, 84, -83, 14, -9, 10, 68, -76, -3, 12, 2, -19, 11, -6, 1, 78, -85, 5, 12, 3, -19, 15, 57, 12, -78, -1, 79, -78, 9, -15, -3, 8, -3, 7, 75, -67, -12, 1, 0, 9, 2, -17, 11, -6, 1};
    /**
     * stopTracking is called directly on this field, so a null helper fails on that branch.
     */
    private LocationTrackingFusedHelper helper;

    public FusedLocationReceiver(LocationTrackingFusedHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (OfficeSelector.getInstance(LocationTrackingFusedHelper.getContext(helper)).state == 2) {
            // Missing network or a helper that is not ready only logs a message and requests
            // nothing.
            if (!AppContext.isNetworkConnected() || !LocationTrackingFusedHelper.isReady(helper)) {
                // decode the obfuscated log message
                byte seed = FusedLocationReceiver.payload[6];
                // Element 6 sets the output length, the first byte value and the first table
                // index.
                int i = 50 - seed * 4;
                int j = seed * 3 + 67;
                int temp = 0;
                byte[] bytes = FusedLocationReceiver.payload;
                int offset = 4 - seed * 2;
                byte[] result = new byte[i];
                int last = i - 1;
                // Writes before reading a difference and exits after the last slot, so an output
                // of i bytes consumes i - 1 table entries.
                for (; ; ) {
                    result[temp] = (byte) j;
                    if (temp++ == last) {
                        break;
                    }
                    j -= bytes[offset];
                    offset++;
                }
                // The hibyte-0 String constructor maps each byte's low eight bits straight to a
                // char.
                AppLog.logDebug(new String(result, 0).intern());
            } else {
                LocationTrackingFusedHelper.requestUpdates(helper, LocationTrackingFusedHelper.getLocationRequest(helper));
            }
        } else {
            helper.stopTracking();
        }
        // Runs after every branch, including after stopTracking, and depends only on the mode.
        if (!LocationTrackingFusedHelper.getMode(helper).equals(LocationTrackingFusedHelper.Mode.OFF)) {
            LocationTrackingFusedHelper.refresh(helper);
        }
    }
}

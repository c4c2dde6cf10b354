/*
 * Runnable that restarts location updates on the given LocationTrackingFusedHelper only when the
 * helper's mode is not OFF, so running it while tracking is off does nothing.
 */
package app.driver;

import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper;

public final class LocationRefreshTask implements Runnable {
    private LocationTrackingFusedHelper helper;

    public LocationRefreshTask(LocationTrackingFusedHelper locationTrackingFusedHelper) {
        this.helper = locationTrackingFusedHelper;
    }

    @Override
    public final void run() {
        if (LocationTrackingFusedHelper.getMode(this.helper) != LocationTrackingFusedHelper.Mode.OFF) {
            LocationTrackingFusedHelper.restartUpdates(this.helper);
        }
    }
}

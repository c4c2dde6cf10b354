package app.driver;

import android.location.Location;
import android.location.LocationListener;

/**
 * Receives the fixes of a location source as onLocation. As a LocationListener it can be handed
 * to the LocationManager directly: each fix it gets there goes to onLocation.
 */
public interface FusedLocationCallback extends LocationListener {

    void onLocation(Location location);

    @Override
    default void onLocationChanged(Location location) {
        onLocation(location);
    }
}

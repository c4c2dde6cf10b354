package app.driver;

import android.os.Bundle;
import android.os.Parcelable;

public final class MapStateBundles {

    private MapStateBundles() {};

    /**
     * Stores the parcelable in a nested "map_state" bundle inside outState and keeps any entries
     * already there. Class loaders are set so these Parcelables unmarshal with this app's classes.
     */
    public static void putMapStateParcelable(Bundle outState, String parcelableKey, Parcelable parcelable) {

        outState.setClassLoader(MapStateBundles.class.getClassLoader());
        String mapStateKey = "map_state";

        Bundle mapBundle = outState.getBundle(mapStateKey);
        if (mapBundle == null) {
            mapBundle = new Bundle();
        }
        mapBundle.setClassLoader(MapStateBundles.class.getClassLoader());

        mapBundle.putParcelable(parcelableKey, parcelable);

        // Put back every time, because mapBundle may be a new bundle.
        outState.putBundle(mapStateKey, mapBundle);

    }

}

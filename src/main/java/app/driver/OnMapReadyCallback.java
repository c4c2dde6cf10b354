package app.driver;

import com.google.android.gms.maps.GoogleMap;

/**
 * Single-method callback that receives a GoogleMap instance.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

package app.driver;

import com.google.android.gms.maps.GoogleMap;

/**
 * Hands the map, once it exists, to the booking map fragment and draws it.
 */
final class MapReadyCallback implements OnMapReadyCallback {
    private BookingMapFragment fragment;

    MapReadyCallback(BookingMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.fragment.map = googleMap;
        this.fragment.redrawMap();
    }
}

// Stand-in for Play Services' Marker (not served by any registry): only the members this app calls.
package com.google.android.gms.maps.model;

/** A marker on a map, made from the options as they were when it was added. */
public final class Marker {
    /** What a marker's map does when the marker is removed or opens its info window. */
    public interface Owner {
        void onRemove(Marker marker);

        void onShowInfoWindow(Marker marker);
    }

    private final Owner owner;
    private final LatLng position;
    private final String title;
    private final float anchorU;
    private final float anchorV;
    private final BitmapDescriptor icon;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.icon = options.icon;
    }

    public void showInfoWindow() {
        owner.onShowInfoWindow(this);
    }

    public void remove() {
        owner.onRemove(this);
    }
}

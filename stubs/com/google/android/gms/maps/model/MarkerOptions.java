// Stand-in for Play Services' MarkerOptions (not served by any registry): only the members this app calls.
package com.google.android.gms.maps.model;

/** How a marker is to be made: position, title, anchor and icon. */
public final class MarkerOptions {
    LatLng position;
    String title;
    float anchorU = 0.5F;
    float anchorV = 1.0F;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}

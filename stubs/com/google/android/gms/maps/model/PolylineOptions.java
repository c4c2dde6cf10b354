// Stand-in for Play Services' PolylineOptions (not served by any registry): only the members this app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** How a polyline is to be made: its points, width in pixels and colour. */
public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<LatLng>();
    float width = 10.0F;
    int color = 0xFF000000;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}

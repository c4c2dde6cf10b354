// Stand-in for Play Services' Polyline (not served by any registry): only the members this app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A polyline on a map, made from the options as they were when it was added. */
public final class Polyline {
    /** What a polyline's map does when the polyline is removed. */
    public interface Owner {
        void onRemove(Polyline polyline);
    }

    private final Owner owner;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(Owner owner, PolylineOptions options) {
        this.owner = owner;
        this.points = new ArrayList<LatLng>(options.points);
        this.width = options.width;
        this.color = options.color;
    }

    public void remove() {
        owner.onRemove(this);
    }
}

package app.driver;

import com.google.android.gms.maps.model.LatLng;

import java.util.LinkedList;

/**
 * A route as a list of points, from its start to its end.
 */
public final class RouteResult {
    public LinkedList<LatLng> points = new LinkedList<LatLng>();
}

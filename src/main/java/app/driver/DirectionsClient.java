package app.driver;

import com.dorsavia.android.driver.model.BookingData;
import com.google.android.gms.maps.model.LatLng;

/**
 * Plain stand-in for the road directions service, which this build cannot reach: a route is the
 * straight path through the given points, in order.
 */
public final class DirectionsClient {

    private DirectionsClient() {
    }

    /**
     * The booking's route: pickup, each waypoint, dropoff. Null without a booking, a pickup or a
     * dropoff.
     */
    public static RouteResult fetchRoute(BookingData booking) {
        if (booking == null || booking.pickupLocation == null || booking.dropoffLocation == null) {
            return null;
        }
        RouteResult route = new RouteResult();
        route.points.add(new LatLng(booking.pickupLocation.latitude, booking.pickupLocation.longitude));
        for (BookingLocation stop : booking.waypoints) {
            route.points.add(new LatLng(stop.latitude, stop.longitude));
        }
        route.points.add(new LatLng(booking.dropoffLocation.latitude, booking.dropoffLocation.longitude));
        return route;
    }

    /**
     * The path from one point to another. Null when either is missing.
     */
    public static RouteResult fetchPath(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return null;
        }
        RouteResult route = new RouteResult();
        route.points.add(from);
        route.points.add(to);
        return route;
    }
}

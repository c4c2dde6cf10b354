package app.driver;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/**
 * Distances between positions, in kilometres.
 */
public final class BookingFormatter {

    private static final double EARTH_RADIUS_KM = 6371.0;

    private BookingFormatter() {
    }

    /**
     * Great-circle distance between two fixes, in km.
     */
    public static double locationDistance(Location from, Location to) {
        return distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }

    /**
     * Great-circle distance between two points, in km.
     */
    public static double pointDistance(LatLng from, LatLng to) {
        return distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    /**
     * True when point lies within tolerance km of the segment from start to end.
     */
    public static boolean isNearSegment(LatLng start, LatLng end, LatLng point, double tolerance) {
        // Local flat projection around the point, in km.
        double kmPerDegree = Math.PI * EARTH_RADIUS_KM / 180.0;
        double cosLat = Math.cos(Math.toRadians(point.latitude));
        double ax = (start.longitude - point.longitude) * kmPerDegree * cosLat;
        double ay = (start.latitude - point.latitude) * kmPerDegree;
        double bx = (end.longitude - point.longitude) * kmPerDegree * cosLat;
        double by = (end.latitude - point.latitude) * kmPerDegree;
        double dx = bx - ax;
        double dy = by - ay;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0.0 ? 0.0 : -(ax * dx + ay * dy) / lengthSquared;
        t = Math.max(0.0, Math.min(1.0, t));
        double cx = ax + t * dx;
        double cy = ay + t * dy;
        return Math.sqrt(cx * cx + cy * cy) < tolerance;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The booking's trip distance (its override if set) in the unit the app shows, as the trip
     * screen formats it.
     */
    public static String formatDistance(com.dorsavia.android.driver.model.BookingData booking) {
        return booking.getFormattedDistance(java.util.Locale.getDefault(), CrashReporter.isLocaleExcluded());
    }

    /**
     * The distance between two points, formatted as a booking's trip distance is (the offer
     * screen's distance to the pickup).
     */
    public static String formatDistance(LatLng from, LatLng to) {
        com.dorsavia.android.driver.model.BookingData span = new com.dorsavia.android.driver.model.BookingData();
        span.distance = pointDistance(from, to);
        return formatDistance(span);
    }
}

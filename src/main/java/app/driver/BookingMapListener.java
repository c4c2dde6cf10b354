package app.driver;

import com.dorsavia.android.driver.model.BookingData;

/**
 * The booking map, as the screen hosting it drives it.
 */
public interface BookingMapListener {

    /** Follows the driver's position again. */
    void enableFollow();

    /** Stops following the driver's position. */
    void disableFollow();

    /** The booking shown, or null. */
    BookingData getBooking();

    void clearBooking();

    /** Shows the booking; state is its phase (20: on the way to the pickup). */
    void setBooking(BookingData booking, int state);

    /** Centres on the pickup. */
    void onRouteRequested(Boolean animate);

    /** Centres on the dropoff. */
    void onPickupRequested(Boolean animate);

    /** Frames the pickup, the dropoff and every waypoint. */
    void fitAllMarkers(Boolean instant);

    /** Frames the pickup, the start of the path to it and the cab. */
    void fitDriverAndPickup();
}

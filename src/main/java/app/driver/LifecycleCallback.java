package app.driver;

/**
 * The host of the booking panel (the main screen): the phase screens hide the panel when the driver
 * confirms one, and the panel shows again when a phase screen is put up.
 */
public interface LifecycleCallback {

    void hideBookingPanel();

    void showBookingPanel();

    /** BookingFragment put up the screen of a booking phase. */
    default void onBookingPhaseShown() {
        showBookingPanel();
    }

    /** The driver confirmed the error screen of a booking (phase 0 with a booking). */
    default void onBookingErrorConfirmed() {
        hideBookingPanel();
    }
}

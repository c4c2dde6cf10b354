/*
 * Runnable that calls startTracking on the BookingDetailsActivity it was built with, each time it
 * runs.
 */
package app.driver;

final class ActivityRefreshTask implements Runnable {
    private BookingDetailsActivity activity;

    ActivityRefreshTask(BookingDetailsActivity bookingDetailsActivity) {
        this.activity = bookingDetailsActivity;
    }

    @Override
    public final void run() {
        this.activity.startTracking();
    }
}

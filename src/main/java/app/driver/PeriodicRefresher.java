/*
 * Self-rescheduling task that redraws the owner's map every 5000 ms, first extending the driver
 * path when the booking status is 20.
 */
package app.driver;

final class PeriodicRefresher implements Runnable {

    private BookingMapFragment owner;

    PeriodicRefresher(BookingMapFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void run(){
        if(this.owner.booking != null && this.owner.booking.status == 20) {
            this.owner.trackDriverPath(BookingMapFragment.getCurrentLocation());
        }
        this.owner.redrawMap();
        this.owner.handler.postDelayed(this, 5000);
    }
}

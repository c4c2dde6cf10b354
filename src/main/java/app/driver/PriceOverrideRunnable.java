package app.driver;

/**
 * Posted by BookingActivity2's confirm when the driver changed the price: the overrides are saved,
 * and the booking completes (phase 100) only once the driver confirms the new price (DialogOwner).
 */
final class PriceOverrideRunnable implements Runnable {
    private BookingActivity2 activity;

    PriceOverrideRunnable(BookingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.dialogShown && !this.activity.isFinishing()) {
            this.activity.dialogShown = true;
            new DialogOwner(this.activity).show();
        }
    }
}

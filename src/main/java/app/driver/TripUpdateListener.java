package app.driver;

import com.dorsavia.android.driver.model.BookingData;

/**
 * BookingActivity2's booking listener. A saved copy of its booking ends the refresh or price update
 * it waited for: the driver's overrides carry over, the views are redrawn, and a confirm that waited
 * for the price update (priceRestored) goes on. An update from the office closes the screen.
 */
final class TripUpdateListener implements BookingManager.BookingListener {
    private BookingActivity2 activity;

    TripUpdateListener(BookingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onBookingSaved(BookingData data) {
        BookingData shown = this.activity.booking;
        if (data == null || shown == null || !shown.id.equals(data.id)) {
            return;
        }
        if (this.activity.autoRefreshPending) {
            BookingActivity2.access$3900(this.activity);
            this.activity.onRetry();
        }
        if (this.activity.confirmPending) {
            BookingActivity2.access$3000(this.activity);
            this.activity.onRetry();
        }
        data.distanceOverride = shown.distanceOverride;
        data.durationOverride = shown.durationOverride;
        data.priceOverride = shown.priceOverride;
        this.activity.booking = data;
        this.activity.refreshViews();
        if (this.activity.priceRestored && !this.activity.saving) {
            this.activity.priceRestored = false;
            BookingActivity2.access$2700(this.activity);
        }
    }

    @Override
    public final void onBookingUpdated(BookingData data) {
        if (data != null && this.activity.booking != null && this.activity.booking.id.equals(data.id)) {
            this.activity.finish();
        }
    }

    @Override
    public final void onBookingCreated(BookingData data) {
    }

    @Override
    public final void onBookingListChanged() {
    }

    @Override
    public final void onBookingCleared() {
    }
}

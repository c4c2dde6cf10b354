/*
 * Reloads a BookingListFragment's list whenever BookingManager reports a phase change. The error,
 * pre-change and post-change callbacks do nothing.
 */
package app.driver;

import com.dorsavia.android.driver.model.BookingData;

final class BookingListPhaseListener implements BookingManager.PhaseListener {
    private BookingListFragment fragment;

    @Override
    public final void onPhaseChangeError(BookingData bookingData, String str) {
    }

    BookingListPhaseListener(BookingListFragment bookingListFragment) {
        this.fragment = bookingListFragment;
    }

    @Override
    public final void onPhaseChange(int i, BookingData bookingData) {
        // The phase code and the booking are ignored, and the full list is reloaded.
        this.fragment.reloadCursor();
    }

    @Override
    public final void onPrePhaseChange() {
    }

    @Override
    public final void onPostPhaseChange() {
    }
}

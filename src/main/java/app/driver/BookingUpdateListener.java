/*
 * Reacts to booking events for the booking shown in a BookingActivity by updating or closing that
 * screen. When the open booking is saved, it swaps in the new data, redraws, and may show an
 * "updated" banner with a delayed follow-up. When the open booking is updated, it shows a
 * cancelled-by-office error, returns RESULT_OK and finishes. Both handlers call the activity's
 * onRetry, and the other callbacks do nothing.
 */
package app.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

import java.util.Locale;

final class BookingUpdateListener implements BookingManager.BookingListener {
    /**
     * Table that decodeString reads to rebuild the debug log text used in onBookingSaved.
     */
    private static final byte[] encodedBytes = {23, -34, -41, -83, -38, 7, 11, 9, 2, 14, 78, -78, 12, 19, 10, -12, 22, 8};
    private BookingActivity activity;

    BookingUpdateListener(BookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBookingSaved(BookingData data) {
        AppLog.logDebug(decodeString(0, 0, 0 | 1).intern() + this.activity.booking.reference + decodeString(encodedBytes[8] - 1, encodedBytes[8] - 1 - 1, encodedBytes[8] - 1 - 1).intern());
        // Only the booking currently shown reacts, matched by id; saves of other bookings are
        // logged and then ignored.
        if(this.activity.booking.id.equals(data.id)) {
            this.activity.booking = data;
            this.activity.updateViews();
            // The banner and delayed refreshRunnable are skipped while the booking manager's own
            // refresh is running.
            if(!this.activity.bookingManager.bookingRefreshRunning) {
                this.activity.findViewById(R.id.booking_updated_container).setVisibility(View.VISIBLE);
                this.activity.handler.postDelayed(this.activity.refreshRunnable, 4000L);
            }

            this.activity.onRetry();
        }

    }

    @Override
    public final void onBookingUpdated(BookingData booking) {
        // onRetry runs for every update, including null and unrelated bookings, before the match
        // check.
        this.activity.onRetry();
        if(booking != null && this.activity.booking.id.equals(booking.id)) {
            ToastUtils.showError(String.format(Locale.getDefault(), this.activity.getString(R.string.event_log_booking_handling_cancelled_by_office_fmt), new Object[]{booking.reference}));
            // RESULT_OK with an empty Intent tells the caller the screen closed because the
            // booking was cancelled.
            this.activity.setResult(Activity.RESULT_OK, new Intent());
            this.activity.finish();
        }

    }

    @Override
    public final void onBookingCreated(BookingData booking) {
    }

    @Override
    public final void onBookingListChanged() {
    }

    @Override
    public final void onBookingCleared() {
    }

    // Rebuilds a string from the byte table: each next char is derived from the previous one and a table entry.
    private static String decodeString(int charIndex, int lengthIndex, int offsetIndex) {
        int step = 0;
        // Output length is lengthIndex*3+8 and reading starts just after position
        // 10-offsetIndex*7; for the call (0,0,1), that gives 8 chars built from table entries 4
        // through 10.
        int out = 66 - charIndex * 34;
        byte[] data = encodedBytes;
        int outLen = lengthIndex * 3 + 8;
        int position = 10 - offsetIndex * 7;
        byte[] result = new byte[outLen];
        int last = outLen - 1;

        while(true) {
            result[step] = (byte)out;
            if(step++ == last) {
                return new String(result, 0);
            }

            position++;
            out = out - data[position] + 7;
        }
    }
}

/*
 * Handles the confirm button on the extras screen. When the extras changed, it puts the activity's
 * list onto BookingManager's current booking. It then starts a booking refresh flagged with the
 * office's active state, sets restoreFlag and reports progress, leaving the activity open. If
 * nothing changed it logs and finishes the activity. If the booking is gone it logs, shows an
 * error toast and finishes.
 */
package app.driver;

import android.view.View;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

final class ConfirmListener implements View.OnClickListener {
    private ExtrasActivity activity;

    ConfirmListener(ExtrasActivity extrasActivity) {
        this.activity = extrasActivity;
    }

    @Override
    public final void onClick(View view) {
        // With no extras list the click does nothing, not even finishing.
        if (ExtrasActivity.getExtraItems(this.activity) != null) {
            // Unchanged extras skip the save and close the screen.
            if (this.activity.extrasChanged) {
                // With no current booking the extras cannot be saved, so the toast and finish
                // below run instead.
                BookingData bookingData = this.activity.bookingManager.currentBooking;
                if (bookingData != null) {
                    boolean officeActive;
                    // The list is attached before the refresh starts, so the refresh works on the
                    // new extras.
                    bookingData.setExtras(ExtrasActivity.getExtraItems(this.activity));
                    // Without an office the refresh is started as inactive, and an info line is
                    // logged.
                    if (this.activity.office == null) {
                        officeActive = false;
                        AppLog.logInfo(decode(-encodedBytes[188], -encodedBytes[188] | 34, encodedBytes[27]).intern());
                    } else {
                        officeActive = this.activity.office.active;
                    }
                    this.activity.bookingManager.startBookingRefresh(bookingData, officeActive);
                    // This is the only branch that leaves the activity open.
                    this.activity.restoreFlag = true;
                    this.activity.onProgress(1000);
                    return;
                }
                AppLog.logDebug(decode(encodedBytes[64], encodedBytes[17], encodedBytes[17] & 41).intern());
                ToastUtils.showError(R.string.extras_related_booking_already_cancelled);
                this.activity.finish();
                return;
            }
            AppLog.logDebug(decode(retryDelay + 4, 146, encodedBytes[64]).intern());
            this.activity.finish();
        }
    }

    private static final byte[] encodedBytes = new byte[]{(byte) 3, (byte) 48, (byte) 86, (byte) -60, (byte) 2, (byte) -78, (byte) 66, (byte) 3, (byte) 18, (byte) -10, (byte) 14, (byte) -16, (byte) -68, (byte) 67, (byte) 14, (byte) 1, (byte) -3, (byte) -1, (byte) 6, (byte) -6, (byte) -70, (byte) 71, (byte) 10, (byte) 7, (byte) -6, (byte) -9, (byte) -67, (byte) 9, (byte) 58, (byte) 14, (byte) 12, (byte) -11, (byte) 3, (byte) 4, (byte) -12, (byte) -59, (byte) -8, (byte) 88, (byte) -14, (byte) -2, (byte) 14, (byte) -12, (byte) -68, (byte) 85, (byte) -4, (byte) -78, (byte) 84, (byte) -17, (byte) 22, (byte) -16, (byte) -68, (byte) 85, (byte) -11, (byte) -2, (byte) -68, (byte) 70, (byte) 20, (byte) -3, (byte) -1, (byte) -16, (byte) 19, (byte) -70, (byte) -11, (byte) 81, (byte) 0, (byte) 5, (byte) 1, (byte) -9, (byte) -6, (byte) 11, (byte) 14, (byte) -88, (byte) 74, (byte) 12, (byte) 0, (byte) -82, (byte) 68, (byte) -1, (byte) 14, (byte) -10, (byte) 3, (byte) 8, (byte) 1, (byte) -6, (byte) 0, (byte) -67, (byte) 80, (byte) 4, (byte) -81, (byte) 68, (byte) 13, (byte) -1, (byte) 4, (byte) -3, (byte) -6, (byte) 16, (byte) -14, (byte) 0, (byte) -67, (byte) 67, (byte) 24, (byte) -88, (byte) 80, (byte) -8, (byte) 1, (byte) 4, (byte) -5, (byte) 3, (byte) -68, (byte) 66, (byte) 12, (byte) 7, (byte) -12, (byte) -3, (byte) 4, (byte) 22, (byte) 34, (byte) 6, (byte) -83, (byte) 73, (byte) -6, (byte) 22, (byte) -12, (byte) 6, (byte) -6, (byte) -70, (byte) 66, (byte) 3, (byte) 1, (byte) 3, (byte) 15, (byte) 1, (byte) -82, (byte) 85, (byte) -4, (byte) -78, (byte) 80, (byte) -8, (byte) 1, (byte) 4, (byte) -5, (byte) 3, (byte) -68, (byte) 84, (byte) -13, (byte) 16, (byte) 1, (byte) -10, (byte) 6, (byte) -6, (byte) 13, (byte) 52, (byte) -3, (byte) -1, (byte) -16, (byte) 19, (byte) -49, (byte) 35, (byte) 18, (byte) -10, (byte) 14, (byte) -12, (byte) 12, (byte) 6, (byte) -88, (byte) 71, (byte) 4, (byte) 6, (byte) -4, (byte) 11, (byte) -10, (byte) -2, (byte) 0, (byte) -55, (byte) -11, (byte) 79, (byte) 2, (byte) -78, (byte) 68, (byte) 6, (byte) -6, (byte) 14, (byte) -6, (byte) -1, (byte) 15, (byte) -82, (byte) 74, (byte) 6, (byte) -77, (byte) 85, (byte) -11, (byte) -2, (byte) -68, (byte) 70, (byte) 20, (byte) -3, (byte) -1, (byte) -16, (byte) 19};
    /**
     * Used here only as a decode argument.
     */
    private static int retryDelay = 60;

    // Builds a string from the encoded byte table.
    private static String decode(int lengthKey, int indexKey, int valueKey) {
        // Length is 113 - lengthKey. Starting from valueKey + 69, each later byte adds the table
        // entry at the advanced index minus 1, reading from indexKey + 5 onward.
        int out = 0;
        int index = indexKey + 4;
        int value = valueKey + 69;
        int length = 113 - lengthKey;
        byte[] source = encodedBytes;
        byte[] result = new byte[length];
        int last = length - 1;
        while (true) {
            index++;
            result[out] = (byte) value;
            if (out == last) {
                // Not interned here; each caller interns the result.
                return new String(result, 0);
            }
            out++;
            value = (source[index] + value) - 1;
        }
    }
}

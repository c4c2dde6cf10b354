/*
 * Keeps an ExtrasActivity in step with booking phase changes reported through
 * BookingManager.PhaseListener. A phase update for the booking the activity shows replaces the
 * activity's booking, logs the phase code, and closes the screen for some codes. After each change
 * the activity refreshes unless it is restoring. On an error it shows a formatted toast, logs the
 * booking id and message, and closes the screen. Every log and fallback text comes from decode,
 * which rebuilds strings from the ENCODED table.
 */
package app.driver;

import android.text.TextUtils;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

final class BookingListener implements BookingManager.PhaseListener {
    private static final byte[] ENCODED = {46, -127, -128, -61, 38, 9, -20, 12, -2, -4, -67, 84, 2, -18, 20, -14, -68, 68, 6,
            -6, 14, -6, -1, -56, -11, 68, -1, 14, 1, 2, 6, -83, 67, 4, -68, 68, 6, -6, 14, -6, -1, 0, -67, 85, -4, -78,
            36, 13, -1, 4, -3, -6, 16, -14, 0, -35, 9, 59, 24, -88, 69, 15, -8, 14, -16, 14, -72, -8, 88, -14, 2, 4, -6,
            -68, 70, 0, 6, 12, -10, 6, -6, -70, 70, 20, -3, -1, -16, 19, -68, 52, -3, -14, 14, -3, -12, 12, -75, 84, -3,
            7, -2, -14, 3, -68, 71, 10, 4, -81, 66, 3, 18, -10, 14, -16, -68, 67, 14, 1, -3, -1, 6, -6, -70, 84, 2, -18,
            20, -14, -68, 68, 6, -6, 14, -6, -1, -56, -11, 79, -8, 19, -38, 25, -6, 19, -13, -68, 30, 42, 4, 5, -9, 6,
            -6, -70, 85, -11, -2, -68, 70, 20, -3, -1, -16, 19, -82, 69, 6, -7, 12, 4, -7, -70, 67, 4, -1, -1, 21, -1,
            -13, -68, 80, -8, -69, 85, -11, -2, -68, 74, 6, 9, -20, 12, -2, -4, -67, 84, 2, -18, 20, -14, -68, 68, 6,
            -6, 14, -6, -1, -56, -11, 79, 2, 6, -83, 66, 14, -77, 70, 20, -7, -10, -1, 18, -14, 0, -67, 84, 2, -18, 20,
            -14, -68, 71, 10, 4, -81, 66, 3, 18, -10, 14, -16, -68, 67, 14, 1, -3, -1, 6, -6, -56, -13, 79, -8, 19, -38,
            25, -6, 19, -13, -68, 30, -28, -11, 78, -7, 15, 1, -17, 7, -1, -68, 30, -28, 34, -18, 20, -14, -68, 68, 6,
            -6, 14, -6, -1, -68, 71, -4, 9, 4, -6, 0, -55, -11, 67, 14, 1, -3, -1, 6, -6, -22, 28, -74, 30, -28, 34,
            -18, 20, -14, -68, 68, 6, -6, 14, -6, -1, 0, -55, -11, 67, 20, 0, -83, 79, 2, 6, -11, 2, 6, -6, -70, 85, -4,
            -78, 67, 4, -68, 69, 12, 0, -8, -68, 73, -2, 14, -12, -68, 83, -12, 8, -10, 20, -14, 0, -67, 85, -4, -78,
            85, -11, -2, -68, 68, 6, -6, 14, -6, -1, -54, -13, 79, -8, 19, -38, 25, -6, 19, -13, -68, 30, -28, 1, 1, 31,
            8, 2, 4, -8, 6, -6, -70, 85, -11, -2, -68, 84, 2, -18, 20, -14, -68, 68, 6, -6, 14, -6, -1, -68, 51, -16,
            20, -14, -24, -11, 79, 2, 6, -83, 66, 14, -77, 70, 20, -7, -10, -1, 18, -14, 0, -67, 84, 2, -18, 20, -14,
            -68, 67, 4, -1, -1, 21, -1, -13, -68, 79, 2, 6, -83, 74, 5, 4, -3, -6, 9, -7, 10, 7, -14, 0, -53};
    private ExtrasActivity activity;

    BookingListener(ExtrasActivity extrasActivity) {
        this.activity = extrasActivity;
    }

    // Rebuilds a string from the delta-encoded table.
    private static String decode(int offset, int start, int length) {
        // The table is read from index 383 - offset onward. The first output byte is 83 - start,
        // and each later byte is the previous one plus the next table byte minus one.
        byte[] data = ENCODED;
        int current = 83 - start;
        int pos = 0;
        // The result is always three bytes longer than the length argument, and the loop writes
        // exactly that many bytes.
        int size = length + 3;
        int index = 383 - offset;
        byte[] out = new byte[size];
        while (true) {
            out[pos++] = (byte) current;
            if (pos == size) {
                // The hibyte constructor turns each byte into the char (byte & 0xff) with a zero
                // high byte. Interning lets callers share one instance per text.
                return new String(out, 0).intern();
            }
            byte delta = data[index];
            index++;
            current = delta + current - 1;
        }
    }

    @Override
    public final void onPrePhaseChange() {
    }

    @Override
    public final void onPhaseChange(int i, BookingData bookingData) {
        // Updates for any other booking id, or null updates, are ignored. The activity's booking
        // must already be set, because its id is read before the comparison.
        if (bookingData != null && this.activity.booking.id.equals(bookingData.id)) {
            this.activity.booking = bookingData;
            // Codes 0/10/15, 70-81 and 100 close the activity. Codes 20-55 and 60 only log. Any
            // other code changes only the stored booking.
            switch (i) {
                case 0:
                case 10:
                case 15:
                    byte key = ENCODED[52];
                    AppLog.logInfo(decode(236, key, key | 0x61) + i);
                    this.activity.finish();
                    return;
                case 20:
                case 30:
                case 40:
                case 45:
                case 50:
                case 55:
                    AppLog.logDebug(decode(ENCODED[263], ENCODED[41], ENCODED[187]) + i);
                    return;
                case 60:
                    AppLog.logInfo(decode(ENCODED[41], ENCODED[105], -ENCODED[96]));
                    return;
                case 70:
                case 75:
                case 80:
                case 81:
                    AppLog.logDebug(decode(294, ENCODED[20], -ENCODED[23]) + i);
                    this.activity.finish();
                    return;
                case 100:
                    AppLog.logInfo(decode(379, ENCODED[105], ENCODED[347]));
                    this.activity.finish();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onPostPhaseChange() {
        // A refresh is skipped while the activity's restoreFlag is set, so restoring state is not
        // overwritten by a reload.
        if (!this.activity.restoreFlag) {
            this.activity.refresh();
        }
    }

    @Override
    public final void onPhaseChangeError(BookingData bookingData, String str) {
        // A null or empty message is replaced by a decoded default, so the toast and log always
        // carry text.
        if (TextUtils.isEmpty(str)) {
            str = decode(ENCODED[12], ENCODED[4], ENCODED[41]);
        }
        ToastUtils.showError(String.format(this.activity.getString(R.string.extras_update_failed_fmt), new Object[]{str}));
        String str2 = null;
        if (bookingData != null) {
            str2 = bookingData.id;
        }
        AppLog.logInfo(decode(110, ENCODED[41], ENCODED[146]) + str2 + decode(121, ENCODED[4] + 1, ENCODED[5]) + str);
        // A null booking also closes the screen. An error that belongs to a different booking
        // leaves this screen open.
        if (bookingData == null || this.activity.booking.id.equals(bookingData.id)) {
            this.activity.finish();
        }
    }
}

/*
 * Reacts to BookingManager phase events for the booking shown in a BookingActivity. onPhaseChange
 * drops events for other bookings, redraws the activity for a set of phase codes, and for code 20
 * opens BookingDetailsActivity with the booking id and then finishes with RESULT_OK.
 * onPrePhaseChange and onPostPhaseChange bracket a change through the activity's onProgress and
 * onRetry. onPhaseChangeError logs, and for one error string asks BookingManager to update the
 * booking record. Log texts and the intent extra key are built by decryptString.
 */
package app.driver;

import android.app.Activity;
import android.content.Intent;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

final class BookingActivityPhaseListener implements BookingManager.PhaseListener {
    private static final byte[] stringTable = {};
    /**
     * Set once by the constructor; each event compares against its booking id and drives its views
     * and navigation.
     */
    private BookingActivity activity;
    
    BookingActivityPhaseListener(BookingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPhaseChange(final int n, final BookingData bookingData) {
        // The activity's booking and its id must be non-null here, since equals is called on that
        // id.
        if (bookingData == null || !this.activity.booking.id.equals(bookingData.id)) {
            return;
        }
        switch (n) {
            case 0: {
                AppLog.logInfo(decryptString(51, -stringTable[56], 74) + n);
                return;
            }
            case 10:
            case 15:
            case 30:
            case 40:
            case 45:
            case 50:
            case 55:
            case 70:
            case 75:
            case 80:
            case 81:
            // These codes only redraw the screen; the activity stays open.
            case 100: {
                AppLog.logDebug(decryptString(133, stringTable[130] - 1, 45) + n);
                this.activity.updateViews();
                return;
            }
            case 20: {
                final Intent intent = new Intent(this.activity, BookingDetailsActivity.class);
                intent.putExtra(decryptString(-stringTable[5], -stringTable[5] & 0x36, stringTable[5]), this.activity.booking.id);
                // SINGLE_TOP reuses a BookingDetailsActivity already at the top of the task
                // instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.activity.startActivity(intent);
                // The result is set before finish so the caller receives RESULT_OK.
                this.activity.setResult(Activity.RESULT_OK, new Intent());
                this.activity.finish();
                return;
            }
            case 60: {
                AppLog.logInfo(decryptString(194, -stringTable[56], stringTable[75]));
                break;
            }
            // Code 60 only logs, and codes not listed are ignored.
            default:
                break;
        }
    }
    
    /**
     * Builds count + 9 bytes: the first is seed + 44, and each later byte is the previous one
     * minus table[index] plus 1, with index starting at offset + 5. For example, offset 51 reads
     * table entries from index 56 onward.
     */
    private static String decryptString(final int offset, final int seed, final int count) {
        final int size = count + 9;
        final byte[] table = stringTable;
        int pos = 0;
        int value = seed + 44;
        int index = offset + 4;
        final byte[] array = new byte[size];
        do {
            ++index;
            array[pos] = (byte)value;
            if (++pos == size) {
                // The hibyte constructor with 0 maps each byte to a char of its low 8 bits; intern
                // makes repeated calls share one instance.
                return new String(array, 0).intern();
            }
            value = value - table[index] + 1;
        } while (true);
    }
    
    @Override
    public final void onPhaseChangeError(final BookingData bookingData, final String s) {
        String id;
        if (bookingData != null) {
            id = bookingData.id;
        }
        else {
            id = null;
        }
        // The id is null when the event carries no booking.
        AppLog.logInfo(decryptString(stringTable[18], stringTable[130] - 1, stringTable[51]) + id + decryptString(stringTable[9], stringTable[58], stringTable[0]) + s);
        // Only this one error string triggers a record update; it falls back to the activity's
        // booking, and shows a toast if neither booking exists.
        if (decryptString(186, 34, stringTable[58]).equals(s)) {
            final BookingData booking = (bookingData != null) ? bookingData : this.activity.booking;
            if (booking != null) {
                BookingManager.getInstance(AppContext.getInstance()).updateBookingRecord(booking);
                return;
            }
            ToastUtils.showError(R.string.msg_unknown_error_body);
        }
    }
    
    @Override
    public final void onPrePhaseChange() {
        // Passes 1000 to onProgress.
        this.activity.onProgress(1 + 999);
    }
    
    @Override
    public final void onPostPhaseChange() {
        this.activity.onRetry();
    }
}

/*
 * Reacts to booking events from BookingManager by showing a payment dialog on the booking details
 * activity when a saved booking ends in one of two payment statuses. onBookingSaved logs the
 * booking id and its formatted status. It then picks the dialog text by status code: 110 gives the
 * payment-failed texts, 55 the delayed-processing texts, and any other status shows nothing. Both
 * dialogs share one PaymentDialogCallback built from this listener and the booking. The other four
 * listener callbacks do nothing.
 */
package app.driver;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

final class BookingDialogListener implements BookingManager.BookingListener {
    /**
     * Delta table read by decode; three of its entries are also passed as seeds at the logging
     * call.
     */
    private static final byte[] encodedMessages = new byte[]{(byte) 39, (byte) 74, (byte) 76, (byte) -26, (byte) -19, (byte) 2, (byte) -2, (byte) -4, (byte) -13, (byte) 17, (byte) 1, (byte) 68, (byte) -65, (byte) -13, (byte) 78, (byte) -85, (byte) 5, (byte) 12, (byte) 3, (byte) -19, (byte) 15, (byte) 1, (byte) 68, (byte) -66, (byte) -13, (byte) 0, (byte) 4, (byte) 2, (byte) -5, (byte) 7, (byte) 71, (byte) -7, (byte) 7, (byte) -65, (byte) -19, (byte) 84, (byte) -83, (byte) -1, (byte) 19, (byte) -19, (byte) 15, (byte) 69};
    /**
     * Shifted right by two to give the index seed of the second log fragment, so changing it
     * changes that fragment.
     */
    private static int seed = 111;
    final BookingDetailsActivity activity;

    BookingDialogListener(BookingDetailsActivity bookingDetailsActivity) {
        this.activity = bookingDetailsActivity;
    }

    @Override
    public final void onBookingSaved(BookingData bookingData) {
        // A null booking is ignored entirely: no log line and no dialog.
        if (bookingData != null) {
            AppLog.logMessage(decode(encodedMessages[37], encodedMessages[25], encodedMessages[10]).intern() + bookingData.id + decode(seed >>> 2, encodedMessages[10], encodedMessages[25]).intern() + StatusFormatter.format(bookingData.status));
            // Built before the status check, so it is created even for statuses that show no
            // dialog.
            PaymentDialogCallback callback = new PaymentDialogCallback(this, bookingData);
            // 110 and 55 are the only codes that open a dialog; each uses the activity's localized
            // strings and an OK button.
            if (bookingData.status == 110) {
                this.activity.createButtonDialog(this.activity.getString(R.string.booking_payment_failed), this.activity.getString(R.string.booking_payment_failed_suggestion), this.activity.getString(R.string.dialog_button_ok), callback);
            } else if (bookingData.status == 55) {
                this.activity.createButtonDialog(this.activity.getString(R.string.booking_payment_payment_processing_delayed), this.activity.getString(R.string.booking_payment_payment_processing_delayed_suggestion), this.activity.getString(R.string.dialog_button_ok), callback);
            }
        }
    }

    @Override
    public final void onBookingUpdated(BookingData bookingData) {
    }

    @Override
    public final void onBookingCreated(BookingData bookingData) {
    }

    @Override
    public final void onBookingListChanged() {
    }

    @Override
    public final void onBookingCleared() {
    }

    // Rebuilds a log fragment from the deltas in encodedMessages
    private static String decode(int indexSeed, int lengthSeed, int valueSeed) {
        // Start value, start index and output length all come from the seeds; index is bumped
        // before each read, so the first delta subtracted sits at indexSeed plus five.
        int value = valueSeed * 43 + 39;
        int index = indexSeed + 4;
        int position = 0;
        int length = 29 - lengthSeed * 18;
        byte[] bytes = new byte[length];
        int last = length - 1;
        while (true) {
            bytes[position] = (byte) value;
            index++;
            if (position++ == last) {
                // The hibyte constructor with 0 makes each char the byte's low eight bits with a
                // zero high byte.
                return new String(bytes, 0);
            }
            value -= encodedMessages[index];
        }
    }
}

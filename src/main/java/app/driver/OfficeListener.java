/*
 * Reacts to booking events for the booking an ExtrasActivity is showing and ignores any with
 * another id. A save either ends a pending retry when restoreFlag is set, by calling onRetry and
 * finishing, or refreshes the activity's booking and extras list. A creation is only logged, and
 * an update finishes the activity. All shared state lives in the activity's booking, extraItems
 * and restoreFlag fields.
 */
package app.driver;

import com.dorsavia.android.driver.model.BookingData;

final class OfficeListener implements BookingManager.BookingListener {
    private static final byte[] encodedBytes = {
            35, 19, -74, -9, 21, 0, 4, 6, 15, -15, 1, -66, 87, -3, -10, -1, 21, -13, 1, -66,
            68, 15, 2, -2, 0, 7, -5, -69, 15, 2, -2, 0, 7, -5, -69, 81, -11, 10, -3, 0, 19, -82, 87, -3, -10, -1, 21,
            -13, 1, -66, 72, 11, 5, -80, 85, -2, 0, -6, -67, 81, 7, -10, -1, 15, -80, 84, -11, -2, 20, -2, 1, -64, -10,
            68, 15, 2, -2, 0, 7, -5, -69, 31, -27, 23, 9, 8, -7, -6, -66, 80, 3, 7, -82, 74, -5, 17, 2, -9, 11, -75, 1,
            35, 36, 19, -9, 15, -15, -67, 68, 15, 2, -2, 0, 7, -5, -69, 85, -9, 9, 8, -7, -6, -66, 80, 3, 7, -82, 68, 5,
            -67, 87, -3, -10, -1, 21, -13, 1, -66, 68, 25, -87, 75, 7, 7, -12, 15, 4, -9, 7, -5, -57, -10, 75, 13, -82,
            85, -9, 9, 8, -7, -6, -66, 68, 5, -67, 87, -3, -10, -1, 21, -13, 1, -52, -12, 68, 15, 2, -2, 0, 7, -5, -69,
            31, -27
    };
    /**
     * With 64, the retry log calls decodeString(79, 16, 77), a 25-byte string read from index 4.
     */
    private static int cipherOffset = 64;
    private ExtrasActivity activity;

    OfficeListener(ExtrasActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onBookingSaved(BookingData bookingData) {
        // Only handle events for the current booking.
        if (activity.booking.id.equals(bookingData.id)) {
            if (activity.restoreFlag) {
                // The flag is cleared before onRetry so a later save takes the refresh branch.
                activity.restoreFlag = false;
                activity.onRetry();
                AppLog.logMessage(decodeString(cipherOffset | 0xf, cipherOffset >>> 2, cipherOffset | 0xd).intern() + bookingData.reference);
                activity.finish();
            } else {
                activity.booking = bookingData;
                activity.extraItems = bookingData.getExtras();
                // The adapter is emptied, refilled from the extras just stored, then redrawn.
                ExtrasActivity.getListAdapter(activity).clear();
                ExtrasActivity.getListAdapter(activity).addAll(ExtrasActivity.getExtraItems(activity));
                ExtrasActivity.getListAdapter(activity).notifyDataSetChanged();
                byte b = encodedBytes[5];
                AppLog.logMessage(decodeString(55, b, b | 0x2e).intern() + bookingData.reference);
            }
        }
    }

    @Override
    public final void onBookingCreated(BookingData bookingData) {
        // Only handle events for the current booking.
        if (activity.booking.id.equals(bookingData.id)) {
            byte b = encodedBytes[5];
            AppLog.logInfo(decodeString(b, encodedBytes[8], b).intern() + bookingData.reference);
        }
    }

    @Override
    public final void onBookingUpdated(BookingData bookingData) {
        // Only handle events for the current booking.
        if (activity.booking.id.equals(bookingData.id)) {
            activity.finish();
        }
    }

    @Override
    public final void onBookingListChanged() {
    }

    @Override
    public final void onBookingCleared() {
    }

    // Decodes an obfuscated string from encodedBytes.
    private static String decodeString(int sourceOffset, int size, int messageId) {
        // Output length is 102 - messageId and reading starts at 83 - sourceOffset. Each following
        // byte is the previous one plus source[index] minus 2. new String(bytes, 0) maps each byte
        // to a char in 0-255.
        int index = 83 - sourceOffset;
        byte[] source = encodedBytes;
        int length = 102 - messageId;
        int value = 98 - size;
        int position = 0;
        byte[] decoded = new byte[length];
        int last = length - 1;
        while (true) {
            decoded[position] = (byte) value;
            if (position == last) {
                return new String(decoded, 0);
            }
            position++;
            value = source[index] + value - 2;
            index++;
        }
    }
}

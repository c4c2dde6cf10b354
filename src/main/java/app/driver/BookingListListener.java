/*
 * Forwards booking change callbacks from BookingManager to one BookingListFragment so its list
 * reloads. Save, update and create call refresh, while list-changed and cleared call reloadCursor.
 * The booking argument is ignored in every case.
 */
package app.driver;

import com.dorsavia.android.driver.model.BookingData;

public final class BookingListListener implements BookingManager.BookingListener {
    public static final byte[] encodedBytes = new byte[]{(byte) 107, (byte) 10, (byte) -29, (byte) -9, (byte) -8, (byte) -22, (byte) -3, (byte) 1, (byte) 7, (byte) 5, (byte) 12, (byte) -5, (byte) 5, (byte) 21, (byte) -22};
    private BookingListFragment fragment;

    static {
        int index = encodedBytes[8] - 1;
        int length = encodedBytes[7] - 1;
        decode(index, length, length | 0x2d).intern();
    }

    /**
     * BookingListFragment creates one instance per fragment and passes itself in.
     */
    BookingListListener(BookingListFragment bookingListFragment) {
        this.fragment = bookingListFragment;
    }

    @Override
    public final void onBookingSaved(BookingData bookingData) {
        // Any single-booking change reloads the whole list.
        this.fragment.refresh();
    }

    @Override
    public final void onBookingUpdated(BookingData bookingData) {
        this.fragment.refresh();
    }

    @Override
    public final void onBookingCreated(BookingData bookingData) {
        this.fragment.refresh();
    }

    @Override
    public final void onBookingListChanged() {
        this.fragment.reloadCursor();
    }

    @Override
    public final void onBookingCleared() {
        this.fragment.reloadCursor();
    }

    public BookingListListener() {
    }

    // The decoded messages and the exception message are built but not used.
    public static void logException(Exception e) {
        AppLog.logTrace();
        int index = encodedBytes[7] - 1;
        int length = -encodedBytes[6];
        decode(index, length, length - 3).intern();
        int start = -encodedBytes[4];
        byte size = encodedBytes[9];
        decode(start, size, size - 1).intern();
        decode(encodedBytes[8], encodedBytes[9], 18).intern();
        e.getMessage();
    }

    // Builds a string from the encoded byte table.
    public static String decode(int indexKey, int lengthKey, int valueKey) {
        // Length is 7 - lengthKey. The index is advanced before each read, so entries from 12 -
        // indexKey onward are added, minus 4 each, starting from valueKey + 40.
        int length = 7 - lengthKey;
        byte[] source = encodedBytes;
        int value = valueKey + 40;
        int index = 11 - indexKey;
        int out = 0;
        byte[] result = new byte[length];
        int last = length - 1;
        while (true) {
            index++;
            result[out] = (byte) value;
            if (out == last) {
                // Not interned here; callers intern the result when they need it.
                return new String(result, 0);
            }
            out++;
            value = (source[index] + value) - 4;
        }
    }
}

/*
 * Handles a click for BookingActivity2 by checking the owner's wasDistanceRestored flag. When the
 * flag is set, it builds a string from the static byte table, logs it, calls access$2600 and
 * dismisses the retry dialog. Otherwise it only calls access$2700.
 */
package app.driver;

import android.view.View;

final class ClickHandler implements View.OnClickListener {
    private BookingActivity2 owner;

    ClickHandler(BookingActivity2 bookingActivity2) {
        owner = bookingActivity2;
    }

    @Override
    public final void onClick(View view) {
        if (owner.wasDistanceRestored) {
            // decode the obfuscated log message from the payload deltas
            int seed = encodedPayload[28] - 1;
            int value = 104 - seed * 3;
            int index = 0;
            // The seed, and so the start value, length and offset, all come from one table entry.
            int length = 51 - seed * 3;
            int offset = 3 - seed * 4;
            byte[] decoded = new byte[length];
            // Each pass stores the current value as one byte and then adds the next table entry to
            // it. Every byte after the first is therefore a running sum of entries, starting just
            // past offset.
            while (true) {
                decoded[index++] = (byte) value;
                if (index == length) {
                    break;
                }
                offset++;
                value += encodedPayload[offset];
            }
            AppLog.logDebug(new String(decoded, 0).intern());
            BookingActivity2.access$2600(owner);
            owner.dismissRetryDialog();
            return;
        }
        // Without the flag there is no log and no dialog change.
        BookingActivity2.access$2700(owner);
    }

    private static final byte[] encodedPayload = {52, -111, 69, -113, -7, 21, -13, 5, -7, -71, 65, 13, -78, 85, -7, -11, 12, -1, -8, 3, 9, -5, -8, -1, -68, 68, 5, 10, 1, -19, 13, -11, 2, -57, -12, 67, 12, -1, -8, 3, 9, -5, -4, 5, -7, -71, 73, 11, -84, 70, 3, 9, 1, 1};
}

/*
 * Reacts to booking phase events for the BookingActivity2 it is built with. onPhaseChangeError
 * shows an error toast, logs the booking id and message, and finishes the activity when the
 * failure concerns its booking or no booking. onPhaseChange swaps in updated data for the
 * activity's own booking and then, depending on the phase code, logs and possibly finishes.
 * onPostPhaseChange refreshes the views unless a save, auto-refresh or confirm is pending. All log
 * texts come from decodeString over one shared byte table.
 */
package app.driver;

import android.text.TextUtils;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

final class BookingPhaseListener implements BookingManager.PhaseListener {

    /** The data used for string decoding. */
    private static final byte[] encodedBytes = {57, 21, -66, 121, 51, -4, -15, 13, -4, -13, 11, -76, 83, -4, 6, -3,
        -15, 2, -69, 70, 9, 3, -82, 65, 2, 17, -11, 13, -17, -69, 66, 13, 0, -4, -2, 5, -7, -71, 83, 1, -19, 19, -15, -69,
        67, 5, -7, 13, -7, -2, -57, -12, 78, -9, 18, -39, 24, -7, 18, -14, -69, 29, 33, -19, 19, -15, -69, 67, 5, -7, 13,
        -7, -2, -69, 70, -5, 8, 3, -7, -1, -56, -12, 66, 13, 0, -4, -2, 5, -7, -23, 27, -75, 29, -29, 41, 3, 4, -10,
        5, -7, -71, 84, -12, -3, -69, 68, 5, -8, 11, 3, -8, -71, 66, 3, -2, -2, 20, -2, -14, -69, 79, -9, -70, 73,
        5, 8, -21, 11, -3, -5, -68, 83, 1, -19, 19, -15, -69, 67, 5, -7, 13, -7, -2, -57, -12, 78, 1, 5, -84, 65,
        13, -78, 69, 19, -8, -11, -2, 17, -15, -1, -68, 83, 1, -19, 19, -15, -69, 70, 9, 3, -82, 65, 2, 17, -11, 13,
        -17, -69, 66, 13, 0, -4, -2, 5, -7, -57, -14, 78, -9, 18, -39, 24, -7, 18, -14, -69, 29, -29, 30, 7, 1, 3,
        -9, 5, -7, -71, 78, 1, -1, -65, 56, 19, -8, -11, -2, 17, -15, -1, -68, 83, 1, -19, 19, -15, -69, 67, 5, -7,
        13, -7, -2, -57, -12, 65, 13, -10, -68, 67, 9, 3, 4, -10, 5, -7, -71, 84, -12, -3, -69, 68, 5, -8, 11, 3,
        -8, -12, 77, -8, 14, 0, -18, 6, -2, -69, 29, -29, 33, -19, 19, -15, -69, 67, 5, -7, 13, -7, -2, -1, -56,
        -12, 66, 19, -1, -84, 78, 1, 5, -12, 1, 5, -7, -71, 84, -5, -79, 66, 3, -69, 68, 11, -1, -9, -69, 72, -3,
        13, -13, -69, 82, -13, 7, -11, 19, -15, -1, -68, 84, -5, -79, 84, -12, -3, -69, 67, 5, -7, 13, -7, -2, -55,
        -14, 78, -9, 18, -39, 24, -7, 18, -14, -69, 29, -29, 30, 7, 1, 3, -9, 5, -7, -71, 84, -12, -3, -69, 83, 1,
        -19, 19, -15, -69, 67, 5, -7, 13, -7, -2, -69, 50, -17, 19, -15, -25, -12, 78, 1, 5, -84, 65, 13, -78, 69,
        19, -8, -11, -2, 17, -15, -1, -68, 83, 1, -19, 19, -15, -69, 66, 3, -2, -2, 20, -2, -14, -69, 78, 1, 5, -84,
        73, 4, 3, -4, -7, 8, -8, 9, 6, -15, -1, -54};

    /** The booking activity. */
    private BookingActivity2 activity;

    /**
     * Initializes the phase listener.
     * @param bookingActivity   the booking activity
     */
    BookingPhaseListener(BookingActivity2 bookingActivity) {
        activity = bookingActivity;
    }

    /**
     * Handles phase change errors.
     * @param booking   the booking
     * @param message   the error message
     */
    @Override
    public void onPhaseChangeError(BookingData booking, String message) {
        // A null or empty message is replaced by the generic unknown text, so the formatted toast
        // always shows a reason.
        if(TextUtils.isEmpty(message)) {
            message = activity.getString(R.string.generic_unknown);
        }
        ToastUtils.showError(String.format(activity.getString(R.string.override_completion_failed_fmt), message));
        
        // booking may be null here; the id is then null and appears as the text null through
        // string concatenation.
        final String bookingId = (booking != null) ? booking.id : null;
              
        
        // log failure
        AppLog.logInfo(decodeString(-encodedBytes[55], 280, encodedBytes[303]) + bookingId +
                decodeString(encodedBytes[32], encodedBytes[32] | 0x57, 93) + message);

        // close booking activity
        if((booking == null) || activity.booking.id.equals(booking.id)) {
            // Finishes when no booking was given or when the failed booking is the one on screen;
            // the equals call needs activity.booking and its id to be non-null.
            activity.finish();
        }
    }

    /**
     * Handles booking phase changes.
     * @param result    the new phase
     * @param booking   the booking data, if any
     */
    @Override
    public void onPhaseChange(int result, BookingData booking) {
        // update the booking
        if((booking != null) && (activity.booking.id.equals(booking.id))) {
            // The incoming object lacks this activity's local state, so localState, localData and
            // localExtras are carried over before it replaces activity.booking; a null booking or
            // one with another id is ignored.
            booking.localState = activity.booking.localState;
            booking.localData = activity.booking.localData;
            booking.localExtras = activity.booking.localExtras;
            activity.booking = booking;

            // close the booking depending on the phase
            switch(result) {
                // Phases 0, 10, 15, 20 and 30 log the phase and close the activity.
                case 0:
                case 10:
                case 15:
                case 20:
                case 30: {
                	AppLog.logInfo(decodeString(-encodedBytes[89], 248, encodedBytes[32]) + result);
                    activity.finish();
                    break;
                }

                // Phases 40 to 55 only log at debug level and leave the activity open.
                case 40:
                case 45:
                case 50:
                case 55: {
                	AppLog.logDebug(decodeString(-encodedBytes[55], -encodedBytes[11], encodedBytes[61] - 1) + result);
                    break;
                }

                // Phase 60 logs without the phase value and leaves the activity open.
                case 60: {
                	AppLog.logInfo(decodeString(encodedBytes[61], encodedBytes[32], encodedBytes[90]));
                	break;
                }
                // Phases 70, 75 and 80 log and then fall through into the next block, so 75, for
                // example, writes two log lines and finishes; 81, 100 and 110 log once and finish.
                // Phases not listed do nothing.
                case 70:
                case 75:
                case 80: {
                	AppLog.logInfo(decodeString(encodedBytes[61], 144, 47));
                	// no break here	
                }
                case 81:
                case 100:
                case 110: {
                	AppLog.logDebug(decodeString(-encodedBytes[371], 338, 46) + result);
                	activity.finish();
                	break;
                }
                    
            }
        }
    }

    /**
     * Handles prior booking phase changes.
     */
    @Override
    public void onPrePhaseChange() {
        // NOP
    }

    /**
     * Handles posterior booking phase changes.
     */
    @Override
    public void onPostPhaseChange() {
        // refresh the state unless an operation is pending
        if(!(activity.saving || activity.autoRefreshPending || activity.confirmPending)) {
            activity.refreshViews();
        }
    }

    /**
     * Decodes a string from the encoded bytes.
     * @return the decoded string
     */
    private static String decodeString(int left, int right, int negative) {
    	byte[] bytes = encodedBytes;
    	// The length is 105 minus negative, and reading starts at table index 342 minus right; for
    	// example the call with 144 and 47 builds 58 bytes starting at index 198. Both values must
    	// keep every read inside the table.
    	int len = 105 - negative, i = 0;
        byte[] text = new byte[len];

        // decode the string
        int pos = 342 - right;
        // Each byte after the first is the previous byte plus the next table entry, wrapped to a
        // byte, so the table stores differences.
        text[0] = (byte) (left + 44);
        while(++i < len) {
        	text[i] = (byte) (text[i - 1] + bytes[pos++]);
        }
        // The hibyte constructor with 0 turns each byte into the char 0 to 255; intern returns the
        // shared canonical instance.
        return new String(text, 0).intern();
    }
}

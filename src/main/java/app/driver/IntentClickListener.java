package app.driver;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Starts an activity when a dialog button is clicked.
 */
final class IntentClickListener implements DialogInterface.OnClickListener {

    /** The data used for string decoding. */
    private static final byte[] encodedBytes = {0, -128, 11, 32, -99, 16, -7, 17, 0, -3, -2, -51, 72, -11, 18, 3, -8, 8,
        -4, 15, -66, 40, -11, 18, 3, -8, 8, -4, 15, 36, -8, 12, -75, 68, 16, -75, 86, -11, 18, 3, -8, 8, -4, 15, -80, 68, 5,
        20, -8, 16, -10, 14, 8, -86, 73, 12, 6, -79, 72, 12, -10, 4, 13, 0, 8, -4, -68, 74, 12, 6, 30, 11, 6, -4, 2, -65, 76,
        8, -75, 82, 4, -8, 12, -2, 8, -4, -68, 42, 12, 6, -48, 86, -11, 18, 3, -8, 8, -4, 15, 16, -7, 17, 0, -3, -2, -51, 72,
        -11, 18, 3, -8, 8, -4, 15, -66, 33, 6, -9, 1, 22, -8, 9, 2, 20, -9, -1, 9, 0, -12, 5, 29, -9, -11, 18, 3, -8, 8, -4, 15};

    /** A value used for string decoding. */
    private static int key = 16;

    /** The parent activity. */
    private DriverActivity activity;

    /**
     * Initializes the inherited attributes.
     * @param driverActivity    the driver activity
     */
    IntentClickListener(DriverActivity driverActivity) {
        this.activity = driverActivity;
    }

    /**
     * Handles dialog click events.
     * @param dialogInterface   the dialog interface
     * @param i                 the button identifier
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String text;

        // try the default intent
        {
        	text = decodeString(70, encodedBytes[74], encodedBytes[7]).intern();
        }
        AppLog.logDebug(text);
        // If starting the first intent throws anything, the fallback intent is tried.
        try {
            {
            	text = decodeString(encodedBytes[0], encodedBytes[0], key).intern();
            }
            activity.startActivity(new Intent(text));
        }

        catch(Exception ex) {
            // log failure
            {
            	text = decodeString(encodedBytes[130], encodedBytes[15], encodedBytes[46]).intern();
            }
            AppLog.logInfo(text);
            // The first failure is logged and reported before the fallback, so it is kept even if
            // the fallback fails too.
            CrashReporter.logCustomEvent(ex, text);

            // try the fallback intent
            {
                text = decodeString(key | 0x4e, encodedBytes[0], encodedBytes[0]).intern();
            }
            // Not caught: if this throws, the dialog is not dismissed.
            activity.startActivity(new Intent(text));
        }

        // dismiss the dialog
        activity.dismissDialog();
    }

    /**
     * Decodes a string from the encoded bytes.
     * @return the decoded string
     */
    private static String decodeString(int left, int right, int negative) {
    	// len = negative + 25. The first byte is 97 - right * 9, and reads start at index 99 -
    	// left. With negative 5 and left 70, indices 29 to 57 give 30 bytes.
    	byte[] bytes = encodedBytes;
    	int len = negative + 25;
        byte[] text = new byte[len];

        // decode the string
        int src = 98 - left;
        text[0] = (byte) (97 - right * 9);
        for(int dst = 0; ++dst < len; ) {
            text[dst] = (byte) ((bytes[++src] + text[dst - 1]) - 3);
        }
        // No intern here; every caller interns the result.
        return new String(text, 0);
    }

}

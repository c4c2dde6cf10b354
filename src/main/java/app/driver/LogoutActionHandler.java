/*
 * Reacts to connection status codes 0 to 4 for the DriverActivity it is built with, and ignores
 * other codes. Each handled code logs a debug text that decodeString builds from the byte table.
 * Code 4 also refreshes the view. Code 2 refreshes it as well, unregisters the activity's
 * actionHandler from the OfficeSelector listener list, opens BookingDetailsActivity and finishes
 * the activity.
 */
package app.driver;

final class LogoutActionHandler implements ActionHandler {

    /** The data used for string decoding. */
    private static final byte[] encodedBytes = {17, -51, 118, -96, -1, -21, 17, -17, 24, -21, 1, -10, 6, 4, -3, 9,
        -24, 3, 15, -17, 0, -5, -10, 9, -15, 12, -2, -1, -21, 17, -17, 24, -12, -9, -5, 1, -1, 6, -11, -1, -21, 17, -17, 24,
        -21, 1, -10, 0, 3, 15, -24, 3, 15, -17, 0, -5, -10, 9, -15, 12, -2, -1, -21, 17, -17, 24, -21, 1, -10, -2, -4, -3,
        25, -24, 3, -1, -21, 17, -17, 24, -21, 1, -10, -2, -4, -3, 25, -18, 4, -3};

    /** A value used for string decoding. */
    private static int seed = 166;

    /** The application's activity. */
    private DriverActivity activity;

    /**
     * Initializes the handler.
     * @param driverActivity    the driver activity
     */
    LogoutActionHandler(DriverActivity driverActivity) {
        activity = driverActivity;
    }

    /**
     * Handles connection state changes.
     * @param connection    the connection
     * @param status        the status
     */
    @Override
    public void handle(Connection connection, int status) {
        String text;
        switch(status) {
            case 0: {
                {
                	text = decodeString(encodedBytes[20], encodedBytes[20] | 0x30, encodedBytes[20]);
                }
                AppLog.logDebug(text);
                break;
            }

            case 1: {
                {
                	// With seed 166, seed & 0x7d is 36, so reading starts at table index 39.
                	text = decodeString(-encodedBytes[11], seed & 0x7d, encodedBytes[20]);
                }
                AppLog.logDebug(text);
                break;
            }

            case 2: {
                {
                	text = decodeString(-encodedBytes[26], -encodedBytes[26] | 0xc, encodedBytes[20]);
                }
                AppLog.logDebug(text);
                activity.refreshView();
                // stop receiving connection changes
                OfficeSelector selector = OfficeSelector.getInstance(AppContext.getInstance());
                // Only the first matching entry is removed, by index; if the handler was not
                // registered, indexOf gives -1 and nothing is removed.
                int index = selector.listeners.indexOf(activity.actionHandler);
                if (index != -1) {
                    selector.listeners.remove(index);
                }
                // launch the booking details activity
                ActivityNavigator.launchActivity(activity, BookingDetailsActivity.class);
                activity.finish();
                break;
            }

            case 3: {
                {
                	text = decodeString(-encodedBytes[38], 71, encodedBytes[20]);
                }
                AppLog.logDebug(text);
                break;
            }

            case 4: {
                {
                	text = decodeString(encodedBytes[17], encodedBytes[20], encodedBytes[20]);
                }
                AppLog.logDebug(text);
                activity.refreshView();
                break;
            }
        }
    }

    /**
     * Decodes a string from the encoded bytes.
     * @return the decoded string
     */
    private static String decodeString(int left, int right, int negative) {
    	byte[] bytes = encodedBytes;
    	// The length is left plus 13. The first byte is negative * 3 + 83, and each later byte is
    	// the previous one plus the next table entry plus 2, wrapped to a byte.
    	int len = left + 13;
        byte[] text = new byte[len];

        // decode the string
        int src = 74 - right;
        text[0] = (byte) ((negative * 3 + 77) + 6);
        for(int dst = 1; dst < len; dst++) {
            text[dst] = (byte) ((bytes[++src] + text[dst - 1]) + 2);
        }
        return new String(text, 0).intern();
    }
}

/*
 * Opens BookingDetailsActivity when the office state is 2. Otherwise it decodes a log message and
 * opens DriverActivity. It finishes itself after either launch, so it does not stay in the back
 * stack.
 */
package app.driver;

import android.app.Activity;
import android.os.Bundle;

/**
 * Routes by office state: 2 opens BookingDetailsActivity, anything else logs a message and opens
 * the signed-out screen (DriverActivity).
 */
public class SplashActivity extends Activity {

    /**
     * Byte table read only by the inline decoder in onCreate.
     */
    private static final byte[] encoded = {32, 92, 56, 62, 31, 22, -86, 1, 59, 24, 8, -83, 85, -9, 9, 8, -7, -6, -66, 80, 3,
            7, -82, 74, -5, 23, -15, -67, 86, -10, 3, 12, -81, 85, -12, 15, 6, -11, -4, 4, -67, 84, 5, -5, -3, 7, 2, -5,
            -69, 75, -1, -68, 80, 3, 2, 1, -7, -67, 75, 12, -81, 78, 5, -6, 2, 0, 1, -66, 75, 7, -75, };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean hasOffice = (OfficeSelector.getInstance(AppContext.getInstance()).state == 2);
        if (!hasOffice) {
            // The seed taken from the table sets the message length (68 - seed * 3), the first
            // byte (72 - seed * 2) and the start index. Each later byte is the previous one plus a
            // table entry minus 2. Because index rises before each read, the first entry read is
            // at 4 - seed * 4.
            final byte seed = encoded[65];
            int position = 0;
            final byte[] data = encoded;
            int index = 3 - seed * 4;
            final int length = 68 - seed * 3;
            int value = 72 - seed * 2;
            final byte[] decoded = new byte[length];
            while (true) {
                final int current = position;
                index++;
                position++;
                decoded[current] = (byte) value;
                if (position == length) {
                    AppLog.logInfo(new String(decoded, 0).intern());
                    ActivityNavigator.launchActivity(AppContext.getInstance(), DriverActivity.class);
                    break;
                }
                value = data[index] + value - 2;
            }
        } else {
            ActivityNavigator.launchActivity(AppContext.getInstance(), BookingDetailsActivity.class);
        }
        // Runs on both branches after the launch.
        this.finish();
    }
}

/*
 * Handles a dialog button press by building a trace message from a byte table, logging it, and
 * then starting the password reset screen on the parent activity; the button id is ignored.
 */
package app.driver;

import android.content.DialogInterface;

/**
 * Dialog click listener for the login screen.
 */
final class PasswordResetClickListener
        implements DialogInterface.OnClickListener
{
    // a parent instance
    private DriverActivity parent;

    PasswordResetClickListener(DriverActivity aParent)
    {
        parent = aParent;
    }

    @Override
    public void onClick(DialogInterface anInterface, int anId)
    {
        // decode trace message
        byte seed = messageBytes[2];
        // Message length, start index and first byte value all derive from the seed stored in
        // messageBytes[2].
        int length = 17 - seed * 2;
        int index = 3 - seed * 3;
        int mark = 0;
        int value = seed * 4 + 85;
        byte[] keyBytes = messageBytes;
        byte[] valueBytes = new byte[length];
        int endMark = length - 1;
        while (true)
        {
            // Each step stores the current value, then the next value is the following key byte
            // plus the current value minus 7.
            valueBytes[mark] = (byte) value;
            // The comparison uses mark before it increments, so exactly length bytes are written
            // before logging.
            if (mark++ == endMark)
            {
                // here be logging/tracing
                AppLog.logDebug(new String(valueBytes, 0).intern());
                // launch password reset activity
                parent.startSignInPasswordResetActivity();
                return;
            }
            index++;
            value = keyBytes[index] + value - 7;
        }
    }

    private static final byte[] messageBytes = {126, -51, 0, 40, 37, -7, 20, -75, 74, 12, 14, 11, -7, -62, 74, 5, 20, -4, 9, 14};
}

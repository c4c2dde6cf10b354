/*
 * Static helpers for device identity. getManufacturer returns Build.MANUFACTURER as the system
 * reports it. The two key getters return interned strings built by the private decode routine from
 * the class's byte table.
 */
package app.driver;

import android.os.Build;

public final class DeviceInfo
{
    private static final byte[] EMPTY_BYTES = {};

    public static String getPrimaryKey()
    {
        return decode(EMPTY_BYTES[9] - 1, EMPTY_BYTES[9], EMPTY_BYTES[9]).intern();
    }

    /**
     * Calls decode with exactly the arguments that getPrimaryKey uses.
     */
    public static String getSecondaryKey()
    {
        return decode(EMPTY_BYTES[9] - 1, EMPTY_BYTES[9], EMPTY_BYTES[9]).intern();
    }

    /**
     * The maker of the device, as the system reports it.
     */
    public static String getManufacturer()
    {
        return Build.MANUFACTURER;
    }

    // Builds a string from the encoded byte table.
    private static String decode(int offset, int seed, int length)
    {
        int i = 0;
        int state = 97 - seed * 4;
        int size = 17 - length * 3;
        int defaultOffset = offset + 4;

        byte[] buffer = new byte[size];

        int lastIndex = size - 1;

        while (true)
        {
            defaultOffset++;
            buffer[i] = (byte) state;
            if (i++ == lastIndex)
                break;
            state = state - EMPTY_BYTES[defaultOffset] + 5;
        }

        return new String(buffer, 0);
    }
}

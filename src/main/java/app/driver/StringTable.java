/*
 * Holds fixed flag answers and null defaults, plus labels rebuilt from a byte table by a small
 * decoder.
 */
package app.driver;

/**
 * Constant flags and encoded labels.
 */
public final class StringTable
{
    private static final byte[] keyBytes = {
        82, -19, -1, 108, 11, 9, 22, -3, 16, -7, 21, -2, 9, -29, 53, 10,
        16, -14, 26, -10, 19, -3, 27, -62, 61, 20, 6, 8, 10, 3, 56, -39,
        57, -39, 9, 7, 53, -43, 13, 7, 6, 5, 62, 6, -41, 8
    };

    public static final Integer nullValue = null;

    /**
     * Decoded once when the class initialises and interned, so every read returns the same
     * instance.
     */
    public static String label = decode(-keyBytes[2], keyBytes[6], -keyBytes[2]).intern();

    public static boolean isDisabled()
    {
        return false;
    }

    public static boolean isLegacy()
    {
        return false;
    }

    public static boolean isEnabled()
    {
        return true;
    }

    public static String getPlaceholder()
    {
        return null;
    }

    public static String getLabel()
    {
        // Decoded again on every call; intern makes repeated results share one instance.
        return decode(keyBytes[2] + 1, keyBytes[2], keyBytes[2] + 1).intern();
    }

    public static boolean isUnset()
    {
        return false;
    }

    public static String getDefaultValue()
    {
        return null;
    }


    // ------------------ internal methods ------------------

    private static String decode(int aOffset, int aLength, int aKey)
    {
        // loopIndex is incremented before each read, so the first key byte used sits at index 5 +
        // aLength.
        int loopIndex = 4 + aLength;
        int value = 97 - aKey * 42;
        int mark = 0;
        // Buffer size is 24 - 4 * aOffset, e.g. offset 1 gives 20 bytes and offset 0 gives 24.
        byte[] valueBytes
                = new byte[24 - aOffset * 4];
        int endMark =valueBytes.length - 1;
        for( ; ; ++ mark)
        {
            valueBytes[mark] = (byte) value;
            loopIndex++;
            // The loop ends right after the last slot is filled, so no key byte is read past it.
            if(mark == endMark)
                break;
            value = keyBytes[loopIndex] + value - 8;
        }
        // The hibyte constructor with 0 maps each byte straight to a char in the range 0 to 255.
        return new String(valueBytes, 0);
    }
}

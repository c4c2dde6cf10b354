package app.driver;

import android.os.Bundle;

public final class BundleLongReader {

    public Bundle bundle;

    public BundleLongReader(Bundle bundle) {
        this.bundle = bundle;
    }

    public static final byte[] ENCODED_KEYS = new byte[]{55,25,21,-127,5,-22,8,20,2,-4,-6,0,3,-4,14,-9,22,-19,7,-3,21,-9,16,4,-10,3,12,-13,0,3,-4,14,-9,-5,-4,5,1,22,6,-15,1,6,-3,-5,3,17,-12};
    static int seed = 232;
    public final long getFirstLong() {
        // Both keys are rebuilt from ENCODED_KEYS and interned on every call, so editing the table
        // changes both keys.
        return this.bundle.getLong(decodeString(ENCODED_KEYS[36], 28, ENCODED_KEYS[23]));
    }

    public final long getSecondLong() {
        return this.bundle.getLong(decodeString(ENCODED_KEYS[12], 36, -ENCODED_KEYS[15]));
    }

    // Builds a string from the table: each next byte value is derived from the previous one by a table difference.
    public static String decodeString(int lengthBase, int offsetBase, int startBase) {
        int offset = offsetBase + 4;
        byte[] table = ENCODED_KEYS;
        // lengthBase must be at least -3. At -4 the write to decoded[0] is out of bounds, and
        // below -4 the array size is negative.
        int length = lengthBase + 4;
        int value = startBase + 100;
        int position = -1;
        byte[] decoded = new byte[length];
        int last = length - 1;
        while (true) {
            offset++;
            position++;
            decoded[position] = (byte) value;
            if (position == last) {
                // Each byte becomes one char in the range 0 to 255, because the high byte is 0.
                return new String(decoded, 0).intern();
            }
            // Reads table indexes offsetBase+5 through offsetBase+lengthBase+7, so all of them
            // must lie inside ENCODED_KEYS.
            value = value - table[offset] + 2;
        }
    }
}

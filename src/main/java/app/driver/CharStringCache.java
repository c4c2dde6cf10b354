package app.driver;

/**
 * Fixed cache of 512 slots holding one string each. A different string that hashes to the same
 * slot replaces the old entry.
 */
final class CharStringCache {

    private final String[] pool = new String[512];

    public final String intern(char[] chars, int offset, int length) {
        int hash = 0;
        for (int k = offset; k < offset + length; k++) {
            hash = 31 * hash + chars[k];
        }
        int mixed = hash ^ (hash >>> 20) ^ (hash >>> 12);
        // Masking with 511 keeps the slot within 0..511 for any hash, including negative ones.
        int slot = (mixed ^ (mixed >>> 7) ^ (mixed >>> 4)) & 511;
        String cached = this.pool[slot];
        if (cached == null || cached.length() != length) {
            String str = new String(chars, offset, length);
            this.pool[slot] = str;
            return str;
        }
        for (int j = 0; j < length; j++) {
            if (cached.charAt(j) != chars[offset + j]) {
                String str = new String(chars, offset, length);
                this.pool[slot] = str;
                return str;
            }
        }
        return cached;
    }
}

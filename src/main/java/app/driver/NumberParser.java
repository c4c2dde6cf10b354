/*
 * Maps a string to a code from 1 to 4 by comparing it with four texts rebuilt from the byte table,
 * and returns 0 when none of them matches.
 */
package app.driver;

public final class NumberParser
{
    private static final byte[] encodedBytes = {
      63, -38, -17, -94, -4, 7, -4, 10, 2, -4, 7, -4, 6, -4, 8, 0, 2, 10, -12, 8, -5, 12, -4, 8
    };

    public static final int matchCode(String s)
    {
        byte firstSeed = encodedBytes[15];
        // The checks run in order and the first match wins; each call rebuilds its text, so
        // nothing is cached beyond interning.
        if (decodeText(firstSeed, firstSeed + 3, encodedBytes[15]).intern().equals(s))
        {
            return 1;
        }
        byte secondSeed = encodedBytes[8];
        if (decodeText(secondSeed, secondSeed | 0xc, encodedBytes[8]).intern().equals(s))
        {
            return 2;
        }
        if (decodeText(encodedBytes[8], encodedBytes[7] - 1, encodedBytes[8] + 1).intern().equals(s))
        {
            return 3;
        }
        int i = encodedBytes[8] + 1;
        byte thirdSeed = encodedBytes[15];
        return !decodeText(i, thirdSeed, thirdSeed + 3).intern().equals(s) ? 0 : 4;
    }

    // Rebuilds an obfuscated string from the encoded byte table.
    private static String decodeText(int i, int j, int k)
    {
        byte out[] = new byte[k + 4];
        // The output length is k + 4; the index advances before each read, and each next byte is
        // the previous one minus the delta plus one.
        int index = 17 - j;
        int pos = 0;
        int value = 110 - i * 2;
        byte table[] = encodedBytes;
        do
        {
            out[pos] = (byte)value;
            if (pos == out.length - 1)
            {
                break;
            }
            index++;
            int delta = table[index];
            pos++;
            value = value - delta + 1;
        } while (true);
        return new String(out, 0);
    }
}

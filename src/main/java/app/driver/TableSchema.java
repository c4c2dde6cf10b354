/*
 * Builds SQL text from STRING_BYTES and runs it on the connection the caller passes in.
 * createTables runs one statement, and recreateTables runs another one before that same statement.
 * decodeString interns each result, so the four discarded calls in the static block leave interned
 * copies behind.
 */
package app.driver;

import android.database.sqlite.SQLiteDatabase;

public final class TableSchema extends RefCountedDatabase {
  private static final byte[] STRING_BYTES = {2, -35, -11, 113, -16, -1, -19, -6, -2, -4, -11, 1, 2, -23, -2, -19, -6, -2, -4, -11, 1, 2, -19, -9, 6, -4, -17, 7, -16, -1, -20, -3, -7, 42, -58, 13, -7, -16, 1, 31, -47, -3, 32, -43, -25, 9, -16, -7, -5, 45, -13, -65, -19, -6, -2, -4, -11, 1, 2, -25, -3, -12, -5, 9, 56, -15, -2, -5, -21, 7, -2, -25, 9, 31, -58, 13, -7, -16, 1, 31, -72, -19, -6, -2, -4, -11, 1, 2, -25, -3, -12, -5, 9, 55, -61, -16, -1, 62, -47, -11, -12, 9, -8, -4, -19, 44, -54, -8, 3, -10, 6, -23, -13, 51, -49, 0, -26, 39, -60, -19, -6, -2, -4, -11, 1, 2, -19, -9, 6, -4, -17, 7, -16, -1, 62, -47, -11, -12, 9, -8, -4, -19, 44, -49, 0, -26, 39, -60, -19, -6, -2, -4, -11, 1, 2, -23, -2, 70, -58, 9, -25, -2, 46, -49, 0, -26, 39, -68, -15, -2, -5, 72, -58, 9, -25, -2, 37};
  /**
   * Read only by recreateTables, where seed - 1 = 74 gives a 36-byte statement.
   */
  private static int seed = 75;
  private static volatile TableSchema instance;

  // Decodes and interns strings ahead of their use.
  static {
    int start = -STRING_BYTES[2];
    decodeString(start, start | 96, STRING_BYTES[5]);
    start = -STRING_BYTES[102];
    decodeString(start, start | 86, -STRING_BYTES[109]);
    start = STRING_BYTES[115];
    decodeString(start, start | 106, -STRING_BYTES[118]);
    decodeString(-STRING_BYTES[102], 100, STRING_BYTES[11]);
    instance = null;
  }

  public static void createTables(SQLiteDatabase database) {
    byte start = STRING_BYTES[117];
    int lengthOffset = STRING_BYTES[115];
    // start 39, lengthOffset 0 and index 63 give 110 bytes, read from entries 68 through 176, the
    // last entry in the table.
    database.execSQL(decodeString(start, lengthOffset, lengthOffset | 63));
  }

  public static void recreateTables(SQLiteDatabase database) {
    // Runs before the create statement; start 38, lengthOffset 74 and index 25 give 36 bytes from
    // entries 30 to 64.
    database.execSQL(decodeString(STRING_BYTES[117] - 1, seed - 1, -STRING_BYTES[44]));
    byte start = STRING_BYTES[117];
    int lengthOffset = STRING_BYTES[115];
    database.execSQL(decodeString(start, lengthOffset, lengthOffset | 63));
  }

  /**
   * Length is 110 - lengthOffset; byte 0 is 106 - start, and byte k is byte k - 1 minus
   * STRING_BYTES[index + 4 + k] minus 6. index + 4 + length - 1 must stay below 177, or the read
   * runs past the table and throws.
   */
  private static String decodeString(int start, int lengthOffset, int index) {
    int length = 110 - lengthOffset;
    int value = 106 - start;
    index = index + 4;
    int position = -1;
    byte[] result = new byte[length];

    while (true) {
      ++position;
      result[position] = (byte) value;
      if (position == length - 1) {
        return (new String(result, 0)).intern();
      }

      ++index;
      value = value - STRING_BYTES[index] - 6;
    }
  }
}

/*
 * Logs a string built from its byte table, then refreshes AppContext.locationHelper.
 */
package app.driver;

final class SyncRunnable
  implements Runnable
{
  private static final byte[] ER;

  static
  {
    byte[] bytes = new byte[30];
    bytes[0] = 43;
    bytes[1] = -41;
    bytes[2] = -53;
    bytes[3] = -26;
    bytes[4] = -27;
    bytes[5] = -1;
    bytes[6] = 17;
    bytes[7] = -18;
    bytes[8] = 26;
    bytes[9] = 7;
    bytes[10] = 74;
    bytes[11] = -78;
    bytes[12] = 8;
    bytes[13] = 23;
    bytes[14] = 4;
    bytes[15] = -2;
    bytes[16] = 8;
    bytes[17] = 1;
    bytes[18] = 13;
    bytes[19] = 77;
    bytes[20] = -71;
    bytes[21] = 4;
    bytes[22] = 17;
    bytes[23] = 5;
    bytes[24] = 75;
    bytes[25] = -61;
    bytes[26] = 1;
    bytes[27] = 9;
    bytes[28] = 8;
    bytes[29] = -2;
    ER = bytes;
  }

  private AppContext owner;

  SyncRunnable(AppContext appContext)
  {
    this.owner = appContext;
  }

  @Override
  public final void run()
  {
    // offset comes from table entry 17 and sets everything else: a length of 27 - 2 * offset, a
    // first value of 68 - 4 * offset, and reads that start at index 4 + 3 * offset.
    int offset = -1 + ER[17];
    byte[] data = ER;
    byte[] decoded = new byte[27 - offset * 2];
    int last = -1 + decoded.length;
    int pos = 0;
    int value = 68 - offset * 4;
    int step = pos;
    int base = pos + (4 + offset * 3);
    while (true)
    {
      decoded[pos] = (byte)value;
      if (pos == last)
      {
        AppLog.logDebug(new String(decoded, 0).intern());
        // locationHelper is used with no null check, so it must be set before this runs.
        AppContext.locationHelper.refresh();
        return;
      }
      pos++;
      // Each byte after the first is the previous value plus 6 minus the next table entry.
      value = value + 6 - data[(base + step)];
      step++;
    }
  }
}

/*
 * Reacts to connection state changes by starting or stopping the PollingHost service. Afterwards
 * it refreshes the shared location helper and the owner's service manager when they exist.
 */
package app.driver;

import android.content.Intent;

final class ConnectivityReceiver
  implements ActionHandler
{
  private static final byte[] ER = { 79, -27, 102, -110, -5, 0, 6, -6, -6, 4 };
  private AppContext owner;

  ConnectivityReceiver(AppContext appContext)
  {
    this.owner = appContext;
  }

  /**
   * Builds a string of lengthKey * 2 + 7 chars. The first char is 112 - startKey * 2, and each
   * later one is the previous value minus the table entry, starting at index 4 + offsetKey * 4,
   * minus 3.
   */
  private static String decode(int lengthKey, int startKey, int offsetKey)
  {
    int index = 4 + offsetKey * 4;
    int value = 112 - startKey * 2;
    int length = lengthKey * 2 + 7;
    byte[] data = ER;
    byte[] decoded = new byte[length];
    int pos = 0;
    while (true)
    {
      decoded[pos++] = (byte)value;
      if (pos == length)
        return new String(decoded, 0);
      value = value - data[index] - 3;
      index++;
    }
  }

  @Override
  public final void handle(Connection connection, int state)
  {
    switch (state)
    {
    // State 2 with a connection starts PollingHost carrying it. State 2 with null stops the
    // service.
    case 2:
      if (connection != null)
      {
        Intent intent = new Intent(this.owner.getApplicationContext(), PollingHost.class);
        int key = ER[5];
        intent.putExtra(decode(key, key, key).intern(), connection);
        this.owner.startService(intent);
        break;
      }
      this.owner.stopService(new Intent(this.owner.getApplicationContext(), PollingHost.class));
      break;
    // State 4 always stops the service; other states leave it as it is.
    case 4:
      this.owner.stopService(new Intent(this.owner.getApplicationContext(), PollingHost.class));
      break;
    default:
      break;
    }
    // These refreshes run for every state, including the ones the switch ignores.
    if (AppContext.locationHelper != null)
      AppContext.locationHelper.refresh();
    if (this.owner.serviceManager != null)
      this.owner.serviceManager.refresh();
  }
}

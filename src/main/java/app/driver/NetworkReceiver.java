/*
 * Refreshes the shared network snapshot in AppContext on each broadcast. It looks up the
 * connectivity service and records the active network and whether that network is connected.
 */
package app.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class NetworkReceiver extends BroadcastReceiver
{
  private static final byte[] ER;

  static
  {
    byte[] bytes = new byte[15];
    bytes[0] = 35;
    bytes[1] = 19;
    bytes[2] = -74;
    bytes[3] = -9;
    bytes[4] = 10;
    bytes[5] = -3;
    bytes[6] = -2;
    bytes[7] = -11;
    bytes[8] = -4;
    bytes[9] = 15;
    bytes[10] = -13;
    bytes[11] = 11;
    bytes[12] = -15;
    bytes[13] = 9;
    bytes[14] = 3;
    ER = bytes;
  }

  private AppContext owner;

  NetworkReceiver(AppContext appContext)
  {
    this.owner = appContext;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // The service is fetched through AppContext.instance, not through the context argument or
    // owner.
    AppContext appContext = AppContext.instance;
    int pos = -1;
    byte[] data = ER;
    // index starts at 3 and is raised before each read, so entries 4 through 14 feed the 11 steps
    // that follow the first value, giving 12 bytes.
    int index = 3;
    int value = 99;
    byte[] decoded = new byte[12];
    while (true)
    {
      pos++;
      decoded[pos] = (byte)value;
      if (pos == 11)
        break;
      index++;
      value = data[index] + value + 2;
    }
    ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(new String(decoded, 0).intern());
    synchronized (this)
    {
      // With no active network the flag becomes false. The lock is this receiver, so it only
      // orders calls made on this instance.
      AppContext.networkInfo = connectivityManager.getActiveNetworkInfo();
      if (AppContext.networkInfo != null)
        AppContext.networkConnected = Boolean.valueOf(AppContext.networkInfo.isConnected());
      else
        AppContext.networkConnected = Boolean.valueOf(false);
    }
  }
}

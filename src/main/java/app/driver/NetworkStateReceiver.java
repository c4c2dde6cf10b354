/*
 * Broadcast receiver that, on each broadcast, looks up the ConnectivityManager and records in
 * BookingDetailsActivity's static isOnline flag whether an active network is connected. It then
 * asks the owning activity to refresh its network error icon. No active network counts as offline,
 * and because the flag is static it is shared by every instance of the activity.
 */
package app.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkStateReceiver extends BroadcastReceiver {
    private static final byte[] payload = new byte[]{(byte) 111, (byte) 40, (byte) -115, (byte) -108, (byte) -10, (byte) 3, (byte) 2, (byte) 11, (byte) 4, (byte) -15, (byte) 13, (byte) -11, (byte) 15, (byte) -9, (byte) -3};
    private BookingDetailsActivity owner;

    NetworkStateReceiver(BookingDetailsActivity bookingDetailsActivity) {
        this.owner = bookingDetailsActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        BookingDetailsActivity activity = this.owner;
        // The service name is rebuilt on every broadcast and interned before the lookup.
        String decoded = decode(99, 3, 12);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(decoded.intern())).getActiveNetworkInfo();
        BookingDetailsActivity.isOnline = activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;
        this.owner.updateNetworkErrorIcon();
    }

    // Rebuilds the service name from the deltas in payload
    private static String decode(int value, int index, int length) {
        // Writes length bytes starting from value; each next byte subtracts the next payload entry
        // and adds 2, reading from index plus one onwards.
        int position = 0;
        byte[] bytes = new byte[length];
        while (true) {
            index++;
            bytes[position] = (byte) value;
            if (++position == length) {
                return new String(bytes, 0);
            }
            value = value - payload[index] + 2;
        }
    }
}

package app.driver;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The device's id.
 */
public final class DeviceIdUtil {

    private DeviceIdUtil() {
    }

    /**
     * The device's Android id, or null when the device has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? null : id;
    }
}

package app.driver;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * The device's network connection and its push registration, as the server calls report them.
 */
public final class ConnectionChecker {

    private static final String PREF_REGISTRATION_ID = "push_registration_id";

    private static final String PREF_REGISTRATION_VERSION = "push_registration_version";

    private ConnectionChecker() {
    }

    /**
     * The active network as text: its type name, and for a mobile network also its subtype, e.g.
     * "WIFI" or "MOBILE/LTE"; "NONE" without a connected network.
     */
    public static String getConnectionInfo(ContextWrapper context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtypeName() != null
                && info.getSubtypeName().length() > 0) {
            return info.getTypeName() + "/" + info.getSubtypeName();
        }
        return info.getTypeName();
    }

    /**
     * The push registration id. The stored one is used while the app version is the one it was
     * made for; otherwise the device registers again (a blocking call: not on the main thread)
     * and the new id is stored. Null when registering fails.
     */
    public static synchronized String getRegistration(ContextWrapper context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int version = getVersionCode(context);
        String id = prefs.getString(PREF_REGISTRATION_ID, null);
        if (id != null && id.length() > 0 && prefs.getInt(PREF_REGISTRATION_VERSION, Integer.MIN_VALUE) == version) {
            return id;
        }
        try {
            // The app holds no sender number of its own: the registration names the package.
            id = GoogleCloudMessaging.getInstance(context).register(context.getPackageName());
        } catch (Exception e) {
            AppLog.logException("push registration failed", e);
            return null;
        }
        if (id == null || id.length() == 0) {
            return null;
        }
        prefs.edit().putString(PREF_REGISTRATION_ID, id).putInt(PREF_REGISTRATION_VERSION, version).apply();
        return id;
    }

    private static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}

package app.driver;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * Facts about this installation of the app.
 */
public final class AppInfo {

    private static final String PREF_INSTANCE_ID = "app_instance_id";

    private AppInfo() {
    }

    /**
     * A random id made on first use and kept in the shared preferences, so it stays the same for
     * this installation. Null before the application exists.
     */
    public static synchronized String getAppInstanceId() {
        Context context = AppContext.getInstance();
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String id = prefs.getString(PREF_INSTANCE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREF_INSTANCE_ID, id).apply();
        }
        return id;
    }
}

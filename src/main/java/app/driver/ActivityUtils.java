package app.driver;

import android.app.Activity;
import android.os.Build;

/**
 * Helpers about an activity's state.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * True while the activity can still show dialogs and fragments: it exists, is not finishing
     * and (from API 17) not destroyed.
     */
    public static boolean isActive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < 17 || !activity.isDestroyed();
    }
}

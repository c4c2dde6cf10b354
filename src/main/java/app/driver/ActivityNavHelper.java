package app.driver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

/**
 * Static wrappers around the Activity up-navigation calls. The package-private constructor means
 * only code in this package can create an instance.
 */
public class ActivityNavHelper {
    ActivityNavHelper() {}

    public static Intent getParentIntent(Activity activity) {
        return activity.getParentActivityIntent();
    }

    public static boolean shouldRecreateTask(Activity activity, Intent upIntent) {
        return activity.shouldUpRecreateTask(upIntent);
    }

    public static void navigateUpTo(Activity activity, Intent upIntent) {
        activity.navigateUpTo(upIntent);
    }

    public static String getParentActivityName(ActivityInfo info) {
        return info.parentActivityName;
    }
}

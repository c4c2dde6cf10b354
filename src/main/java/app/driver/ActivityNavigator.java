/*
 * Starts activities inside the app's own package. Both launchActivity forms build an explicit
 * ComponentName from the context's package and the target class name, then pass the intent to
 * startActivity. startActivity adds FLAG_ACTIVITY_NEW_TASK for an Application context and logs a
 * message for contexts that are neither Application nor Activity. launchActivityForResult stores
 * the request code as an intent extra before starting for a result. Log text and the extra's key
 * are rebuilt by decode from the shared encodedBytes table.
 */
package app.driver;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Helpers for starting activities.
 */
public final class ActivityNavigator {
    private static final byte[] encodedBytes = {116, -98, -102, 20, -12, 13, 5, -15, 15, 2, -20, 5, 13, -10, 2, 48, 1, -3, -2, -5, -1, 20, -10, 7, 0, -77, 68, 13, 0, 7, -14, 20, -3, -69, -13, 34, 36, 1, 6, 6, -6, -70, 39, 7, -10, 7, 25, -29, 3, 18, -10, 14, -12, 12, 6, 7, -16, -8, 19, 9, -10, -18, 19, -7, 38, -64, -11, 81, -10, 14, -9, -6, 16, 4, -82, 86, -1, -9, 6, -6, -70, 88, -4, -2, 0, -6, -70, 68, 13, 0, 7, -14, 20, -3, -82, 0, 47, 24, 1, 0, 16, -82, 34, 35, 18, -10, 14, -12, 12, 6, -88, 67, 0, 19, -13, 0, -55, -11, 72, 9, 6, -57, -25};

    /**
     * Builds a fresh intent with no extras, so only the named class in the context's own package
     * is targeted.
     */
    public static void launchActivity(ContextWrapper context, Class launchClass) {
        Intent startActivityIntent = new Intent();
        String lower = launchClass.getName();
        ComponentName launchComponent = new ComponentName(context.getPackageName(), lower);
        startActivityIntent.setComponent(launchComponent);
        startActivity(context, startActivityIntent);
    }

    /**
     * Reuses the caller's intent, keeping its extras but replacing any component it already had.
     */
    public static void launchActivity(BaseActivity activity, Class launchClass, Intent intent) {
        String lower = launchClass.getName();
        ComponentName launchComponent = new ComponentName(activity.getPackageName(), lower);
        intent.setComponent(launchComponent);
        startActivity(activity, intent);
    }

    public static void startActivity(ContextWrapper context, Intent intent) {
        try {
            boolean z = context instanceof Application;
            if (z) {
                // Starting an activity from an Application context needs a new task; setFlags
                // replaces, rather than adds to, any flags already on the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (!(context instanceof FragmentActivity) && !(context instanceof Activity)) {
                StringBuilder sb = new StringBuilder();
                sb.append(decode(59, encodedBytes[38], encodedBytes[24]).intern());
                sb.append(context);
                AppLog.logInfo(sb.toString());
            }
            // Reached for every kind of context; logging above does not stop the start.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }


    public static void launchActivityForResult(BaseActivity baseActivity, Class cls, int i, Intent intent) {
        // The request code goes into the intent under a decoded key and is also passed to
        // startActivityForResult below, so both carry the same number.
        intent.putExtra(decode(encodedBytes[20], encodedBytes[24], encodedBytes[97]).intern(), i);
        ComponentName componentName = new ComponentName(baseActivity.getPackageName(), cls.getName());
        intent.setComponent(componentName);
        if (!(baseActivity instanceof FragmentActivity) && !(baseActivity instanceof Activity)) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(decode(59, encodedBytes[38], encodedBytes[24]).intern());
                sb.append(baseActivity);
                AppLog.logInfo(sb.toString());
            } catch (Exception e) {
                return;
            }
        }
        try {
            ((FragmentActivity) baseActivity).startActivityForResult(intent, i);
        } catch (Exception e) {
        }
    }

    // Decodes a string from encodedBytes.
    private static String decode(int offset, int seed, int lengthKey) {
        // Output length is 60 - lengthKey*2 and the first byte is 114 - seed*7. Each later byte is
        // the previous one plus source[position] - 1, reading the table from offset+5 onward;
        // lengthKey 29, for example, gives a 2-byte result. new String(bytes, 0) maps each byte to
        // a char with a zero high byte.
        byte[] source = encodedBytes;
        int value = 114 - seed * 7;
        int length = 60 - lengthKey * 2;
        int position = offset + 4;
        int index = 0;
        byte[] result = new byte[length];
        while (true) {
            int current = index;
            position++;
            index++;
            result[current] = (byte) value;
            if (index == length) {
                return new String(result, 0);
            }
            value = source[position] + value - 1;
        }
    }

}

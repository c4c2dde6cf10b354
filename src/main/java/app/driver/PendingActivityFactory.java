package app.driver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PendingActivityFactory {
    PendingActivityFactory() {}

    public static PendingIntent getActivitiesPendingIntent(Context context, int requestCode, Intent[] intents, int flags) {
        // The last intent is the one launched, and the earlier intents form its back stack.
        return PendingIntent.getActivities(context, requestCode, intents, flags);
    }
}

package app.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityStarter {
    ActivityStarter() {}

    public static void startActivities(Context context, Intent[] intents, Bundle options) {
        // The intents are started in order, and the last one ends up on top.
        context.startActivities(intents, options);
    }
}

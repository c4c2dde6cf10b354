package app.driver;

import android.content.ComponentName;
import android.content.Intent;

public class IntentFactory {
    IntentFactory() {}

    public static Intent makeMainIntent(ComponentName componentName) {
        return Intent.makeMainActivity(componentName);
    }

    /**
     * Builds the main-activity intent and also clears the target's existing task.
     */
    public static Intent makeRestartTaskIntent(ComponentName componentName) {
        return Intent.makeRestartActivityTask(componentName);
    }
}

/*
 * Static pass-through to Intent.makeMainSelectorActivity, which builds an ACTION_MAIN intent with
 * a selector made from the two arguments.
 */
package app.driver;

import android.content.Intent;

public class MainIntentFactory {
    MainIntentFactory() {
    }

    public static Intent makeMainSelectorIntent(String mainAction, String selectorAction) {
        return Intent.makeMainSelectorActivity(mainAction, selectorAction);
    }
}

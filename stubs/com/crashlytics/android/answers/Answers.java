// Stand-in for Crashlytics' com.crashlytics.android.answers.Answers (not served by any registry): only the members this app calls; events go to no analytics service.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Boolean> {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /** Takes the event and sends it nowhere: there is no analytics service here. */
    public void logCustom(CustomEvent event) {
        if (event == null) {
            throw new NullPointerException("event must not be null");
        }
    }
}

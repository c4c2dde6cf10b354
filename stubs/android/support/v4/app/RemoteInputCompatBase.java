// Stand-in for support-v4's RemoteInputCompatBase (gone from the 28.0.0 served here): only the RemoteInput.Factory type this app implements, typed to 28.0.0's classes.
package android.support.v4.app;

import android.os.Bundle;

public class RemoteInputCompatBase {

    public static abstract class RemoteInput {

        /** Builds support RemoteInput objects and their arrays. */
        public interface Factory {
            android.support.v4.app.RemoteInput build(String resultKey, CharSequence label,
                    CharSequence[] choices, boolean allowFreeFormInput, Bundle extras);

            android.support.v4.app.RemoteInput[] newArray(int length);
        }
    }
}

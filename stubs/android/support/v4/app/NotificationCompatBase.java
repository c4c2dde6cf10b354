// Stand-in for support-v4's NotificationCompatBase (gone from the 28.0.0 served here): only the Action.Factory type this app implements, typed to 28.0.0's classes.
package android.support.v4.app;

import android.app.PendingIntent;
import android.os.Bundle;

public class NotificationCompatBase {

    public static abstract class Action {

        /** Builds NotificationCompat.Action objects and their arrays, e.g. for a Parcelable creator. */
        public interface Factory {
            NotificationCompat.Action build(int icon, CharSequence title, PendingIntent actionIntent,
                    Bundle extras, RemoteInput[] remoteInputs);

            NotificationCompat.Action[] newArray(int length);
        }
    }
}

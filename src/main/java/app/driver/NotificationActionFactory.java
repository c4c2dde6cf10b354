package android.support.v4.app;

import android.app.PendingIntent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

public final class NotificationActionFactory implements NotificationCompatBase.Action.Factory {
    @Override
    public final NotificationCompat.Action build(int icon, CharSequence title, PendingIntent intent, Bundle extras, RemoteInput[] remoteInputs) {
        // The array cast succeeds only if the array was created as RemoteInput[], as
        // RemoteInputFactory.newArray does. Any other array type throws
        // ClassCastException.
        return new NotificationCompat.Action(icon, title, intent, extras, (RemoteInput[])remoteInputs, null, true, 0, true);
    }

    @Override
    public final NotificationCompat.Action[] newArray(int size) {
        return new NotificationCompat.Action[size];
    }
}

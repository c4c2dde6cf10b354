package app.driver;

import android.app.PendingIntent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

public final class NotificationActionFactory implements NotificationBase.NotificationAction.NotificationActionCreator {
    @Override
    public final NotificationCompat.Action buildAction(int icon, CharSequence title, PendingIntent intent, Bundle extras, RemoteInputCompat.RemoteInput2[] remoteInputs) {
        // The array cast succeeds only if the array was created as RemoteInput[], as
        // RemoteInputFactory.newRemoteInputArray does. Any other array type throws
        // ClassCastException.
        return new NotificationCompat.Action(icon, title, intent, extras, (RemoteInput[])remoteInputs, null);
    }

    @Override
    public final NotificationCompat.Action[] newActionArray(int size) {
        return new NotificationCompat.Action[size];
    }
}

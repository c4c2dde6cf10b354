package app.driver;

import android.os.Bundle;
import android.support.v4.app.RemoteInput;

public final class RemoteInputFactory implements RemoteInputCompat.RemoteInput2.RemoteInputCreator {
    @Override
    public final RemoteInputCompat.RemoteInput2 createRemoteInput(String resultKey, CharSequence label, CharSequence[] choices, boolean allowFreeFormInput, Bundle extras) {
        return new RemoteInput(resultKey, label, choices, allowFreeFormInput, extras);
    }

    @Override
    public final RemoteInputCompat.RemoteInput2[] newRemoteInputArray(int size) {
        // The array is created as RemoteInput[] so that NotificationActionFactory can cast it back
        // to that type.
        return new RemoteInput[size];
    }
}

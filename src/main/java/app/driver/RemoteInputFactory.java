package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.app.RemoteInput;

public final class RemoteInputFactory implements RemoteInputCompatBase.RemoteInput.Factory {
    @Override
    public final RemoteInput build(String resultKey, CharSequence label, CharSequence[] choices, boolean allowFreeFormInput, Bundle extras) {
        return new RemoteInput(resultKey, label, choices, allowFreeFormInput, extras, null);
    }

    @Override
    public final RemoteInput[] newArray(int size) {
        // The array is created as RemoteInput[] so that NotificationActionFactory can cast it back
        // to that type.
        return new RemoteInput[size];
    }
}

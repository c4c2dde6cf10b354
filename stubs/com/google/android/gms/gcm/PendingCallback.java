// Stand-in for Play Services' gcm PendingCallback (not served by any registry): only the members this app calls.
package com.google.android.gms.gcm;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.driver.PendingCallbackCreator;

/** The binder a finished task reports back to. */
public class PendingCallback implements Parcelable {
    public static final Parcelable.Creator<PendingCallback> CREATOR = new PendingCallbackCreator();

    private final IBinder binder;

    public PendingCallback(Parcel in) {
        this.binder = in.readStrongBinder();
    }

    public IBinder getIBinder() {
        return binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStrongBinder(binder);
    }
}

// Stand-in for Play Services' credential DeleteRequest (not served by any registry): only the members this app calls.
package com.google.android.gms.auth.api.credentials.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.DeleteRequestCreator;

import com.google.android.gms.auth.api.credentials.Credential;

/** Asks to delete one saved credential. */
public final class DeleteRequest implements Parcelable {
    public static final Parcelable.Creator<DeleteRequest> CREATOR = new DeleteRequestCreator();

    public final int zzCY;
    private final Credential credential;

    public DeleteRequest(int versionCode, Credential credential) {
        this.zzCY = versionCode;
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        DeleteRequestCreator.writeDeleteRequest(this, parcel, flags);
    }
}

// Stand-in for Play Services' credential SaveRequest (not served by any registry): only the members this app calls.
package com.google.android.gms.auth.api.credentials.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.SaveRequestCreator;

import com.google.android.gms.auth.api.credentials.Credential;

/** Asks to save one credential. */
public final class SaveRequest implements Parcelable {
    public static final Parcelable.Creator<SaveRequest> CREATOR = new SaveRequestCreator();

    public final int zzCY;
    private final Credential credential;

    public SaveRequest(int versionCode, Credential credential) {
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
        SaveRequestCreator.writeToParcel(this, parcel, flags);
    }
}

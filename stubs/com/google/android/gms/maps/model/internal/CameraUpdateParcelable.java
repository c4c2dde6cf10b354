// Stand-in for Play Services' CameraUpdateParcelable (not served by any registry): only the members this app calls.
package com.google.android.gms.maps.model.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.driver.CameraUpdateParcelableCreator;

/** A camera move: its type and its parameters. */
public final class CameraUpdateParcelable implements Parcelable {
    public static final Parcelable.Creator<CameraUpdateParcelable> CREATOR = new CameraUpdateParcelableCreator();

    private final int versionCode;
    private final int type;
    private final Bundle parameters;

    public CameraUpdateParcelable(int versionCode, int type, Bundle parameters) {
        this.versionCode = versionCode;
        this.type = type;
        this.parameters = parameters;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getType() {
        return type;
    }

    public Bundle getParameters() {
        return parameters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        CameraUpdateParcelableCreator.writeToParcel(this, parcel);
    }
}

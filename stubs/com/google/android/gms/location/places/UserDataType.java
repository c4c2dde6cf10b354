// Stand-in for Play Services' UserDataType (not served by any registry): only the members this app calls.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.UserDataTypeCreator;

/** A kind of user data about places, by name and number. */
public final class UserDataType implements Parcelable {
    public static final Parcelable.Creator<UserDataType> CREATOR = new UserDataTypeCreator();

    public final int zzCY;
    public final String zzEl;
    public final int zzaAd;

    public UserDataType(int versionCode, String name, int type) {
        this.zzCY = versionCode;
        this.zzEl = name;
        this.zzaAd = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        UserDataTypeCreator.writeUserDataType(this, parcel);
    }
}

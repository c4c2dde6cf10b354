// Stand-in for Play Services' GestureRequest (not served by any registry): only the members this app calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.GestureRequestCreator;

import java.util.List;

/** The gestures to listen for. */
public final class GestureRequest implements Parcelable {
    public static final Parcelable.Creator<GestureRequest> CREATOR = new GestureRequestCreator();

    private final int versionCode;
    private final List<Integer> gestures;

    public GestureRequest(int versionCode, List<Integer> gestures) {
        this.versionCode = versionCode;
        this.gestures = gestures;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public List<Integer> zzuo() {
        return gestures;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GestureRequestCreator.writeGestureRequest(this, parcel);
    }
}

// Stand-in for Play Services' PlaceFilter (not served by any registry): only the members this app calls.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.PlaceFilterCreator;

import java.util.List;

/** Picks places by type, by id and by user data type, optionally only open ones. */
public final class PlaceFilter implements Parcelable {
    public static final Parcelable.Creator<PlaceFilter> CREATOR = new PlaceFilterCreator();

    public final int zzCY;
    public final List<Integer> zzazs;
    public final boolean zzazC;
    public final List<String> zzazu;
    public final List<UserDataType> zzazv;

    public PlaceFilter(int versionCode, List<Integer> placeTypes, boolean requireOpenNow, List<String> placeIds,
            List<UserDataType> userDataTypes) {
        this.zzCY = versionCode;
        this.zzazs = placeTypes;
        this.zzazC = requireOpenNow;
        this.zzazu = placeIds;
        this.zzazv = userDataTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PlaceFilterCreator.writePlaceFilter(this, parcel);
    }
}

// Stand-in for Play Services' PlaceAlias (not served by any registry): only the members this app calls.
package com.google.android.gms.location.places.personalized;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.PlaceAliasCreator;

/** A user's name for a place, such as home or work. */
public final class PlaceAlias implements Parcelable {
    public static final Parcelable.Creator<PlaceAlias> CREATOR = new PlaceAliasCreator();

    public final int zzCY;
    private final String alias;

    public PlaceAlias(int versionCode, String alias) {
        this.zzCY = versionCode;
        this.alias = alias;
    }

    public String zzva() {
        return alias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PlaceAliasCreator.writePlaceAlias(this, parcel);
    }
}

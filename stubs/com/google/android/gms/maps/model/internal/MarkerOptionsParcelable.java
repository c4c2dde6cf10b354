// Stand-in for Play Services' MarkerOptionsParcelable (not served by any registry): only the members this app calls.
package com.google.android.gms.maps.model.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.MarkerOptionsCreator;

/** The icon of a marker. */
public final class MarkerOptionsParcelable implements Parcelable {
    public static final Parcelable.Creator<MarkerOptionsParcelable> CREATOR = new MarkerOptionsCreator();

    private final int versionCode;
    private final BitmapDescriptorParcelable icon;

    public MarkerOptionsParcelable(int versionCode, BitmapDescriptorParcelable icon) {
        this.versionCode = versionCode;
        this.icon = icon;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public BitmapDescriptorParcelable zzvO() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MarkerOptionsCreator.writeToParcel(this, parcel, flags);
    }
}

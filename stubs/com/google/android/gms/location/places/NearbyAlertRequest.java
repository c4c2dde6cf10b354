// Stand-in for Play Services' NearbyAlertRequest (not served by any registry): only the members this app calls.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.NearbyAlertRequestCreator;

/** Asks for alerts on the given transitions near the places the filters pick. */
public final class NearbyAlertRequest implements Parcelable {
    public static final Parcelable.Creator<NearbyAlertRequest> CREATOR = new NearbyAlertRequestCreator();

    private final int versionCode;
    private final int transitionTypes;
    private final int loiteringTimeMillis;
    private final PlaceFilter placeFilter;
    private final NearbyAlertFilter nearbyAlertFilter;

    public NearbyAlertRequest(int versionCode, int transitionTypes, int loiteringTimeMillis, PlaceFilter placeFilter,
            NearbyAlertFilter nearbyAlertFilter) {
        this.versionCode = versionCode;
        this.transitionTypes = transitionTypes;
        this.loiteringTimeMillis = loiteringTimeMillis;
        this.placeFilter = placeFilter;
        this.nearbyAlertFilter = nearbyAlertFilter;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int zzuC() {
        return transitionTypes;
    }

    public int zzuF() {
        return loiteringTimeMillis;
    }

    public PlaceFilter zzuG() {
        return placeFilter;
    }

    public NearbyAlertFilter zzuH() {
        return nearbyAlertFilter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        NearbyAlertRequestCreator.writeRequest(this, parcel, flags);
    }
}

// Stand-in for Play Services' LocationResult (not served by any registry): only the members this app calls.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import app.driver.LocationResultCreator;

import java.util.Collections;
import java.util.List;

/** A batch of locations, oldest first. */
public final class LocationResult implements Parcelable {
    public static final Parcelable.Creator<LocationResult> CREATOR = new LocationResultCreator();
    public static final List<Location> zzaxZ = Collections.emptyList();

    private final int versionCode;
    private final List<Location> locations;

    public LocationResult(int versionCode, List<Location> locations) {
        this.versionCode = versionCode;
        this.locations = locations;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public List<Location> getLocations() {
        return locations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        LocationResultCreator.writeToParcel(this, parcel);
    }
}

// Stand-in for Play Services' LocationSettingsResult (not served by any registry): only the members this app calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.LocationSettingsResultCreator;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** The outcome of a settings check, with the states of the location sources. */
public final class LocationSettingsResult implements Result, Parcelable {
    public static final Parcelable.Creator<LocationSettingsResult> CREATOR = new LocationSettingsResultCreator();

    private final int versionCode;
    private final Status status;
    private final LocationSettingsStates states;

    public LocationSettingsResult(int versionCode, Status status, LocationSettingsStates states) {
        this.versionCode = versionCode;
        this.status = status;
        this.states = states;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        LocationSettingsResultCreator.write(this, parcel, flags);
    }
}

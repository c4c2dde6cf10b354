// Stand-in for Play Services' LocationSettingsStates (not served by any registry): only the members this app calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.LocationSettingsStatesCreator;

/** Whether each location source (GPS, network, BLE) is present and usable. */
public final class LocationSettingsStates implements Parcelable {
    public static final Parcelable.Creator<LocationSettingsStates> CREATOR = new LocationSettingsStatesCreator();

    private final int versionCode;
    private final boolean gpsUsable;
    private final boolean networkLocationUsable;
    private final boolean bleUsable;
    private final boolean gpsPresent;
    private final boolean networkLocationPresent;
    private final boolean blePresent;
    private final boolean zzus;

    public LocationSettingsStates(int versionCode, boolean gpsUsable, boolean networkLocationUsable, boolean bleUsable,
            boolean gpsPresent, boolean networkLocationPresent, boolean blePresent, boolean zzus) {
        this.versionCode = versionCode;
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
        this.bleUsable = bleUsable;
        this.gpsPresent = gpsPresent;
        this.networkLocationPresent = networkLocationPresent;
        this.blePresent = blePresent;
        this.zzus = zzus;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }

    public boolean isNetworkLocationUsable() {
        return networkLocationUsable;
    }

    public boolean isBleUsable() {
        return bleUsable;
    }

    public boolean isGpsPresent() {
        return gpsPresent;
    }

    public boolean isNetworkLocationPresent() {
        return networkLocationPresent;
    }

    public boolean isBlePresent() {
        return blePresent;
    }

    public boolean zzus() {
        return zzus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        LocationSettingsStatesCreator.write(this, parcel);
    }
}

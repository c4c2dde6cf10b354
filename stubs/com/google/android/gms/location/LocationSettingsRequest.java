// Stand-in for Play Services' LocationSettingsRequest (not served by any registry): only the members this app calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.LocationSettingsRequestCreator;

import java.util.List;

/** The location requests whose settings are to be checked, and three flags of the check. */
public final class LocationSettingsRequest implements Parcelable {
    public static final Parcelable.Creator<LocationSettingsRequest> CREATOR = new LocationSettingsRequestCreator();

    private final int versionCode;
    private final List<LocationRequest> requests;
    private final boolean alwaysShow;
    private final boolean needBle;
    private final boolean optInUserLocationReporting;

    public LocationSettingsRequest(int versionCode, List<LocationRequest> requests, boolean alwaysShow, boolean needBle,
            boolean optInUserLocationReporting) {
        this.versionCode = versionCode;
        this.requests = requests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
        this.optInUserLocationReporting = optInUserLocationReporting;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public List<LocationRequest> zzrj() {
        return requests;
    }

    public boolean zzup() {
        return alwaysShow;
    }

    public boolean zzuq() {
        return needBle;
    }

    public boolean zzur() {
        return optInUserLocationReporting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        LocationSettingsRequestCreator.writeToParcel(this, parcel);
    }
}

// Stand-in for Play Services' GeofencingRequest (not served by any registry): only the members this app calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.GeofencingRequestCreator;

import com.google.android.gms.location.internal.ParcelableGeofence;

import java.util.List;

/** Geofences to watch, and the transition that fires at once if the device is already inside. */
public final class GeofencingRequest implements Parcelable {
    public static final Parcelable.Creator<GeofencingRequest> CREATOR = new GeofencingRequestCreator();

    private final int versionCode;
    private final List<ParcelableGeofence> geofences;
    private final int initialTrigger;

    public GeofencingRequest(int versionCode, List<ParcelableGeofence> geofences, int initialTrigger) {
        this.versionCode = versionCode;
        this.geofences = geofences;
        this.initialTrigger = initialTrigger;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public List<ParcelableGeofence> zzun() {
        return geofences;
    }

    public int getInitialTrigger() {
        return initialTrigger;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GeofencingRequestCreator.writeGeofencingRequest(this, parcel);
    }
}

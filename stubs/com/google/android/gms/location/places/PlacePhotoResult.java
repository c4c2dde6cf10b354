// Stand-in for Play Services' PlacePhotoResult (not served by any registry): only the members this app calls.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.PlacePhotoResultCreator;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;

/** A place photo, sent as a BitmapTeleporter. */
public final class PlacePhotoResult implements Result, Parcelable {
    public static final Parcelable.Creator<PlacePhotoResult> CREATOR = new PlacePhotoResultCreator();

    public final int mVersionCode;
    private final Status status;
    public final BitmapTeleporter mBitmapTeleporter;

    public PlacePhotoResult(int versionCode, Status status, BitmapTeleporter bitmapTeleporter) {
        this.mVersionCode = versionCode;
        this.status = status;
        this.mBitmapTeleporter = bitmapTeleporter;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PlacePhotoResultCreator.writeToParcel(this, parcel, flags);
    }
}

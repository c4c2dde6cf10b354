// Stand-in for Play Services' PlacePhotoMetadataResult (not served by any registry): only the members this app calls.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.PlacePhotoMetadataResultCreator;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

/** The photo metadata of a place, as rows of a DataHolder. */
public final class PlacePhotoMetadataResult implements Result, Parcelable {
    public static final Parcelable.Creator<PlacePhotoMetadataResult> CREATOR = new PlacePhotoMetadataResultCreator();

    public final int zzCY;
    private final Status status;
    public final DataHolder zzazH;

    public PlacePhotoMetadataResult(int versionCode, Status status, DataHolder dataHolder) {
        this.zzCY = versionCode;
        this.status = status;
        this.zzazH = dataHolder;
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
        PlacePhotoMetadataResultCreator.writeToParcel(this, parcel, flags);
    }
}

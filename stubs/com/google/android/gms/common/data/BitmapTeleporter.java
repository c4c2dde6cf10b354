// Stand-in for Play Services' BitmapTeleporter (not served by any registry): only the members this app calls.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import app.driver.BitmapTeleporterCreator;

/** A bitmap sent across processes through a file descriptor. */
public final class BitmapTeleporter implements Parcelable {
    public static final Parcelable.Creator<BitmapTeleporter> CREATOR = new BitmapTeleporterCreator();

    public final int zzCY;
    public ParcelFileDescriptor zzCZ;
    public final int zzSq;

    public BitmapTeleporter(int versionCode, ParcelFileDescriptor descriptor, int type) {
        this.zzCY = versionCode;
        this.zzCZ = descriptor;
        this.zzSq = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        BitmapTeleporterCreator.writeToParcel(this, parcel, flags);
    }
}

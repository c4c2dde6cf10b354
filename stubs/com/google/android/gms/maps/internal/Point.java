// Stand-in for Play Services' maps Point (not served by any registry): only the members this app calls.
package com.google.android.gms.maps.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.PointCreator;

/** A screen point, wrapped to cross the maps interface. */
public final class Point implements Parcelable {
    public static final Parcelable.Creator<Point> CREATOR = new PointCreator();

    private final int versionCode;
    private final android.graphics.Point point;

    public Point(int versionCode, android.graphics.Point point) {
        this.versionCode = versionCode;
        this.point = point;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public android.graphics.Point zzvG() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PointCreator.writePoint(this, parcel, flags);
    }
}

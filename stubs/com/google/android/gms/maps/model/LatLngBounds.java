// Stand-in for Play Services' LatLngBounds (not served by any registry): only the members this app calls.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.LatLngBoundsCreator;

/** The rectangle between a south-west and a north-east corner. */
public final class LatLngBounds implements Parcelable {
    public static final Parcelable.Creator<LatLngBounds> CREATOR = new LatLngBoundsCreator();

    public final LatLng southwest;
    public final LatLng northeast;
    private final int versionCode;

    public LatLngBounds(int versionCode, LatLng southwest, LatLng northeast) {
        this.versionCode = versionCode;
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this(1, southwest, northeast);
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        LatLngBoundsCreator.writeToParcel(this, parcel, flags);
    }

    /** Grows a rectangle to take in each included point. */
    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (Double.isInfinite(south)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}

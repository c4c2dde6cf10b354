// Stand-in for Play Services' PlaceReport (not served by any registry): only the members this app calls.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.PlaceReportCreator;

/** A report that the device is at a place: place id, tag and source. */
public final class PlaceReport implements Parcelable {
    public static final Parcelable.Creator<PlaceReport> CREATOR = new PlaceReportCreator();

    public final int mVersionCode;
    private final String placeId;
    private final String tag;
    private final String source;

    public PlaceReport(int versionCode, String placeId, String tag, String source) {
        this.mVersionCode = versionCode;
        this.placeId = placeId;
        this.tag = tag;
        this.source = source;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getTag() {
        return tag;
    }

    public String getSource() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PlaceReportCreator.writeToParcel(this, parcel);
    }
}

// Stand-in for Play Services' TestDataImpl (not served by any registry): only the members this app calls.
package com.google.android.gms.location.places.personalized.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.TestDataCreator;

/** Test data attached to a place's user data. */
public final class TestDataImpl implements Parcelable {
    public static final Parcelable.Creator<TestDataImpl> CREATOR = new TestDataCreator();

    public final int zzCY;
    private final String data;

    public TestDataImpl(int versionCode, String data) {
        this.zzCY = versionCode;
        this.data = data;
    }

    public String zzvf() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        TestDataCreator.writeToParcel(this, parcel);
    }
}

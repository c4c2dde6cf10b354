// Stand-in for Play Services' PlaceUserData (not served by any registry): only the members this app calls.
package com.google.android.gms.location.places.personalized;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.PlaceUserDataCreator;

import com.google.android.gms.location.places.personalized.internal.TestDataImpl;

import java.util.List;

/** What one account keeps about one place: test data, aliases and here-content. */
public final class PlaceUserData implements Parcelable {
    public static final Parcelable.Creator<PlaceUserData> CREATOR = new PlaceUserDataCreator();

    public final int zzCY;
    private final String accountName;
    private final String placeId;
    private final List<TestDataImpl> testData;
    private final List<PlaceAlias> placeAliases;
    private final List<HereContent> hereContents;

    public PlaceUserData(int versionCode, String accountName, String placeId, List<TestDataImpl> testData,
            List<PlaceAlias> placeAliases, List<HereContent> hereContents) {
        this.zzCY = versionCode;
        this.accountName = accountName;
        this.placeId = placeId;
        this.testData = testData;
        this.placeAliases = placeAliases;
        this.hereContents = hereContents;
    }

    public String zzvb() {
        return accountName;
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<TestDataImpl> zzve() {
        return testData;
    }

    public List<PlaceAlias> zzvc() {
        return placeAliases;
    }

    public List<HereContent> zzvd() {
        return hereContents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PlaceUserDataCreator.writePlaceUserData(this, parcel);
    }
}

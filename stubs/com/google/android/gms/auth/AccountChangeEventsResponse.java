// Stand-in for Play Services' AccountChangeEventsResponse (not served by any registry): only the members this app calls.
package com.google.android.gms.auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.AccountChangeEventsResponseCreator;

import java.util.List;

/** The account change events answering a request. */
public final class AccountChangeEventsResponse implements Parcelable {
    public static final Parcelable.Creator<AccountChangeEventsResponse> CREATOR = new AccountChangeEventsResponseCreator();

    public final int mVersion;
    public final List<AccountChangeEvent> zzoB;

    public AccountChangeEventsResponse(int version, List<AccountChangeEvent> events) {
        this.mVersion = version;
        this.zzoB = events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        AccountChangeEventsResponseCreator.writeToParcel(this, parcel);
    }
}

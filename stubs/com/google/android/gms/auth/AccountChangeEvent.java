// Stand-in for Play Services' AccountChangeEvent (not served by any registry): only the members this app calls.
package com.google.android.gms.auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.AccountChangeEventCreator;

/** One change of an account: its id, account name, change type, event index and changed data. */
public final class AccountChangeEvent implements Parcelable {
    public static final Parcelable.Creator<AccountChangeEvent> CREATOR = new AccountChangeEventCreator();

    public final int mVersion;
    public final long zzOw;
    public final String zzOx;
    public final int zzOy;
    public final int zzOz;
    public final String zzOA;

    public AccountChangeEvent(int version, long id, String accountName, int changeType, int eventIndex, String changeData) {
        this.mVersion = version;
        this.zzOw = id;
        this.zzOx = accountName;
        this.zzOy = changeType;
        this.zzOz = eventIndex;
        this.zzOA = changeData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        AccountChangeEventCreator.writeToParcel(this, parcel);
    }
}

// Stand-in for Play Services' AccountChangeEventsRequest (not served by any registry): only the members this app calls.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import app.driver.AccountChangeEventsRequestCreator;

/** Asks for the account change events of one account from an event index on. */
public final class AccountChangeEventsRequest implements Parcelable {
    public static final Parcelable.Creator<AccountChangeEventsRequest> CREATOR = new AccountChangeEventsRequestCreator();

    public final int mVersion;
    public int zzOz;
    public String zzOx;
    public Account zzMY;

    public AccountChangeEventsRequest(int version, int eventIndex, String accountName, Account account) {
        this.mVersion = version;
        this.zzOz = eventIndex;
        this.zzOx = accountName;
        this.zzMY = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        AccountChangeEventsRequestCreator.writeToParcel(this, parcel, flags);
    }
}

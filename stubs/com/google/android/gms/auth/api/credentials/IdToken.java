// Stand-in for Play Services' IdToken (not served by any registry): only the members this app calls.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.IdTokenCreator;

/** An id token for an account type. */
public final class IdToken implements Parcelable {
    public static final Parcelable.Creator<IdToken> CREATOR = new IdTokenCreator();

    public final int zzCY;
    private final String accountType;
    private final String idToken;

    public IdToken(int versionCode, String accountType, String idToken) {
        this.zzCY = versionCode;
        this.accountType = accountType;
        this.idToken = idToken;
    }

    public String getAccountType() {
        return accountType;
    }

    public String zzlc() {
        return idToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        IdTokenCreator.writeIdTokenToParcel(this, parcel);
    }
}

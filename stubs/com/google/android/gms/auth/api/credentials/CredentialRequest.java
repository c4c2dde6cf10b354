// Stand-in for Play Services' CredentialRequest (not served by any registry): only the members this app calls.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.CredentialRequestCreator;

/** Asks for saved credentials: password ones and/or ones of the given account types. */
public final class CredentialRequest implements Parcelable {
    public static final Parcelable.Creator<CredentialRequest> CREATOR = new CredentialRequestCreator();

    public final int zzCY;
    private final boolean supportsPasswordLogin;
    private final String[] accountTypes;

    public CredentialRequest(int versionCode, boolean supportsPasswordLogin, String[] accountTypes) {
        this.zzCY = versionCode;
        this.supportsPasswordLogin = supportsPasswordLogin;
        this.accountTypes = accountTypes != null ? accountTypes : new String[0];
    }

    public boolean getSupportsPasswordLogin() {
        return supportsPasswordLogin;
    }

    public String[] getAccountTypes() {
        return accountTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        CredentialRequestCreator.writeCredentialRequest(this, parcel);
    }
}

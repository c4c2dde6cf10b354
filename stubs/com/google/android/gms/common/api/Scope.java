// Stand-in for Play Services' Scope (not served by any registry): only the members this app calls.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.ScopeCreator;

/** An OAuth scope, kept as its URI string. */
public final class Scope implements Parcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();

    public final int zzCY;
    private final String scopeUri;

    public Scope(int versionCode, String scopeUri) {
        this.zzCY = versionCode;
        this.scopeUri = scopeUri;
    }

    public String zzmS() {
        return scopeUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ScopeCreator.writeScope(this, parcel);
    }
}

// Stand-in for Play Services' ProxyResponse (not served by any registry): only the members this app calls.
package com.google.android.gms.auth.api.proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.driver.ProxyResponseCreator;

/** The answer to a proxied request: service status, recovery intent, HTTP code, headers and body. */
public final class ProxyResponse implements Parcelable {
    public static final Parcelable.Creator<ProxyResponse> CREATOR = new ProxyResponseCreator();

    public final int versionCode;
    public final int zzPu;
    public final PendingIntent zzPv;
    public final int zzPw;
    public final Bundle zzPt;
    public final byte[] zzPs;

    public ProxyResponse(int versionCode, int serviceStatusCode, PendingIntent recoveryAction, int statusCode,
            Bundle headers, byte[] body) {
        this.versionCode = versionCode;
        this.zzPu = serviceStatusCode;
        this.zzPv = recoveryAction;
        this.zzPw = statusCode;
        this.zzPt = headers;
        this.zzPs = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ProxyResponseCreator.writeToParcel(this, parcel, flags);
    }
}

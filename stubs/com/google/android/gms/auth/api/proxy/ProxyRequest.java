// Stand-in for Play Services' ProxyRequest (not served by any registry): only the members this app calls.
package com.google.android.gms.auth.api.proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.driver.ProxyRequestCreator;

/** An HTTP request to send through the proxy: URL, method, timeout, body and headers. */
public final class ProxyRequest implements Parcelable {
    public static final Parcelable.Creator<ProxyRequest> CREATOR = new ProxyRequestCreator();

    public final int versionCode;
    public final String zzzf;
    public final int zzPq;
    public final long zzPr;
    public final byte[] zzPs;
    public final Bundle zzPt;

    public ProxyRequest(int versionCode, String url, int httpMethod, long timeoutMillis, byte[] body, Bundle headers) {
        this.versionCode = versionCode;
        this.zzzf = url;
        this.zzPq = httpMethod;
        this.zzPr = timeoutMillis;
        this.zzPs = body;
        this.zzPt = headers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ProxyRequestCreator.writeProxyRequest(this, parcel);
    }
}

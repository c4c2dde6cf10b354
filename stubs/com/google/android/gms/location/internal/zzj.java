// Stand-in for Play Services' location API client (not served by any registry), under the name the app's files import: only the members this app calls.
package com.google.android.gms.location.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.GmsClient;

/** A location client; the tag names the API it serves (e.g. activity recognition). */
public final class zzj extends GmsClient {
    private final String tag;

    public zzj(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener, String tag) {
        super(context, looper, callbacks, failedListener);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}

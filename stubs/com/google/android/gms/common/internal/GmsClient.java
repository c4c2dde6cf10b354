// Stand-in for Play Services' GmsClient base (not served by any registry): what the stand-in API clients share.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/** An API client; the stand-ins' services run in this process, so there is nothing to bind. */
public abstract class GmsClient implements Api.if_ {
    private final Context context;
    private final Looper looper;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private final GoogleApiClient.OnConnectionFailedListener failedListener;

    protected GmsClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        this.context = context;
        this.looper = looper;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public final Context getContext() {
        return context;
    }

    public final Looper getLooper() {
        return looper;
    }
}

// Stand-in for Play Services' sign-in API client (not served by any registry), under the name the app's files import: only the members this app calls.
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.zze;

/** The sign-in client, made with the client settings and the sign-in options. */
public final class zzjj extends GmsClient {
    private final zze settings;
    private final Auth.zza options;

    public zzjj(Context context, Looper looper, zze settings, Auth.zza options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, callbacks, failedListener);
        this.settings = settings;
        this.options = options;
    }
}

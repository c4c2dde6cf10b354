// Stand-in for Play Services' credentials API client (not served by any registry): only the members this app calls.
package com.google.android.gms.auth.api.credentials.internal;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.GmsClient;

/** The credentials client; its service is an in-process one that holds no saved credentials. */
public final class CredentialsClientImpl extends GmsClient {
    private final ICredentialsService service;

    public CredentialsClientImpl(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, callbacks, failedListener);
        final IBinder binder = new Binder();
        this.service = new ICredentialsService() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    /** The service this client talks to. */
    public ICredentialsService zznM() {
        return service;
    }
}

// Stand-in for Play Services' Api (not served by any registry): only the members this app calls.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zze;

public final class Api {
    private Api() {
    }

    /** Builds the client of one API. */
    public interface If {
        if_ zza(Context context, Looper looper, zze settings, Object options,
                GoogleApiClient.ConnectionCallbacks callbacks,
                GoogleApiClient.OnConnectionFailedListener failedListener);

        int getPriority();
    }

    /** The client of one API. */
    public interface if_ {
    }

    /** The key under which a client of type C is found. */
    public static final class zzc<C extends if_> {
    }
}

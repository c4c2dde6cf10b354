/*
 * Creates the Google Play services auth client for an Api registration: zza passes the context,
 * looper, settings and callbacks, with the options cast to Auth.zza, to a new zzjj, and
 * getPriority reports the largest int value.
 */
package app.driver;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zze;
import com.google.android.gms.internal.zzjj;

public final class AuthClientFactory implements Api.If {

    @Override
    public final Api.if_ zza(Context context, Looper looper, zze settings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {

        // Throws ClassCastException when options is not an Auth.zza.
        Auth.zza cast = (Auth.zza) options;
        return new zzjj(context, looper, settings, cast, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public final int getPriority() {
        return Integer.MAX_VALUE;
    }
}

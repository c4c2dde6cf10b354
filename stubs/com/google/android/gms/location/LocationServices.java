// Stand-in for Play Services' LocationServices (not served by any registry): only the members this app calls.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.zza$zza;
import com.google.android.gms.location.internal.zzj;

public final class LocationServices {
    /** The key of the location client. */
    public static final Api.zzc<zzj> CLIENT_KEY = new Api.zzc<zzj>();

    private LocationServices() {
    }

    /** A call of the location API. */
    public abstract static class if_<R extends Result> extends zza$zza<R, zzj> {
        public if_(GoogleApiClient client) {
            super(CLIENT_KEY, client);
        }
    }
}

// Stand-in for Play Services' Auth (not served by any registry): only the members this app calls.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.internal.CredentialsClientImpl;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api.zzc<CredentialsClientImpl> CLIENT_KEY_CREDENTIALS_API = new Api.zzc<CredentialsClientImpl>();

    private Auth() {
    }

    /** The options of the sign-in API; this app sets none. */
    public static final class zza {
    }
}

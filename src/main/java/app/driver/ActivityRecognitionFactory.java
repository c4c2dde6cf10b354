/*
 * Builds the Google Play services client for activity recognition whenever the API framework asks
 * this builder for one, and reports a fixed priority.
 */
package app.driver;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zze;
import com.google.android.gms.location.internal.zzj;

public final class ActivityRecognitionFactory implements Api.If {
    public ActivityRecognitionFactory() {
    }

    @Override
    public final Api.if_ zza(Context context, Looper looper, zze settings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The settings and options arguments are dropped; only the context, looper and both
        // callbacks reach the client, which is tagged with a fixed service name.
        return new zzj(context, looper, callbacks, failedListener, "activity_recognition");
    }

    @Override
    public final int getPriority() {
        return Integer.MAX_VALUE;
    }
}

package app.driver;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.GmsClient;

/**
 * The API client that ApiClientFactory builds. Like the other Play Services stand-ins it talks to
 * nothing outside the process.
 */
public final class ApiClientImpl extends GmsClient {
    public ApiClientImpl(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, callbacks, failedListener);
    }
}

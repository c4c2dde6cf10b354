/*
 * Builds the client for a Google Play services Api, reporting the largest int as its priority and
 * creating an ApiClientImpl.
 */
package app.driver;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zze;

public final class ApiClientFactory
  implements Api.If
{
  @Override
  public final int getPriority()
  {
    return 2147483647;
  }

  @Override
  public final Api.if_ zza(Context context, Looper looper, zze settings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener)
  {
    // The settings and options arguments are not passed on.
    return new ApiClientImpl(context, looper, callbacks, listener);
  }
}

package app.driver;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/**
 * Handle to a pending result. Use a callback or a timed await to get it, or cancel it.
 * BatchCallback receives a Status.
 */
public abstract interface PendingResult<R extends Result>
{
  public abstract void setResultCallback(ResultCallback<R> callback);

  public abstract void addBatchCallback(BatchCallback callback);

  public abstract R await(long time, TimeUnit unit);

  public abstract void cancel();

  public static abstract interface BatchCallback
  {
    public abstract void zzs(Status status);
  }
}

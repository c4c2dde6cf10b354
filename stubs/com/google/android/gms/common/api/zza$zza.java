// Stand-in for Play Services' API call base (a pending result run against one API client; not served by any registry), under the name the app's files import.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import app.driver.PendingResult;
import app.driver.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One call of an API: run(client) performs it, and the call's work ends in setResult. The result
 * goes to the callback (on the main thread), to the batch callbacks and to await.
 */
public abstract class zza$zza<R extends Result, A extends Api.if_> implements PendingResult<R> {
    private final Api.zzc<A> clientKey;
    private final GoogleApiClient client;
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<PendingResult.BatchCallback> batchCallbacks = new ArrayList<PendingResult.BatchCallback>();
    private ResultCallback<R> callback;
    private R result;
    private boolean canceled;

    protected zza$zza(Api.zzc<A> clientKey, GoogleApiClient client) {
        this.clientKey = clientKey;
        this.client = client;
    }

    public final Api.zzc<A> getClientKey() {
        return clientKey;
    }

    public final GoogleApiClient getClient() {
        return client;
    }

    /** Does the call's work with the API's client. */
    protected abstract void zza(A client) throws RemoteException;

    /** The result that stands for a failure with this status. */
    protected abstract R createFailedResult(Status status);

    /** Runs the call; a RemoteException fails it with status 8 (internal error). */
    public final void run(A client) {
        try {
            zza(client);
        } catch (RemoteException e) {
            setResult(createFailedResult(new Status(8, e.getMessage())));
        }
    }

    public final void setResult(R value) {
        ResultCallback<R> target;
        List<PendingResult.BatchCallback> batch;
        synchronized (this) {
            if (done.getCount() == 0 || canceled) {
                return;
            }
            result = value;
            target = callback;
            batch = new ArrayList<PendingResult.BatchCallback>(batchCallbacks);
            done.countDown();
        }
        for (PendingResult.BatchCallback each : batch) {
            each.zzs(value.getStatus());
        }
        if (target != null) {
            deliver(target, value);
        }
    }

    @Override
    public final void setResultCallback(ResultCallback<R> resultCallback) {
        R ready;
        synchronized (this) {
            if (canceled) {
                return;
            }
            callback = resultCallback;
            ready = done.getCount() == 0 ? result : null;
        }
        if (ready != null) {
            deliver(resultCallback, ready);
        }
    }

    @Override
    public final void addBatchCallback(PendingResult.BatchCallback batchCallback) {
        Status ready;
        synchronized (this) {
            if (done.getCount() != 0) {
                batchCallbacks.add(batchCallback);
                return;
            }
            ready = result.getStatus();
        }
        batchCallback.zzs(ready);
    }

    /** Waits for the result; after the time runs out, a failed result with status 15 (timeout). */
    @Override
    public final R await(long time, TimeUnit unit) {
        try {
            if (!done.await(time, unit)) {
                setResult(createFailedResult(new Status(15)));
            }
        } catch (InterruptedException e) {
            setResult(createFailedResult(new Status(14)));
        }
        synchronized (this) {
            return result != null ? result : createFailedResult(new Status(16));
        }
    }

    @Override
    public final void cancel() {
        synchronized (this) {
            if (done.getCount() == 0) {
                return;
            }
            canceled = true;
            callback = null;
            result = createFailedResult(new Status(16));
            done.countDown();
        }
    }

    private static <T extends Result> void deliver(final ResultCallback<T> target, final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onResult(value);
            }
        });
    }
}

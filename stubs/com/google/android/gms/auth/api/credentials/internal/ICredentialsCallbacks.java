// Stand-in for Play Services' credentials callback interface (not served by any registry): only the members this app calls.
package com.google.android.gms.auth.api.credentials.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

/** Receives the outcome of a credentials request. */
public interface ICredentialsCallbacks extends IInterface {
    void onCredentialResult(Status status, Credential credential) throws RemoteException;

    void onStatusResult(Status status) throws RemoteException;

    /** A callback object that lives in this process. */
    abstract class Stub extends Binder implements ICredentialsCallbacks {
        private static final String DESCRIPTOR = "com.google.android.gms.auth.api.credentials.internal.ICredentialsCallbacks";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

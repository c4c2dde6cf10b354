/*
 * Implements the credentials callback binder stub with both callbacks throwing
 * UnsupportedOperationException, so any delivered result fails unless a subclass overrides it.
 */
package app.driver;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.internal.ICredentialsCallbacks;
import com.google.android.gms.common.api.Status;

public class CredentialsCallbacksStub extends ICredentialsCallbacks.Stub {
    @Override
    public void onCredentialResult(Status status, Credential credential) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onStatusResult(Status status) {
        throw new UnsupportedOperationException();
    }
}

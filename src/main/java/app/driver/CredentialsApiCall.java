package app.driver;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.internal.CredentialsClientImpl;
import com.google.android.gms.auth.api.credentials.internal.ICredentialsService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.zza$zza;

/**
 * Base class for credentials API calls.
 * 
 * @param <R>
 *            The result type for the call.
 */
public abstract class CredentialsApiCall<R extends Result> extends zza$zza<R, CredentialsClientImpl>
{
    
    public CredentialsApiCall(final GoogleApiClient googleApiClient)
    {
        super(Auth.CLIENT_KEY_CREDENTIALS_API, googleApiClient);
    }
    
    /**
     * Performs the desired work using an established connection to the
     * Credentials API.
     * 
     * @param context
     *            the context to use when performing the work.
     * @param service
     *            the connection to the credentials service to use for
     *            performing the work.
     */
    public abstract void runWithService(final Context context,
            final ICredentialsService service) throws RemoteException;
    
    /**
     * Runs the call with the client's context and its connected service.
     */
    @Override
    protected final void zza(final CredentialsClientImpl client) throws RemoteException
    {
        this.runWithService(client.getContext(), (ICredentialsService) client.zznM());
    }
}

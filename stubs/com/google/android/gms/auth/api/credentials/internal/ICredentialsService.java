// Stand-in for Play Services' credentials service interface (not served by any registry): the app's files only pass it on.
package com.google.android.gms.auth.api.credentials.internal;

import android.os.IInterface;

public interface ICredentialsService extends IInterface {
}

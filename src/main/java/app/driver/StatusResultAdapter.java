/*
 * Makes a failed call's Result the Status itself: createFailedResult passes the status through
 * processStatus, which returns it unchanged unless a subclass overrides it.
 */
package app.driver;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;

public abstract class StatusResultAdapter extends LocationServices.if_ {

  public StatusResultAdapter(GoogleApiClient client) {
    super(client);
  }

  public Status processStatus(Status status) {
    return status;
  }

  @Override
  public Result createFailedResult(Status status) {
    return this.processStatus(status);
  }
}

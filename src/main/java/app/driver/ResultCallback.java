/*
 * Single-method callback that receives a completed Result of the declared subtype.
 */
package app.driver;

import com.google.android.gms.common.api.Result;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}

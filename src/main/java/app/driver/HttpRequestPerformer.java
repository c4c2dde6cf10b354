/*
 * Contract for executing a Volley request and handing back the NetworkResponse it produced.
 */
package app.driver;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

public interface HttpRequestPerformer {
    NetworkResponse performRequest(Request<?> request);
}

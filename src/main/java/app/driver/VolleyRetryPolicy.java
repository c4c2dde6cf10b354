package app.driver;

import com.android.volley.VolleyError;

public interface VolleyRetryPolicy {

	// Returns the current timeout.
	public int getCurrentTimeout();

	// Returns the current retry count.
	public int getCurrentRetryCount();

	/**
	 * Throwing the given error stops further attempts.
	 */
	public void retry(VolleyError volleyerror) throws VolleyError;
}

// Stand-in for Play Services' Result (not served by any registry): only the members this app calls.
package com.google.android.gms.common.api;

/** The outcome of an API call. */
public interface Result {
    Status getStatus();
}

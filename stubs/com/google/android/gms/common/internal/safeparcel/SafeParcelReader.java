// Stand-in for Play Services' SafeParcelReader (not served by any registry): only the members this app calls.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/**
 * Holds the exception thrown when a SafeParcel object cannot be read; the reading itself is in
 * android.support.v4.app.ActionBarDrawerToggle$1, where the app's files call it.
 */
public final class SafeParcelReader {
    private SafeParcelReader() {
    }

    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}

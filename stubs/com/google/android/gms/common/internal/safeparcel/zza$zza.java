// Stand-in for Play Services' SafeParcel parse exception (not served by any registry), under the name the app's files import.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class zza$zza extends SafeParcelReader.ParseException {
    public zza$zza(String message, Parcel parcel) {
        super(message, parcel);
    }
}

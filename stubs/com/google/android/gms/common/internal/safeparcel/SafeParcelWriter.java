// Stand-in for Play Services' SafeParcelWriter (not served by any registry): the object header that the stand-ins' own creators write.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    /** Writes the object header and a length placeholder; returns where the fields start. */
    public static int beginObjectHeader(Parcel parcel) {
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the length placeholder of the object whose fields started at start. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}

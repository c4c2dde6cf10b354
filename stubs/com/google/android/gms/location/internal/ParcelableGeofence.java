// Stand-in for Play Services' ParcelableGeofence (not served by any registry): only the members this app calls.
package com.google.android.gms.location.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

/** A circular region, named by a request id, watched for the given transitions until it expires. */
public final class ParcelableGeofence implements Parcelable {
    public static final Parcelable.Creator<ParcelableGeofence> CREATOR = new Parcelable.Creator<ParcelableGeofence>() {
        @Override
        public ParcelableGeofence createFromParcel(Parcel parcel) {
            int end = ActionBarDrawerToggle$1.ˊ(parcel);
            int versionCode = 0;
            String requestId = null;
            long expirationTime = 0L;
            double latitude = 0.0;
            double longitude = 0.0;
            float radius = 0.0F;
            int transitionTypes = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 1:
                        requestId = ActionBarDrawerToggle$1.ˏ(parcel, header);
                        break;
                    case 2:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 8);
                        expirationTime = parcel.readLong();
                        break;
                    case 3:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 8);
                        latitude = parcel.readDouble();
                        break;
                    case 4:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 8);
                        longitude = parcel.readDouble();
                        break;
                    case 5:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                        radius = parcel.readFloat();
                        break;
                    case 6:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                        transitionTypes = parcel.readInt();
                        break;
                    case 1000:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                        versionCode = parcel.readInt();
                        break;
                    default:
                        ActionBarDrawerToggle$1.ˊ(parcel, header);
                        break;
                }
            }
            if (parcel.dataPosition() != end) {
                throw new zza$zza("Overread allowed size end=" + end, parcel);
            }
            return new ParcelableGeofence(versionCode, requestId, expirationTime, latitude, longitude, radius, transitionTypes);
        }

        @Override
        public ParcelableGeofence[] newArray(int size) {
            return new ParcelableGeofence[size];
        }
    };

    private final int versionCode;
    private final String requestId;
    private final long expirationTime;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int transitionTypes;

    public ParcelableGeofence(int versionCode, String requestId, long expirationTime, double latitude, double longitude,
            float radius, int transitionTypes) {
        this.versionCode = versionCode;
        this.requestId = requestId;
        this.expirationTime = expirationTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.transitionTypes = transitionTypes;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        ActionBarDrawerToggle$1.ˊ(parcel, 1, requestId);
        ActionBarDrawerToggle$1.ˋ(parcel, 2, 8);
        parcel.writeLong(expirationTime);
        ActionBarDrawerToggle$1.ˋ(parcel, 3, 8);
        parcel.writeDouble(latitude);
        ActionBarDrawerToggle$1.ˋ(parcel, 4, 8);
        parcel.writeDouble(longitude);
        ActionBarDrawerToggle$1.ˋ(parcel, 5, 4);
        parcel.writeFloat(radius);
        ActionBarDrawerToggle$1.ˋ(parcel, 6, 4);
        parcel.writeInt(transitionTypes);
        ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
        parcel.writeInt(versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

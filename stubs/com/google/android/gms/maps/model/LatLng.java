// Stand-in for Play Services' LatLng (not served by any registry): only the members this app calls.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

/**
 * A point on the earth in degrees: the latitude is clamped to [-90, 90] and the longitude wrapped
 * into [-180, 180).
 */
public final class LatLng implements Parcelable {
    public static final Parcelable.Creator<LatLng> CREATOR = new Parcelable.Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel parcel) {
            int end = ActionBarDrawerToggle$1.ˊ(parcel);
            int versionCode = 0;
            double latitude = 0.0;
            double longitude = 0.0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 1:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                        versionCode = parcel.readInt();
                        break;
                    case 2:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 8);
                        latitude = parcel.readDouble();
                        break;
                    case 3:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 8);
                        longitude = parcel.readDouble();
                        break;
                    default:
                        ActionBarDrawerToggle$1.ˊ(parcel, header);
                        break;
                }
            }
            if (parcel.dataPosition() != end) {
                throw new zza$zza("Overread allowed size end=" + end, parcel);
            }
            return new LatLng(versionCode, latitude, longitude);
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };

    public final double latitude;
    public final double longitude;
    private final int versionCode;

    public LatLng(double latitude, double longitude) {
        this(1, latitude, longitude);
    }

    LatLng(int versionCode, double latitude, double longitude) {
        this.versionCode = versionCode;
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        if (-180.0 <= longitude && longitude < 180.0) {
            this.longitude = longitude;
        } else {
            this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LatLng)) {
            return false;
        }
        LatLng that = (LatLng) other;
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(that.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(that.longitude);
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
        parcel.writeInt(versionCode);
        ActionBarDrawerToggle$1.ˋ(parcel, 2, 8);
        parcel.writeDouble(latitude);
        ActionBarDrawerToggle$1.ˋ(parcel, 3, 8);
        parcel.writeDouble(longitude);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

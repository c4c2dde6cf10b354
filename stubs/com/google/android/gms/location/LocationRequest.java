// Stand-in for Play Services' LocationRequest (not served by any registry): only the members this app calls.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

/** How often and how precisely location updates are wanted. */
public final class LocationRequest implements Parcelable {
    public static final Parcelable.Creator<LocationRequest> CREATOR = new Parcelable.Creator<LocationRequest>() {
        @Override
        public LocationRequest createFromParcel(Parcel parcel) {
            int end = ActionBarDrawerToggle$1.ˊ(parcel);
            int versionCode = 0;
            int priority = 0;
            long interval = 0L;
            long fastestInterval = 0L;
            float smallestDisplacement = 0.0F;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 1:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                        priority = parcel.readInt();
                        break;
                    case 2:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 8);
                        interval = parcel.readLong();
                        break;
                    case 3:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 8);
                        fastestInterval = parcel.readLong();
                        break;
                    case 4:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                        smallestDisplacement = parcel.readFloat();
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
            return new LocationRequest(versionCode, priority, interval, fastestInterval, smallestDisplacement);
        }

        @Override
        public LocationRequest[] newArray(int size) {
            return new LocationRequest[size];
        }
    };

    private final int versionCode;
    private final int priority;
    private final long interval;
    private final long fastestInterval;
    private final float smallestDisplacement;

    public LocationRequest(int versionCode, int priority, long interval, long fastestInterval, float smallestDisplacement) {
        this.versionCode = versionCode;
        this.priority = priority;
        this.interval = interval;
        this.fastestInterval = fastestInterval;
        this.smallestDisplacement = smallestDisplacement;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
        parcel.writeInt(priority);
        ActionBarDrawerToggle$1.ˋ(parcel, 2, 8);
        parcel.writeLong(interval);
        ActionBarDrawerToggle$1.ˋ(parcel, 3, 8);
        parcel.writeLong(fastestInterval);
        ActionBarDrawerToggle$1.ˋ(parcel, 4, 4);
        parcel.writeFloat(smallestDisplacement);
        ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
        parcel.writeInt(versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

// Stand-in for Play Services' NearbyAlertFilter (not served by any registry): only the members this app calls.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

import java.util.ArrayList;
import java.util.List;

/** Which places a nearby alert is for: by place id and by place type. */
public final class NearbyAlertFilter implements Parcelable {
    public static final Parcelable.Creator<NearbyAlertFilter> CREATOR = new Parcelable.Creator<NearbyAlertFilter>() {
        @Override
        public NearbyAlertFilter createFromParcel(Parcel parcel) {
            int end = ActionBarDrawerToggle$1.ˊ(parcel);
            int versionCode = 0;
            ArrayList<String> placeIds = null;
            ArrayList<Integer> placeTypes = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 1:
                        placeIds = ActionBarDrawerToggle$1.ʾ(parcel, header);
                        break;
                    case 2:
                        placeTypes = ActionBarDrawerToggle$1.ι(parcel, header);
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
            return new NearbyAlertFilter(versionCode, placeIds, placeTypes);
        }

        @Override
        public NearbyAlertFilter[] newArray(int size) {
            return new NearbyAlertFilter[size];
        }
    };

    private final int versionCode;
    private final List<String> placeIds;
    private final List<Integer> placeTypes;

    public NearbyAlertFilter(int versionCode, List<String> placeIds, List<Integer> placeTypes) {
        this.versionCode = versionCode;
        this.placeIds = placeIds;
        this.placeTypes = placeTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        ActionBarDrawerToggle$1.ˋ(parcel, 1, placeIds);
        ActionBarDrawerToggle$1.ˊ(parcel, 2, placeTypes);
        ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
        parcel.writeInt(versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

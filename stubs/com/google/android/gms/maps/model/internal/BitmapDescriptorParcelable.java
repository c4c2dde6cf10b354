// Stand-in for Play Services' BitmapDescriptorParcelable (not served by any registry): only the members this app calls.
package com.google.android.gms.maps.model.internal;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

/** A marker or overlay image: a drawable resource id or a bitmap. */
public final class BitmapDescriptorParcelable implements Parcelable {
    public static final Parcelable.Creator<BitmapDescriptorParcelable> CREATOR = new Parcelable.Creator<BitmapDescriptorParcelable>() {
        @Override
        public BitmapDescriptorParcelable createFromParcel(Parcel parcel) {
            int end = ActionBarDrawerToggle$1.ˊ(parcel);
            int versionCode = 0;
            int resourceId = 0;
            Bitmap bitmap = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 1:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                        versionCode = parcel.readInt();
                        break;
                    case 2:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                        resourceId = parcel.readInt();
                        break;
                    case 3:
                        bitmap = ActionBarDrawerToggle$1.ˊ(parcel, header, Bitmap.CREATOR);
                        break;
                    default:
                        ActionBarDrawerToggle$1.ˊ(parcel, header);
                        break;
                }
            }
            if (parcel.dataPosition() != end) {
                throw new zza$zza("Overread allowed size end=" + end, parcel);
            }
            return new BitmapDescriptorParcelable(versionCode, resourceId, bitmap);
        }

        @Override
        public BitmapDescriptorParcelable[] newArray(int size) {
            return new BitmapDescriptorParcelable[size];
        }
    };

    private final int versionCode;
    private final int resourceId;
    private final Bitmap bitmap;

    public BitmapDescriptorParcelable(int versionCode, int resourceId, Bitmap bitmap) {
        this.versionCode = versionCode;
        this.resourceId = resourceId;
        this.bitmap = bitmap;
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
        ActionBarDrawerToggle$1.ˋ(parcel, 2, 4);
        parcel.writeInt(resourceId);
        ActionBarDrawerToggle$1.ˊ(parcel, 3, bitmap, flags);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

// Stand-in for Play Services' AutocompletePredictionEntity (not served by any registry): only the members this app calls.
package com.google.android.gms.location.places.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import app.driver.PredictionEntityCreator;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

import java.util.List;

/** One autocomplete prediction: its text, place id, place types, matched substrings and personalization. */
public final class AutocompletePredictionEntity implements Parcelable {
    public static final Parcelable.Creator<AutocompletePredictionEntity> CREATOR = new PredictionEntityCreator();

    public final int zzCY;
    public final String zzakM;
    public final String zzazK;
    public final List<Integer> zzazo;
    public final List<SubstringEntity> zzaAe;
    public final int zzaAf;

    public AutocompletePredictionEntity(int versionCode, String description, String placeId, List<Integer> placeTypes,
            List<SubstringEntity> substrings, int personalizationType) {
        this.zzCY = versionCode;
        this.zzakM = description;
        this.zzazK = placeId;
        this.zzazo = placeTypes;
        this.zzaAe = substrings;
        this.zzaAf = personalizationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PredictionEntityCreator.writeEntity(this, parcel);
    }

    /** A matched part of the prediction's text, by offset and length. */
    public static class SubstringEntity implements Parcelable {
        public static final Parcelable.Creator<SubstringEntity> CREATOR = new Parcelable.Creator<SubstringEntity>() {
            @Override
            public SubstringEntity createFromParcel(Parcel parcel) {
                int end = ActionBarDrawerToggle$1.ˊ(parcel);
                int versionCode = 0;
                int offset = 0;
                int length = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (header & 0xFFFF) {
                        case 1:
                            ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                            offset = parcel.readInt();
                            break;
                        case 2:
                            ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                            length = parcel.readInt();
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
                return new SubstringEntity(versionCode, offset, length);
            }

            @Override
            public SubstringEntity[] newArray(int size) {
                return new SubstringEntity[size];
            }
        };

        final int versionCode;
        final int offset;
        final int length;

        public SubstringEntity(int versionCode, int offset, int length) {
            this.versionCode = versionCode;
            this.offset = offset;
            this.length = length;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(parcel);
            ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
            parcel.writeInt(offset);
            ActionBarDrawerToggle$1.ˋ(parcel, 2, 4);
            parcel.writeInt(length);
            ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
            parcel.writeInt(versionCode);
            SafeParcelWriter.finishObjectHeader(parcel, start);
        }
    }
}

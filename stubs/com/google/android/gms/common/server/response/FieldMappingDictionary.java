// Stand-in for Play Services' FieldMappingDictionary (not served by any registry): only the members this app calls.
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import app.driver.FieldMapPairCreator;
import app.driver.FieldMappingDictionaryCreator;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

import java.util.ArrayList;

/** For each class name, the fields of its JSON form; the root class is named too. */
public final class FieldMappingDictionary implements Parcelable {
    public static final Parcelable.Creator<FieldMappingDictionary> CREATOR = new FieldMappingDictionaryCreator();

    private final int versionCode;
    private final ArrayList<Entry> entries;
    private final String rootClassName;

    public FieldMappingDictionary(int versionCode, ArrayList<Entry> entries, String rootClassName) {
        this.versionCode = versionCode;
        this.entries = entries;
        this.rootClassName = rootClassName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public ArrayList<Entry> zzoB() {
        return entries;
    }

    public String zzoC() {
        return rootClassName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        FieldMappingDictionaryCreator.writeToParcel(this, parcel);
    }

    /** The fields of one class. */
    public static class Entry implements Parcelable {
        public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator<Entry>() {
            @Override
            public Entry createFromParcel(Parcel parcel) {
                int end = ActionBarDrawerToggle$1.ˊ(parcel);
                int versionCode = 0;
                String className = null;
                ArrayList<FieldMapPair> fields = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (header & 0xFFFF) {
                        case 1:
                            ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                            versionCode = parcel.readInt();
                            break;
                        case 2:
                            className = ActionBarDrawerToggle$1.ˏ(parcel, header);
                            break;
                        case 3:
                            fields = ActionBarDrawerToggle$1.ˎ(parcel, header, FieldMapPair.CREATOR);
                            break;
                        default:
                            ActionBarDrawerToggle$1.ˊ(parcel, header);
                            break;
                    }
                }
                if (parcel.dataPosition() != end) {
                    throw new zza$zza("Overread allowed size end=" + end, parcel);
                }
                return new Entry(versionCode, className, fields);
            }

            @Override
            public Entry[] newArray(int size) {
                return new Entry[size];
            }
        };

        final int versionCode;
        final String className;
        final ArrayList<FieldMapPair> fields;

        Entry(int versionCode, String className, ArrayList<FieldMapPair> fields) {
            this.versionCode = versionCode;
            this.className = className;
            this.fields = fields;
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
            ActionBarDrawerToggle$1.ˊ(parcel, 2, className);
            ActionBarDrawerToggle$1.ˎ(parcel, 3, fields);
            SafeParcelWriter.finishObjectHeader(parcel, start);
        }
    }

    /** One field of a class: its name and its mapping. */
    public static class FieldMapPair implements Parcelable {
        public static final Parcelable.Creator<FieldMapPair> CREATOR = new FieldMapPairCreator();

        public final int versionCode;
        public final String zzaC;
        public final FastJsonResponse.Field zzabU;

        public FieldMapPair(int versionCode, String name, FastJsonResponse.Field field) {
            this.versionCode = versionCode;
            this.zzaC = name;
            this.zzabU = field;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            FieldMapPairCreator.writeToParcel(this, parcel, flags);
        }
    }
}

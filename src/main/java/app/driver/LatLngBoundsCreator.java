/*
 * Reads and writes a LatLngBounds as a parcel made of three numbered fields: 1 for the version
 * code, 2 for southwest and 3 for northeast. writeToParcel sends the fields inside a block whose
 * length it fills in once they are written. readFromParcel walks that block and switches on each
 * field's number. The Parcelable.Creator methods hand the reading on to readFromParcel.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator implements Parcelable.Creator {

    /**
     * A field that never appears keeps its starting value, so a block without field 2 builds
     * bounds with a null southwest.
     */
    public static LatLngBounds readFromParcel(final Parcel parcel) {
        int versionCode;
        LatLng southwest;
        LatLng northeast;
        final int end = ActionBarDrawerToggle$1.ˊ(parcel);
        versionCode = 0;
        southwest = null;
        northeast = null;

        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of each header hold the field number; the upper bits are not used to
            // choose the case.
            switch (0xffff & header) {
            case 1:
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                int value = parcel.readInt();
                versionCode = value;
                break;
            case 2:
                southwest = (LatLng) ActionBarDrawerToggle$1.ˊ(parcel, header, LatLng.CREATOR);
                break;
            case 3:
                northeast = (LatLng) ActionBarDrawerToggle$1.ˊ(parcel, header, LatLng.CREATOR);
                break;
            default:
                ActionBarDrawerToggle$1.ˊ(parcel, header);
            }
        }

        // Stopping past end means a field read ran beyond the block, and this throws rather than
        // return bounds built from bytes that belong to the next object.
        if (parcel.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, parcel);
        }
        return new LatLngBounds(versionCode, southwest, northeast);
    }

    public static void writeToParcel(final LatLngBounds latlngbounds, final Parcel parcel, final int flags) {
        // The marker and then the zero placeholder must be written before start is taken, because
        // the size is later written at start - 4, which is the placeholder.
        parcel.writeInt(-45243);
        final int placeholder = 0;
        parcel.writeInt(placeholder);
        final int start = parcel.dataPosition();
        final int versionCode = latlngbounds.getVersionCode();
        ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
        parcel.writeInt(versionCode);
        ActionBarDrawerToggle$1.ˊ(parcel, 2, latlngbounds.southwest, flags);
        ActionBarDrawerToggle$1.ˊ(parcel, 3, latlngbounds.northeast, flags);
        final int endPosition = parcel.dataPosition();
        // For example, if start is 8 and the fields end at 40, size is 32; it is written at
        // position 4 and the position goes back to 40 so later writes follow the block.
        final int size = endPosition - start;
        parcel.setDataPosition(start - 4);
        parcel.writeInt(size);
        parcel.setDataPosition(endPosition);
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return LatLngBoundsCreator.readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new LatLngBounds[size];
    }
}

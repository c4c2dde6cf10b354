/*
 * Writes and reads PlacePhotoResult in the length-prefixed safe-parcel layout. The writer emits a
 * header, the status as field 1, the version code as field 1000 and the bitmap teleporter as field
 * 2, then patches in the body length. The reader loops over tagged fields up to the end offset
 * from the header, skips ids it does not know, and fails if it reads past that offset. Fields that
 * are absent default to 0 or null.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.places.PlacePhotoResult;

public final class PlacePhotoResultCreator implements Parcelable.Creator {
    public static void writeToParcel(PlacePhotoResult result, Parcel parcel, int flags) {
        // Object header with a placeholder length, patched once all fields are written.
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // Body start; the 4-byte length slot just before it is rewritten at the end.
        int dataPosition = parcel.dataPosition();
        ActionBarDrawerToggle$1.writeParcelable(parcel, 1, result.getStatus(), flags);
        int versionCode = result.mVersionCode;
        // The version code is written as field 1000 with a fixed 4-byte size.
        ActionBarDrawerToggle$1.writeHeader(parcel, 1000, 4);
        parcel.writeInt(versionCode);
        ActionBarDrawerToggle$1.writeParcelable(parcel, 2, result.mBitmapTeleporter, flags);
        int endPosition;
        // Body length is end minus start; for a body starting at 8 and ending at 48, 40 is written
        // into bytes 4–7.
        int length = (endPosition = parcel.dataPosition()) - dataPosition;
        parcel.setDataPosition(dataPosition - 4);
        parcel.writeInt(length);
        // Restores the position to the end so later writes follow this object.
        parcel.setDataPosition(endPosition);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlacePhotoResult[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the absolute position where this object's body ends.
        int end = ActionBarDrawerToggle$1.readObjectHeader(parcel);
        int versionCode = 0;
        Status status = null;
        BitmapTeleporter teleporter = null;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each field header hold the field id.
            switch(header & 0xffff) {
                case 1:
                    status = ActionBarDrawerToggle$1.readParcelable(parcel, header, Status.CREATOR);
                    break;
                case 2:
                    teleporter = ActionBarDrawerToggle$1.readParcelable(parcel, header, BitmapTeleporter.CREATOR);
                    break;
                case 1000:
                    ActionBarDrawerToggle$1.validateFieldSize(parcel, header, 4);
                    versionCode = parcel.readInt();
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so extra fields do not break
                    // reading.
                    ActionBarDrawerToggle$1.skipUnknownField(parcel, header);
            }
        }

        // Landing anywhere other than exactly at the end means a field size was inconsistent.
        if(parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else {
            return new PlacePhotoResult(versionCode, status, teleporter);
        }
    }
}

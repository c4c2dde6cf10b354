/*
 * Parcelable creator that reads and writes GroundOverlayOptions in a tagged-field layout. Each
 * field carries a header int whose low 16 bits are its id. The reader loops until the object's end
 * position, dispatching on that id, and the writer emits ids 1 through 12 in order after a size
 * slot it fills in last. Fields that never appear keep their zero or null defaults, and unknown
 * ids are skipped rather than rejected. createFromParcel delegates to the static reader.
 */
package app.driver;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class GroundOverlayOptionsCreator2 implements Parcelable.Creator {
    public static GroundOverlayOptions readGroundOverlayOptions(Parcel parcel) {
        // The header helper yields the data position where this object ends; every field read
        // below must stop at or before it.
        int end = ActionBarDrawerToggle$1.readHeader(parcel);
        // Zero and null defaults stand for any field absent from the parcel.
        float f = 0.0f;
        LatLngBounds latLngBounds = null;
        float f2 = 0.0f;
        float f3 = 0.0f;
        boolean z = false;
        float f4 = 0.0f;
        float f5 = 0.0f;
        float f6 = 0.0f;
        float f7 = 0.0f;
        IBinder iBinder = null;
        LatLng latLng = null;
        int i = 0;
        // Fields may arrive in any order; each iteration consumes one header and its payload.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits select the case; the whole header int is still passed to the
            // helpers.
            switch (65535 & readInt) {
                case 1:
                    // Each fixed-width field goes through checkSize with an expected four bytes
                    // before the raw read.
                    ActionBarDrawerToggle$1.checkSize(parcel, readInt, 4);
                    i = parcel.readInt();
                    break;
                case 2:
                    iBinder = ActionBarDrawerToggle$1.readBinder(parcel, readInt);
                    break;
                case 3:
                    latLng = (LatLng) ActionBarDrawerToggle$1.readParcelable(parcel, readInt, LatLng.CREATOR);
                    break;
                case 4:
                    ActionBarDrawerToggle$1.checkSize(parcel, readInt, 4);
                    f = parcel.readFloat();
                    break;
                case 5:
                    ActionBarDrawerToggle$1.checkSize(parcel, readInt, 4);
                    f7 = parcel.readFloat();
                    break;
                case 6:
                    latLngBounds = (LatLngBounds) ActionBarDrawerToggle$1.readParcelable(parcel, readInt, LatLngBounds.CREATOR);
                    break;
                case 7:
                    ActionBarDrawerToggle$1.checkSize(parcel, readInt, 4);
                    f2 = parcel.readFloat();
                    break;
                case 8:
                    ActionBarDrawerToggle$1.checkSize(parcel, readInt, 4);
                    f3 = parcel.readFloat();
                    break;
                case 9:
                    ActionBarDrawerToggle$1.checkSize(parcel, readInt, 4);
                    // Booleans travel as an int; any non-zero value reads as true, matching the 1
                    // or 0 the writer emits.
                    z = parcel.readInt() != 0;
                    break;
                case 10:
                    ActionBarDrawerToggle$1.checkSize(parcel, readInt, 4);
                    f4 = parcel.readFloat();
                    break;
                case 11:
                    ActionBarDrawerToggle$1.checkSize(parcel, readInt, 4);
                    f5 = parcel.readFloat();
                    break;
                case 12:
                    ActionBarDrawerToggle$1.checkSize(parcel, readInt, 4);
                    f6 = parcel.readFloat();
                    break;
                default:
                    // Unrecognized ids are skipped using their header, so extra fields do not stop
                    // the parse.
                    ActionBarDrawerToggle$1.skipField(parcel, readInt);
                    break;
            }
        }
        // The loop must land exactly on end; a position past it means a payload ran beyond the
        // size the object declared.
        if (parcel.dataPosition() == end) {
            // Argument order follows field ids: f is id 4 (width) and f7 id 5 (height), then
            // bounds, f2 bearing, f3 zIndex, visibility, f4 transparency, f5 anchorU, f6 anchorV;
            // swapping these float locals silently swaps values.
            return new GroundOverlayOptions(i, iBinder, latLng, f, f7, latLngBounds, f2, f3, z, f4, f5, f6);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    /**
     * Writes fields in the id order the reader dispatches on; flag is passed through to the nested
     * parcelables.
     */
    public static void writeGroundOverlayOptions(GroundOverlayOptions overlayOptions, Parcel parcel, int flag) {
        // Object header with a size placeholder that is filled in at the end
        parcel.writeInt(-45243);
        // This zero is the length slot; start then marks the first byte after it.
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        int versionCode = overlayOptions.getVersionCode();
        // Each fixed field is a header carrying its id and a four-byte size, followed by the value
        // itself.
        ActionBarDrawerToggle$1.writeHeader(parcel, 1, 4);
        parcel.writeInt(versionCode);
        ActionBarDrawerToggle$1.writeBinder(parcel, 2, overlayOptions.getWrappedImageDescriptorImplBinder());
        ActionBarDrawerToggle$1.writeParcelable(parcel, 3, overlayOptions.getLocation(), flag);
        float width = overlayOptions.getWidth();
        ActionBarDrawerToggle$1.writeHeader(parcel, 4, 4);
        parcel.writeFloat(width);
        // The width local is reused for every float field, each write following its own
        // reassignment.
        width = overlayOptions.getHeight();
        ActionBarDrawerToggle$1.writeHeader(parcel, 5, 4);
        parcel.writeFloat(width);
        ActionBarDrawerToggle$1.writeParcelable(parcel, 6, overlayOptions.getBounds(), flag);
        width = overlayOptions.getBearing();
        ActionBarDrawerToggle$1.writeHeader(parcel, 7, 4);
        parcel.writeFloat(width);
        width = overlayOptions.getZIndex();
        ActionBarDrawerToggle$1.writeHeader(parcel, 8, 4);
        parcel.writeFloat(width);
        boolean isVisible = overlayOptions.isVisible();
        ActionBarDrawerToggle$1.writeHeader(parcel, 9, 4);
        // true becomes 1, false 0.
        parcel.writeInt(isVisible ? 1 : 0);
        width = overlayOptions.getTransparency();
        ActionBarDrawerToggle$1.writeHeader(parcel, 10, 4);
        parcel.writeFloat(width);
        width = overlayOptions.getAnchorU();
        ActionBarDrawerToggle$1.writeHeader(parcel, 11, 4);
        parcel.writeFloat(width);
        width = overlayOptions.getAnchorV();
        ActionBarDrawerToggle$1.writeHeader(parcel, 12, 4);
        parcel.writeFloat(width);
        int dataPosition = parcel.dataPosition();
        // Seeks back to the slot at start minus four, writes the payload length, then restores the
        // position so later writes append after this object; if start is 100 and the fields end at
        // 180, 80 is written at position 96.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GroundOverlayOptions[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readGroundOverlayOptions(parcel);
    }
}

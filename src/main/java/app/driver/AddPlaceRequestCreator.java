/*
 * Serializes an AddPlaceRequest into a Parcel and rebuilds it from one, acting as the
 * Parcelable.Creator for that type. writeToParcel writes a header pair, then each field through
 * ActionBarDrawerToggle$1 with its id (1 to 6, and 1000 for the version code), then patches the
 * byte count into the header. createFromParcel reads field headers up to the end position given by
 * its first call and dispatches on each id, so fields may arrive in any order. newArray supplies
 * the typed array the Creator contract asks for.
 */
package app.driver;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.places.AddPlaceRequest;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class AddPlaceRequestCreator implements Parcelable.Creator {
  public static void writeToParcel(AddPlaceRequest request, Parcel parcel, int flags) {
    // object header; its size is filled in once all fields are written
    parcel.writeInt(-45243);
    // The 0 sits four bytes before start, which is the slot the backpatch below overwrites.
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    ActionBarDrawerToggle$1.ˊ(parcel, 1, request.getName());
    int versionCode = request.zzCY;
    ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
    parcel.writeInt(versionCode);
    ActionBarDrawerToggle$1.ˊ(parcel, 2, request.getLatLng(), flags);
    ActionBarDrawerToggle$1.ˊ(parcel, 3, request.getAddress());
    ActionBarDrawerToggle$1.ˊ(parcel, 4, request.getPlaceTypes());
    ActionBarDrawerToggle$1.ˊ(parcel, 5, request.getPhoneNumber());
    ActionBarDrawerToggle$1.ˊ(parcel, 6, request.getWebsiteUri(), flags);
    int end = parcel.dataPosition();
    int size = end - start;
    // start - 4 points back at that placeholder; for example start 8 and end 60 give size 52,
    // written at position 4, and the position then returns to 60 so later writes follow the
    // object.
    parcel.setDataPosition(start - 4);
    parcel.writeInt(size);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ActionBarDrawerToggle$1.ˊ(parcel);
    int versionCode = 0;
    String name = null;
    LatLng latLng = null;
    String address = null;
    ArrayList<Integer> placeTypes = null;
    String phoneNumber = null;
    Uri websiteUri = null;
    while (true) {
      // Reading stops once the position reaches end: landing exactly on it builds the request,
      // passing it throws, and any field never seen keeps its null or 0 default.
      if (parcel.dataPosition() >= end) {
        if (parcel.dataPosition() == end)
          return new AddPlaceRequest(versionCode, name, latLng, address, placeTypes, phoneNumber, websiteUri);
        throw new zza$zza("Overread allowed size end=" + end, parcel);
      }
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (header & 0xffff) {
      // Ids not listed below go to this call along with the whole header; a repeated id simply
      // overwrites the earlier value.
      default:
        ActionBarDrawerToggle$1.ˊ(parcel, header);
        break;
      case 1:
        name = ActionBarDrawerToggle$1.ˏ(parcel, header);
        break;
      case 1000:
        // The version is read as a plain int, matching writeToParcel, which writes it right after
        // the call with id 1000.
        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
        versionCode = parcel.readInt();
        break;
      case 2:
        latLng = ActionBarDrawerToggle$1.ˊ(parcel, header, LatLng.CREATOR);
        break;
      case 3:
        address = ActionBarDrawerToggle$1.ˏ(parcel, header);
        break;
      case 4:
        placeTypes = ActionBarDrawerToggle$1.ι(parcel, header);
        break;
      case 5:
        phoneNumber = ActionBarDrawerToggle$1.ˏ(parcel, header);
        break;
      case 6:
        websiteUri = ActionBarDrawerToggle$1.ˊ(parcel, header, Uri.CREATOR);
      }
    }
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an AddPlaceRequest[] of the requested size with every slot null.
    return new AddPlaceRequest[size];
  }
}

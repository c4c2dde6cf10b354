/*
 * Writes and reads an AccountChangeEventsResponse in a Parcel as a length-prefixed block of tagged
 * fields: field 1 holds the version int and field 2 the AccountChangeEvent list. writeToParcel
 * reserves the length slot first and fills it in after the fields are written. createFromParcel
 * reads field headers until the block end and throws if reading went past it.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

import java.util.ArrayList;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator {
  public static void writeToParcel(AccountChangeEventsResponse response, Parcel parcel) {
    // A fixed header int comes first, then a zero placeholder for the payload length, so start
    // marks the first payload byte.
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    int version = response.mVersion;
    ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
    parcel.writeInt(version);
    ActionBarDrawerToggle$1.ˎ(parcel, 2, response.zzoB);
    int end;
    // For example, if start is 100 and the fields end at 148, length is 48 and overwrites the
    // placeholder at 96.
    int length = (end = parcel.dataPosition()) - start;
    // Go back and fill in the payload length written as 0 above.
    parcel.setDataPosition(start - 4);
    parcel.writeInt(length);
    parcel.setDataPosition(end);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new AccountChangeEventsResponse[size];
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ActionBarDrawerToggle$1.ˊ(parcel);
    int version = 0;
    ArrayList<AccountChangeEvent> events = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of a header are the field id, so a header of 0x00040001 selects field 1;
      // unknown ids are skipped.
      switch (0xFFFF & header) {
        default:
          ActionBarDrawerToggle$1.ˊ(parcel, header);
          continue;
        case 1:
          ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
          version = parcel.readInt();
          continue;
        case 2:
          break;
      } 
      events = ActionBarDrawerToggle$1.ˎ(parcel, header, AccountChangeEvent.CREATOR);
    } 
    // The loop stops once the position reaches end, so landing past end means a field claimed more
    // bytes than the block held.
    if (parcel.dataPosition() != end)
      throw new zza$zza("Overread allowed size end=" + end, parcel); 
    return new AccountChangeEventsResponse(version, events);
  }
}

/*
 * Handles AccountChangeEventsRequest in the same tagged format. The writer emits the version (id
 * 1), an int (id 2), a string (id 3) and an Account (id 4, written with the caller's flags) after
 * a header and a length slot, then patches that slot with the field byte count. The creator reads
 * fields until its end position, fills the matching locals and builds the request from them; an
 * absent Account stays null.
 */
package app.driver;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

public final class AccountChangeEventsRequestCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(AccountChangeEventsRequest request, Parcel parcel, int flags)
  {
    // object header followed by a length placeholder that is filled in at the end
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    // The count later stored at start - 4 is end - start, so it covers only the fields and not the
    // header or the slot.
    int start = parcel.dataPosition();
    int version = request.mVersion;
    ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
    parcel.writeInt(version);
    int eventIndex = request.zzOz;
    ActionBarDrawerToggle$1.ˋ(parcel, 2, 4);
    parcel.writeInt(eventIndex);
    ActionBarDrawerToggle$1.ˊ(parcel, 3, request.zzOx);
    ActionBarDrawerToggle$1.ˊ(parcel, 4, request.zzMY, flags);
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = ActionBarDrawerToggle$1.ˊ(paramParcel);
    int j = 0;
    int k = 0;
    String str = null;
    Account localAccount = null;
    // Fields are picked by id, not by position, so their order in the parcel does not matter.
    while (paramParcel.dataPosition() < i)
    {
      int m = paramParcel.readInt();
      switch (0xFFFF & m)
      {
      default: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, m);
        break;
      case 1: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, m, 4);
        j = paramParcel.readInt();
        break;
      case 2: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, m, 4);
        k = paramParcel.readInt();
        break;
      case 3: 
        str = ActionBarDrawerToggle$1.ˏ(paramParcel, m);
        break;
      case 4: 
        // The nested Account is rebuilt through Account.CREATOR.
        localAccount = ActionBarDrawerToggle$1.ˊ(paramParcel, m, Account.CREATOR);
      }
    }
    // A final position other than i fails the read, with i in the message.
    if (paramParcel.dataPosition() != i)
    {
      throw new zza$zza("Overread allowed size end=" + i, paramParcel);
    }
    return new AccountChangeEventsRequest(j, k, str, localAccount);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new AccountChangeEventsRequest[paramInt];
  }
}

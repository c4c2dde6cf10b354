/*
 * Turns an AccountChangeEvent into tagged parcel fields and back. The static writer emits a header
 * int, a length slot and six fields with ids 1 to 6 (version, a long, two string fields and two
 * ints), then patches the slot with the byte count of the fields. The creator reads header ints
 * until its end position and routes each one by its low 16 bits to the matching local. It then
 * passes all six locals to the AccountChangeEvent constructor in id order.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

public final class AccountChangeEventCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(AccountChangeEvent event, Parcel parcel)
  {
    // object header followed by a length placeholder that is filled in at the end
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    // start marks the first byte after the length slot, so start - 4 is the slot itself.
    int start = parcel.dataPosition();
    int version = event.mVersion;
    ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
    parcel.writeInt(version);
    long id = event.zzOw;
    ActionBarDrawerToggle$1.ˋ(parcel, 2, 8);
    parcel.writeLong(id);
    ActionBarDrawerToggle$1.ˊ(parcel, 3, event.zzOx);
    int changeType = event.zzOy;
    ActionBarDrawerToggle$1.ˋ(parcel, 4, 4);
    parcel.writeInt(changeType);
    int eventIndex = event.zzOz;
    ActionBarDrawerToggle$1.ˋ(parcel, 5, 4);
    parcel.writeInt(eventIndex);
    ActionBarDrawerToggle$1.ˊ(parcel, 6, event.zzOA);
    int end = parcel.dataPosition();
    // Seeking back 4 bytes overwrites the slot with the field byte count, and the position then
    // returns to end so later writes append; with the parcel at 0, start is 8, and 40 bytes of
    // fields give end 48 and a stored count of 40.
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    // i bounds the loop and is checked again after it; because fields are matched by id, they may
    // arrive in any order.
    int i = ActionBarDrawerToggle$1.ˊ(paramParcel);
    // Each local keeps its default when its id never appears, so a parcel without field 3 yields a
    // null first string.
    int j = 0;
    long l = 0L;
    String str1 = null;
    int k = 0;
    int m = 0;
    String str2 = null;
    while (paramParcel.dataPosition() < i)
    {
      int n = paramParcel.readInt();
      switch (0xFFFF & n)
      {
      // Ids other than 1 to 6 land here and leave every local unchanged.
      default: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, n);
        break;
      case 1: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, n, 4);
        j = paramParcel.readInt();
        break;
      case 2: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, n, 8);
        l = paramParcel.readLong();
        break;
      case 3: 
        str1 = ActionBarDrawerToggle$1.ˏ(paramParcel, n);
        break;
      case 4: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, n, 4);
        k = paramParcel.readInt();
        break;
      case 5: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, n, 4);
        m = paramParcel.readInt();
        break;
      case 6: 
        str2 = ActionBarDrawerToggle$1.ˏ(paramParcel, n);
      }
    }
    // Leaving the loop past i means the last field ran beyond the bound, so the read fails with i
    // in the message.
    if (paramParcel.dataPosition() != i)
    {
      throw new zza$zza("Overread allowed size end=" + i, paramParcel);
    }
    return new AccountChangeEvent(j, l, str1, k, m, str2);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new AccountChangeEvent[paramInt];
  }
}

/*
 * Writes and reads a CredentialRequest in a Parcel as a block of numbered fields. Field 1 holds
 * the password-login flag, field 2 holds the account types and field 1000 holds zzCY. The writer
 * puts the block's byte size in front of the fields, and the reader walks the fields up to the
 * block's end.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

public final class CredentialRequestCreator
  implements Parcelable.Creator
{
  public static void writeCredentialRequest(CredentialRequest paramCredentialRequest, Parcel paramParcel)
  {
    // The second int, 0, only reserves the four bytes that are later overwritten with the block
    // size.
    paramParcel.writeInt(-45243);
    paramParcel.writeInt(0);
    int i = paramParcel.dataPosition();
    boolean bool = paramCredentialRequest.getSupportsPasswordLogin();
    ActionBarDrawerToggle$1.ˋ(paramParcel, 1, 4);
    paramParcel.writeInt(bool ? 1 : 0);
    int j = paramCredentialRequest.zzCY;
    ActionBarDrawerToggle$1.ˋ(paramParcel, 1000, 4);
    paramParcel.writeInt(j);
    ActionBarDrawerToggle$1.ˊ(paramParcel, 2, paramCredentialRequest.getAccountTypes());
    // Go back and write the total size of the written block before it
    int k = paramParcel.dataPosition();
    // The size is counted from just after the reserved int, and i - 4 is that int's own position.
    // For example, if i is 8 and the fields end at k = 40, then 32 is written at position 4, and
    // the position goes back to 40 so later writes follow the block.
    int m = k - i;
    paramParcel.setDataPosition(i - 4);
    paramParcel.writeInt(m);
    paramParcel.setDataPosition(k);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new CredentialRequest[paramInt];
  }
  
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    // i acts as the end position the loop reads up to and the final check compares against.
    int i = ActionBarDrawerToggle$1.ˊ(paramParcel);
    int j = 0;
    boolean bool = false;
    String[] arrayOfString = null;
    while (paramParcel.dataPosition() < i)
    {
      int k = paramParcel.readInt();
      // The low 16 bits of each header are the field id. Ids 1, 2 and 1000 match what
      // writeCredentialRequest emits, and any other id falls to the default branch.
      switch (k & 0xFFFF)
      {
      case 1: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, k, 4);
        bool = paramParcel.readInt() != 0;
        break;
      case 2: 
        arrayOfString = ActionBarDrawerToggle$1.ͺ(paramParcel, k);
        break;
      case 1000: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, k, 4);
        j = paramParcel.readInt();
        break;
      default: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, k);
        break;
      }
    }
    // Ending anywhere except exactly at i is an error. Absent fields keep 0, false and null.
    if (paramParcel.dataPosition() != i) {
      throw new zza$zza("Overread allowed size end=" + i, paramParcel);
    }
    return new CredentialRequest(j, bool, arrayOfString);
  }
}

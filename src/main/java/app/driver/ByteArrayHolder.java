/*
 * Wraps a byte array by handing it to the zzc.zzc_2 superclass and supplies its own zzmk bytes.
 */
package app.driver;

import com.google.android.gms.common.zzc;

public final class ByteArrayHolder
  extends zzc.zzc_2
{
  public ByteArrayHolder(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected final byte[] zzmk()
  {
    return zzc.zza.zzbO("");
  }
}

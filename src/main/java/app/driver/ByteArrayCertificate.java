package app.driver;

import com.google.android.gms.common.zzc;

/**
 * Certificate wrapper built from a raw byte array.
 */
public final class ByteArrayCertificate
extends zzc.zzc_2 {
  public ByteArrayCertificate(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }

  @Override
  protected final byte[] zzmk()
  {
    return zzc.zza.zzbO("");
  }
}

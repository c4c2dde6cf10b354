/*
 * Passes a byte array to the superclass and returns another array from a static helper on request.
 */
package app.driver;

import com.google.android.gms.common.zzc;

public final class ByteArrayProvider extends zzc.zzc_2 {

    public ByteArrayProvider(byte bytes[])
    {
        super(bytes);
    }

    @Override
    protected final byte[] zzmk()
    {
        return zzc.zza.zzbO("");
    }
}

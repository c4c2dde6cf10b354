/*
 * zzc.zzc_2 subclass whose zzmk returns zzc.zza.zzbO of an empty string.
 */
package app.driver;

import com.google.android.gms.common.zzc;

public final class EmptyBytesResultB extends zzc.zzc_2
{
    public EmptyBytesResultB(byte[] bArr)
    {
        super(bArr);
    }
    
    @Override
    protected final byte[] zzmk()
    {
        return zzc.zza.zzbO("");
    }
}

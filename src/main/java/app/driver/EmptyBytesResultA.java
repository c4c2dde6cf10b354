/*
 * zzc.zzc_2 subclass whose constructor passes its bytes to the superclass and whose zzmk returns
 * zzc.zza.zzbO applied to an empty string.
 */
package app.driver;

import com.google.android.gms.common.zzc;

public final class EmptyBytesResultA extends zzc.zzc_2
{
    public EmptyBytesResultA(final byte[] bytes)
    {
        super(bytes);
    }

    @Override
    protected final byte[] zzmk()
    {
        byte[] array = null;
        
        String string = "";
        
        array = zzc.zza.zzbO(string);
        return array;
    }
}

/*
 * A zzc.zzc_2 subtype that hands its byte array to the superclass and whose zzmk returns the
 * result of zzc.zza.zzbO.
 */
package app.driver;

import com.google.android.gms.common.zzc;

public final class SignatureKey extends zzc.zzc_2
{
    public SignatureKey(byte[] bad)
    {
        super(bad);
    }

    @Override
    protected final byte[] zzmk()
    {
        return zzc.zza.zzbO("");
    }
}

/*
 * Hands its bytes to the zzc.zzc_2 base, and zzmk returns zzc.zza.zzbO("").
 */
package app.driver;

import com.google.android.gms.common.zzc;

public final class EmptyPayload extends zzc.zzc_2 {
    public EmptyPayload(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] zzmk() {
        return zzc.zza.zzbO("");
    }
}

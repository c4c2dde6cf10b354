// Stand-in for Play Services' signing-certificate holders (not served by any registry), under the name the app's files import: only the members this app calls.
package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class zzc {
    private zzc() {
    }

    /** A certificate, compared by the bytes zzmk() gives. */
    public abstract static class zza {
        private final int hash;

        protected zza(byte[] certificate) {
            this.hash = Arrays.hashCode(certificate);
        }

        protected abstract byte[] zzmk();

        /** The bytes of a certificate kept as an ISO-8859-1 string. */
        public static byte[] zzbO(String certificate) {
            return certificate.getBytes(StandardCharsets.ISO_8859_1);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof zza && Arrays.equals(zzmk(), ((zza) other).zzmk());
        }

        @Override
        public int hashCode() {
            return hash;
        }
    }

    /** A certificate given by its bytes. */
    public abstract static class zzc_2 extends zza {
        protected zzc_2(byte[] certificate) {
            super(certificate);
        }
    }
}

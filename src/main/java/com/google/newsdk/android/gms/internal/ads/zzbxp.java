/*
 * Stateless singleton event whose zza casts its argument to zzdmm, throwing ClassCastException
 * otherwise.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbxp implements zzbyb {
    static final zzbyb zza = new zzbxp();

    private zzbxp() {
    }

    @Override
    public final void zza(Object obj) {
        zzdmm listener = (zzdmm) obj;
    }
}

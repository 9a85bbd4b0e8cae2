/*
 * Stateless singleton event whose zza casts its argument to zzdmm, throwing ClassCastException
 * otherwise.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbxq implements zzbyb {
    static final zzbyb zza = new zzbxq();

    private zzbxq() {
    }

    @Override
    public final void zza(Object obj) {
        zzdmm listener = (zzdmm) obj;
    }
}

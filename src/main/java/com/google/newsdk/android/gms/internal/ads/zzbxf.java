/*
 * Event that casts the listener to zzdmm and hands it the stored zzyz through zzk.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbxf implements zzbyb {
    private final zzyz zza;

    zzbxf(zzyz value) {
        this.zza = value;
    }

    @Override
    public final void zza(Object obj) {
        ((zzdmm) obj).zzk(this.zza);
    }
}

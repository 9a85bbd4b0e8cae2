/*
 * Event that casts the listener to zzdps and hands it the stored zzyz through zzk.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbxe implements zzbyb {
    private final zzyz zza;

    zzbxe(zzyz value) {
        this.zza = value;
    }

    @Override
    public final void zza(Object obj) {
        ((zzdps) obj).zzk(this.zza);
    }
}

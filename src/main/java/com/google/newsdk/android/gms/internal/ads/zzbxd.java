/*
 * Event that casts the listener to zzdda and hands it the stored zzyz through zzk.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbxd implements zzbyb {
    private final zzyz zza;

    zzbxd(zzyz value) {
        this.zza = value;
    }

    @Override
    public final void zza(Object obj) {
        ((zzdda) obj).zzk(this.zza);
    }
}

/*
 * Event that passes its two stored strings, in constructor order, to a zzdda listener's zza.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbxc implements zzbyb {
    private final String zza;
    private final String zzb;

    zzbxc(String first, String second) {
        this.zza = first;
        this.zzb = second;
    }

    @Override
    public final void zza(Object obj) {
        ((zzdda) obj).zza(this.zza, this.zzb);
    }
}

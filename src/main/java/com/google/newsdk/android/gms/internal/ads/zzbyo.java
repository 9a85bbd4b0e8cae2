/*
 * Event that passes its two stored strings, in constructor order, to a zzic listener's zza; zzbyp
 * creates one for each zzbB call.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbyo implements zzbzb {
    private final String zza;
    private final String zzb;

    zzbyo(String first, String second) {
        this.zza = first;
        this.zzb = second;
    }

    @Override
    public final void zza(Object listener) {
        ((zzic) listener).zza(this.zza, this.zzb);
    }
}

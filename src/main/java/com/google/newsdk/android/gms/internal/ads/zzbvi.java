/*
 * Holds a zzaws and two strings and, on zza, casts the listener to zzbuf and passes all three to
 * its zzf in the same order.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbvi implements zzbzb {
    private final zzaws zza;
    private final String zzb;
    private final String zzc;

    @Override
    public final void zza(Object listener) {
        ((zzbuf) listener).zzf(zza, zzb, zzc);
    }

    zzbvi(zzaws reward, String key, String value) {
        this.zza = reward;
        this.zzb = key;
        this.zzc = value;
    }
}

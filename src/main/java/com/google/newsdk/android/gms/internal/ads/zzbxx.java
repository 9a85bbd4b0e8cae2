/*
 * Event built from a zzaws and two strings; its zza casts the listener to zzdda, throwing
 * ClassCastException for any other type.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbxx implements zzbyb {
    private final zzaws zza;
    private final String zzb;
    private final String zzc;

    zzbxx(zzaws reward, String second, String third) {
        this.zza = reward;
        this.zzb = second;
        this.zzc = third;
    }

    @Override
    public final void zza(Object obj) {
        zzdda listener = (zzdda) obj;
    }
}

/*
 * Each zzb call casts its source to zzdsj and takes a util.zzg from that source's zzb. It then
 * wraps that util.zzg in a new zzblt, so the source must be a zzdsj.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzblu implements zzeyl {
    private final zzeyw<com.google.newsdk.android.gms.ads.internal.util.zzg> zza;

    public zzblu(zzeyw<com.google.newsdk.android.gms.ads.internal.util.zzg> utilServiceProvider) {
        this.zza = utilServiceProvider;
    }

    @Override
    public final Object zzb() {
        com.google.newsdk.android.gms.ads.internal.util.zzg utilService = ((zzdsj) zza).zzb();
        return new zzblt(utilService);
    }
}

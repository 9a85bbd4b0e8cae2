/*
 * Factory that builds a new zzcpv on each zzb() call, taking one value from each of its two
 * providers in constructor order.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcqd implements zzeyl {
    private final zzeyw<zzcpj> zza;
    private final zzeyw<zzcld> zzb;

    public zzcqd(zzeyw<zzcpj> configProvider, zzeyw<zzcld> cacheProvider) {
        this.zza = configProvider;
        this.zzb = cacheProvider;
    }

    @Override
    public final Object zzb() {
        return new zzcpv(zza.zzb(), zzb.zzb());
    }
}

/*
 * Provider that wraps the zzcld fetched from the injected provider in a new zzclg on each zzb
 * call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzclh implements zzeyl {
    private final zzeyw<zzcld> zza;

    @Override
    public final Object zzb() {
        zzcld cache = zza.zzb();
        return new zzclg(cache);
    }

    public zzclh(zzeyw<zzcld> cacheProvider) {
        this.zza = cacheProvider;
    }

}

/*
 * Builds a new zzbmv on every zzb call. It pulls one fresh value from each of the five providers
 * given to the constructor and passes them on in the same order. Nothing is cached, so two calls
 * may see different provider results.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.common.util.Clock;

import java.util.concurrent.Executor;

public final class zzbmw implements zzeyl {
    private final zzeyw<zzapn> zza;
    private final zzeyw<zzbmr> zzb;
    private final zzeyw<Executor> zzc;
    private final zzeyw<zzbmq> zzd;
    private final zzeyw<Clock> zze;

    public zzbmw(zzeyw<zzapn> apnProvider, zzeyw<zzbmr> configProvider, zzeyw<Executor> executorProvider, zzeyw<zzbmq> cacheProvider, zzeyw<Clock> clockProvider) {
        this.zza = apnProvider;
        this.zzb = configProvider;
        this.zzc = executorProvider;
        this.zzd = cacheProvider;
        this.zze = clockProvider;
    }

    @Override
    public final Object zzb() {
        zzapn apn = this.zza.zzb();
        zzbmr config = this.zzb.zzb();
        Executor executor = this.zzc.zzb();
        zzbmq cache = this.zzd.zzb();
        Clock clock = this.zze.zzb();

        return new zzbmv(apn, config, executor, cache, clock);
    }
}

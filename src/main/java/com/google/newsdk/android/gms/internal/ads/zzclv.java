/*
 * On every zzb call, combines the zzcmf from the injected provider with the static zzbbw.zza
 * executor into a new zzcav. The executor is passed through zzeyr.zzb before use.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzclv implements zzeyl {
    private final zzeyw<zzcmf> zza;
    private final zzeyw<Executor> zzb;

    @Override
    public final Object zzb() {
        zzcmf content = zza.zzb();
        zzefx executor = zzbbw.zza;
        zzeyr.zzb(executor);
        return new zzcav<>(content, executor);
    }

    public zzclv(zzeyw<zzcmf> contentProvider, zzeyw<Executor> executorProvider) {
        this.zza = contentProvider;
        this.zzb = executorProvider;
    }

}

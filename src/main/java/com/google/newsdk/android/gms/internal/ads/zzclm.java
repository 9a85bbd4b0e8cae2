/*
 * Provider that builds a zzcll on each zzb call around the static zzbbw.zza executor. The executor
 * is first passed through zzeyr.zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzclm implements zzeyl {
    private final zzeyw<Executor> zza;

    @Override
    public final Object zzb() {
        zzefx executor = zzbbw.zza;
        zzeyr.zzb(executor);
        return new zzcll(executor);
    }

    public zzclm(zzeyw<Executor> executorProvider) {
        this.zza = executorProvider;
    }
}

/*
 * Provider that puts the zzbwl from its zzeyw together with the static executor zzbbw.zza in a new
 * zzcav on each zzb call. The executor is passed to zzeyr.zzb before it is used.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzbrh implements zzeyl {
    private final zzeyw<zzbwl> zza;
    private final zzeyw<Executor> zzb;

    public zzbrh(zzeyw<zzbwl> zza, zzeyw<Executor> zzb) {
        this.zza = zza;
        this.zzb = zzb;
    }

    @Override
    public final Object zzb() {
        zzbwl listener = this.zza.zzb();
        zzefx executor = zzbbw.zza;
        zzeyr.zzb(executor);
        return new zzcav<>(listener, executor);
    }
}

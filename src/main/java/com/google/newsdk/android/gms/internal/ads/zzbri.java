/*
 * Provider with the same steps as zzbrh: the zzbwl from zza and the static executor zzbbw.zza are
 * put into a new zzcav, after zzbbw.zza is passed to zzeyr.zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzbri implements zzeyl {
    private final zzeyw<zzbwl> zza;
    private final zzeyw<Executor> zzb;

    public zzbri(zzeyw<zzbwl> zza, zzeyw<Executor> zzb) {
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

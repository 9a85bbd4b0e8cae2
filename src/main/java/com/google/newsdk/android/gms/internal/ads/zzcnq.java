/*
 * Factory that builds a zzcnn from the static zzbbw.zza executor, the zzb provider's value, a
 * value from the zzc provider and a new zzdvy.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzcnq implements zzeyl {
    private final zzeyw<Executor> zza;
    private final zzeyw<zzdvw> zzc;
    private final zzeyw<zzdvy> zzd;
    private final zzeyw<zzbbp> zzb;

    @Override
    public final Object zzb() {
        zzefx executor = zzbbw.zza;
        zzeyr.zzb(executor);
        // The cast requires the third constructor argument to be a zzdvx, and each call makes a
        // fresh zzdvy.
        return new zzcnn(executor, this.zzb.zzb(), ((zzdvx) this.zzc).zzb(), new zzdvy());
    }

    public zzcnq(zzeyw<Executor> executorProvider, zzeyw<zzbbp> sinkProvider, zzeyw<zzdvw> encoderSourceProvider, zzeyw<zzdvy> encoderProvider) {
        this.zza = executorProvider;
        this.zzb = sinkProvider;
        this.zzc = encoderSourceProvider;
        this.zzd = encoderProvider;
    }
}

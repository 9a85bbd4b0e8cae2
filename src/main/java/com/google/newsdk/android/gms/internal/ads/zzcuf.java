/*
 * On each zzb() call, wraps a zzcur, which records renderer timing into a zzcuo, in a new zzcav
 * bound to the shared executor zzbbw.zza.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzcuf implements zzeyl {
    private final zzeyw<zzcur> zza;

    @Override
    public final Object zzb()
    {
        // The provider must be a zzcus, whose zzb() builds a new zzcur around its own zzcuo; any
        // other type throws ClassCastException.
        zzcur listener = ((zzcus) this.zza).zzb();
        // The shared executor is used instead of the injected one.
        zzefx executor = zzbbw.zza;
        zzeyr.zzb(executor);
        zzcav pr = new zzcav<>(listener, executor);
        return pr;
    }

    private final zzeyw<Executor> zzb;

    public zzcuf(zzeyw<zzcur> timingListenerProvider, zzeyw<Executor> executorProvider)
    {
        this.zza = timingListenerProvider;
        this.zzb = executorProvider;
    }
}

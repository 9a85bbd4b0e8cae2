/*
 * On each zzb() call, wraps the zzcum from its provider in a new zzcav together with the shared
 * executor zzbbw.zza.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzcud implements zzeyl {
    /**
     * Supplies the zzcum whose callbacks forward signals only while a process-wide count stays
     * under its limit.
     */
    private final zzeyw<zzcum> zza;

    private final zzeyw<Executor> zzb;

    @Override
    public final Object zzb()
    {
        zzcum listener = this.zza.zzb();
        // The shared executor is used instead of the injected one.
        zzefx executor = zzbbw.zza;
        zzeyr.zzb(executor);
        zzcav pr = new zzcav<>(listener,executor);
        return pr;
    }
    public zzcud(zzeyw<zzcum> listenerProvider, zzeyw<Executor> executorProvider)
    {
        this.zza = listenerProvider;
        this.zzb = executorProvider;
    }
}

/*
 * Factory for the zzyi listener set, built by zzcnv.zzg from the provided zzcoe and the static
 * zzbbw.zza executor.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;
import java.util.concurrent.Executor;

public final class zzcob implements zzeyl {
    private final zzcnv zza;
    private final zzeyw<zzcoe> zzb;
    private final zzeyw<Executor> zzc;

    @Override
    public final Object zzb() {
        zzcoe events = this.zzb.zzb();
        zzefx executor = zzbbw.zza;
        zzeyr.zzb(executor);
        // Contains the single zzcav entry only while the zzage.zza flag is on.
        Set<zzcav<zzyi>> set = zzcnv.zzg(events, executor);
        zzeyr.zzb(set);
        return set;
    }

    public zzcob(zzcnv module, zzeyw<zzcoe> eventsProvider, zzeyw<Executor> executorProvider) {
        this.zza = module;
        this.zzb = eventsProvider;
        this.zzc = executorProvider;
    }
}

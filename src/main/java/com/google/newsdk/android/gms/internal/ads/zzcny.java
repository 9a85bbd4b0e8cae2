/*
 * Factory for the zzbuy listener set: the provided zzcoe and the static zzbbw.zza executor go to
 * zzcnv.zzc.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;
import java.util.concurrent.Executor;

public final class zzcny implements zzeyl {
    private final zzcnv zza;
    private final zzeyw<zzcoe> zzb;
    private final zzeyw<Executor> zzc;

    @Override
    public final Object zzb() {
        zzcoe events = this.zzb.zzb();
        zzefx executor = zzbbw.zza;
        zzeyr.zzb(executor);
        // The set is empty when the zzage.zza flag is off at this call.
        Set<zzcav<zzbuy>> set = zzcnv.zzc(events, executor);
        zzeyr.zzb(set);
        return set;
    }

    public zzcny(zzcnv module, zzeyw<zzcoe> eventsProvider, zzeyw<Executor> executorProvider) {
        this.zza = module;
        this.zzb = eventsProvider;
        this.zzc = executorProvider;
    }
}

/*
 * Builds a set holding at most one zzcav, which pairs the zzctw from the first provider with the
 * static executor zzbbw.zza. The set gets that element only when the zzaeq.zzbm and zzaeq.zzfI
 * flags both read true through zzaaa.zzc(); otherwise it is empty.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class zzbil implements zzeyl {
    private final zzeyw<zzctw> zza;
    private final zzeyw<Executor> zzb;

    @Override
    public final Object zzb() {
        // The handler is fetched before the flags are read, so its provider runs on every call,
        // even when an empty set results.
        zzctw handler = this.zza.zzb();
        zzefx executor = zzbbw.zza;
        zzeyr.zzb(executor);
        zzaei<Boolean> primaryKey = zzaeq.zzbm;
        Set set;
        // The handler is only registered when both flags are enabled.
        if (zzaaa.zzc().zzb(primaryKey).booleanValue()) {
            zzaei<Boolean> secondaryKey = zzaeq.zzfI;
            if (zzaaa.zzc().zzb(secondaryKey).booleanValue()) {
                set = Collections.singleton(new zzcav<>(handler, executor));
            } else {
                set = Collections.emptySet();
            }
        } else {
            set = Collections.emptySet();
        }
        zzeyr.zzb(set);
        return set;
    }

    public zzbil(zzeyw<zzctw> handlerProvider, zzeyw<Executor> executorProvider) {
        this.zza = handlerProvider;
        this.zzb = executorProvider;
    }
}

/*
 * Builds a zzbuq from three parts: a zzbup from the broadcaster provider, the current zzbuj
 * listener set, and the static zzbbw.zza executor.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;
import java.util.concurrent.Executor;

public final class zzbus implements zzeyl {
    private final zzeyw<zzbup> zza;
    private final zzeyw<Set<zzcav<zzbuj>>> zzb;
    private final zzeyw<Executor> zzc;

    public zzbus(zzeyw<zzbup> broadcasterProvider, zzeyw<Set<zzcav<zzbuj>>> listenersProvider, zzeyw<Executor> executorProvider) {
        this.zza = broadcasterProvider;
        this.zzb = listenersProvider;
        this.zzc = executorProvider;
    }

    @Override
    public final Object zzb() {
        // The broadcaster provider must be a zzbur; the cast throws ClassCastException for any
        // other provider type.
        zzbup broadcaster = ((zzbur) this.zza).zzb();
        Set set = ((zzeyu) zzb).zzb();
        // The executor is read from the static zzbbw.zza field and passed to zzeyr.zzb before the
        // zzbuq is built.
        zzefx executor = zzbbw.zza;
        zzeyr.zzb(executor);
        return new zzbuq(broadcaster, set, executor);
    }
}

/*
 * Wraps one zzcoe as a listener for nine listener types, each paired with an executor in a zzcav.
 * Every public method delegates to zzj, so all share one rule: the zzage.zza flag, read at call
 * time, picks a one-element set or an empty one.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class zzcnv {
    public static final Set<zzcav<zzbuf>> zza(zzcoe events, Executor executor) {
        return zzj(events, executor);
    }

    public static final Set<zzcav<zzbui>> zzb(zzcoe events, Executor executor) {
        return zzj(events, executor);
    }

    public static final Set<zzcav<zzbuy>> zzc(zzcoe events, Executor executor) {
        return zzj(events, executor);
    }

    public static final Set<zzcav<zzbvr>> zzd(zzcoe events, Executor executor) {
        return zzj(events, executor);
    }

    public static final Set<zzcav<zzbww>> zze(zzcoe events, Executor executor) {
        return zzj(events, executor);
    }

    public static final Set<zzcav<zzic>> zzf(zzcoe events, Executor executor) {
        return zzj(events, executor);
    }

    public static final Set<zzcav<zzyi>> zzg(zzcoe events, Executor executor) {
        return zzj(events, executor);
    }

    public static final Set<zzcav<zzbux>> zzh(zzcoe events, Executor executor) {
        return zzj(events, executor);
    }

    public static final Set<zzcav<zzdvf>> zzi(zzcoe events, Executor executor) {
        return zzj(events, executor);
    }

    // Listeners are only registered while the debug logging flag is on.
    private static final <T> Set<zzcav<T>> zzj(T listener, Executor executor) {
        if (zzage.zza.zze().booleanValue()) {
            // Collections.singleton gives an immutable set holding exactly this listener and
            // executor pair.
            return Collections.singleton(new zzcav<>(listener, executor));
        }
        // A set built while the flag is off stays empty even if the flag later turns on.
        return Collections.emptySet();
    }
}

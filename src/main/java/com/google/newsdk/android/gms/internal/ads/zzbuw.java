/*
 * Factory: on each zzb call it reads the current zzbux listener set from its provider, cast to
 * zzeyu, and wraps it in a new zzbuv.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbuw implements zzeyl {
    private final zzeyw<Set<zzcav<zzbux>>> zza;

    public zzbuw(zzeyw<Set<zzcav<zzbux>>> listenersProvider) {
        this.zza = listenersProvider;
    }

    @Override
    public final Object zzb() {
        Set set = ((zzeyu) zza).zzb();
        return new zzbuv(set);
    }
}

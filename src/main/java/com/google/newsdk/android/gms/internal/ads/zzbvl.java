/*
 * Factory: on each zzb call it reads the current zzbuf listener set from its provider, cast to
 * zzeyu, and wraps it in a new zzbvk.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbvl implements zzeyl {
    private final zzeyw<Set<zzcav<zzbuf>>> zza;

    public zzbvl(zzeyw<Set<zzcav<zzbuf>>> listenersProvider) {
        this.zza = listenersProvider;
    }

    @Override
    public final Object zzb() {
        Set set = ((zzeyu) zza).zzb();
        return new zzbvk(set);
    }
}

/*
 * Factory: on each zzb call it reads the current zzbvr listener set from its provider, cast to
 * zzeyu, and wraps it in a new zzbvp.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbvq implements zzeyl {
    private final zzeyw<Set<zzcav<zzbvr>>> zza;

    public zzbvq(zzeyw<Set<zzcav<zzbvr>>> listenersProvider) {
        this.zza = listenersProvider;
    }

    @Override
    public final Object zzb() {
        Set set = ((zzeyu) zza).zzb();
        return new zzbvp(set);
    }
}

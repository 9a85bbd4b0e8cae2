/*
 * Factory: on each zzb call it reads the current zzbuy listener set from its provider, cast to
 * zzeyu, and wraps it in a new zzbvc.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbvd implements zzeyl {
    private final zzeyw<Set<zzcav<zzbuy>>> zza;

    public zzbvd(zzeyw<Set<zzcav<zzbuy>>> listenersProvider) {
        this.zza = listenersProvider;
    }

    @Override
    public final Object zzb() {
        Set set = ((zzeyu) zza).zzb();
        return new zzbvc(set);
    }
}

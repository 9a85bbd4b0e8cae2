/*
 * Factory: on each zzb call it reads the current zzyi listener set from its provider, cast to
 * zzeyu, and wraps it in a new zzbud.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbue implements zzeyl {
    private final zzeyw<Set<zzcav<zzyi>>> zza;

    public zzbue(zzeyw<Set<zzcav<zzyi>>> listenersProvider) {
        this.zza = listenersProvider;
    }

    @Override
    public final Object zzb() {
        Set set = ((zzeyu) zza).zzb();
        return new zzbud(set);
    }
}

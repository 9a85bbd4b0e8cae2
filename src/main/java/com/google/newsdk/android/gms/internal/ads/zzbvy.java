/*
 * Factory: on each zzb call it reads the current zzdyp listener set from its provider, cast to
 * zzeyu, and wraps it in a new zzbvx.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbvy implements zzeyl {
    private final zzeyw<Set<zzcav<zzdyp>>> zza;

    public zzbvy(zzeyw<Set<zzcav<zzdyp>>> listenersProvider) {
        this.zza = listenersProvider;
    }

    @Override
    public final Object zzb() {
        Set set = ((zzeyu) zza).zzb();
        return new zzbvx(set);
    }
}

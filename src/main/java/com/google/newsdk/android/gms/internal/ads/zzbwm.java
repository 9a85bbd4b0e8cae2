/*
 * Factory: on each zzb call it builds a zzbwl from two things: the current zzbwn listener set, and
 * the zzdqo from the provider cast to zzbrb. Each instance therefore gets its own fresh
 * AtomicBoolean.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbwm implements zzeyl {
    private final zzeyw<Set<zzcav<zzbwn>>> zza;
    private final zzeyw<zzdqo> zzb;

    public zzbwm(zzeyw<Set<zzcav<zzbwn>>> listenersProvider, zzeyw<zzdqo> adConfigProvider) {
        this.zza = listenersProvider;
        this.zzb = adConfigProvider;
    }

    @Override
    public final Object zzb() {
        Set set = ((zzeyu) zza).zzb();
        zzdqo adConfig = ((zzbrb) zzb).zza();
        return new zzbwl(set, adConfig);
    }
}

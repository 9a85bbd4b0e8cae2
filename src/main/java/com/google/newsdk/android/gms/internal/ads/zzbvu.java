/*
 * Factory for zzbvt: zzb reads the zzbvv listener set from its provider through zzeyu.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbvu implements zzeyl<zzbvt> {
    private final zzeyw<Set<zzcav<zzbvv>>> zza;

    public zzbvu(zzeyw<Set<zzcav<zzbvv>>> listenersProvider) {
        this.zza = listenersProvider;
    }

    @Override
    public final zzbvt zzb() {
        Set set = ((zzeyu) zza).zzb();
        return new zzbvt(set);
    }

    /**
     * Builds a zzbvt straight from a given set, for callers that already hold one and need no
     * provider.
     */
    public static zzbvt zzc(Set<zzcav<zzbvv>> set) {
        return new zzbvt(set);
    }
}

package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

/**
 * Factory that reads the listener set from its provider, cast to zzeyu, and builds a new zzbyx on
 * each zzb call.
 */
public final class zzbyy implements zzeyl {
    private final zzeyw<Set<zzcav<zzbyz>>> zza;

    public zzbyy(zzeyw<Set<zzcav<zzbyz>>> provider) {
        this.zza = provider;
    }

    @Override
    public final Object zzb() {
        return new zzbyx((Set) ((zzeyu) this.zza).zzb());
    }
}

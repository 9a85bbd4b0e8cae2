package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

/**
 * Factory that reads the listener set from its provider, cast to zzeyu, and builds a new zzbyp on
 * each zzb call.
 */
public final class zzbyq implements zzeyl {
    private final zzeyw<Set<zzcav<zzic>>> zza;

    public zzbyq(zzeyw<Set<zzcav<zzic>>> provider) {
        this.zza = provider;
    }

    @Override
    public final Object zzb() {
        return new zzbyp((Set) ((zzeyu) this.zza).zzb());
    }
}

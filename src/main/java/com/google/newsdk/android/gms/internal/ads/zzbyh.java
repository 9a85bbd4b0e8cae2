/*
 * Factory that reads the listener set from its provider, cast to zzeyu, and builds a new zzbyg on
 * each zzb call.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbyh implements zzeyl {
    private final zzeyw<Set<zzcav<zzbyi>>> zza;

    public zzbyh(zzeyw<Set<zzcav<zzbyi>>> provider) {
        this.zza = provider;
    }

    @Override
    public final Object zzb() {
        return new zzbyg((Set) ((zzeyu) this.zza).zzb());
    }
}

/*
 * Factory that reads the listener set from its provider, cast to zzeyu, and builds a new zzbyl on
 * each zzb call.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbym implements zzeyl {
    private final zzeyw<Set<zzcav<zzbyn>>> zza;

    public zzbym(zzeyw<Set<zzcav<zzbyn>>> provider) {
        this.zza = provider;
    }

    @Override
    public final Object zzb() {
        return new zzbyl((Set) ((zzeyu) this.zza).zzb());
    }
}

/*
 * Each zzb call yields a fresh unmodifiable singleton set whose zzcav binds the provider's current
 * zzbqd to the zzbbw.zzf executor.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;

public final class zzbnm implements zzeyl {
    private final zzbnj zza;
    private final zzeyw<zzbqd> zzb;

    @Override
    public final Object zzb() {
        zzbqd node = this.zzb.zzb();
        Set set = Collections.singleton(new zzcav<>(node, zzbbw.zzf));
        zzeyr.zzb(set);
        return set;
    }

    public zzbnm(zzbnj viewParams, zzeyw<zzbqd> nodeProvider) {
        this.zza = viewParams;
        this.zzb = nodeProvider;
    }
}

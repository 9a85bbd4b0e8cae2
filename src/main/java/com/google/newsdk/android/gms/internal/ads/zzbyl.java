/*
 * Sends zzbyn callbacks to its listener set through zzr. The names cross over: zza passes
 * zzbyn::zzb and zzb passes zzbyn::zzk.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbyl extends zzbzc<zzbyn> {
    public zzbyl(Set<zzcav<zzbyn>> set) {
        super(set);
    }

    public final void zza() {
        zzr(zzbyn::zzb);
    }

    public final void zzb() {
        zzr(zzbyn::zzk);
    }
}

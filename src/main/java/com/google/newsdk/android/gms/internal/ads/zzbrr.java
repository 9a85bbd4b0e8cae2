/*
 * Provider that builds a new zzcav from the zzbrx of its zzeyw and zzbbw.zzf on each zzb call,
 * giving the same result as zzbrq.zza.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbrr implements zzeyl {
    private final zzbrq zza;
    private final zzeyw<zzbrx> zzb;

    public zzbrr(zzbrq zza, zzeyw<zzbrx> zzb) {
        this.zza = zza;
        this.zzb = zzb;
    }

    @Override
    public final Object zzb() {
        return new zzcav<>(this.zzb.zzb(), zzbbw.zzf);
    }
}

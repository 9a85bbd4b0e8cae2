/*
 * Provider that builds a new zzcav on each zzb call from the zzbrx of its zzeyw and zzbbw.zzf,
 * matching what zzbrq.zza returns.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbru implements zzeyl {
    private final zzbrq zza;
    private final zzeyw<zzbrx> zzb;

    public zzbru(zzbrq zza, zzeyw<zzbrx> zzb) {
        this.zza = zza;
        this.zzb = zzb;
    }

    @Override
    public final Object zzb() {
        return new zzcav<>(this.zzb.zzb(), zzbbw.zzf);
    }
}

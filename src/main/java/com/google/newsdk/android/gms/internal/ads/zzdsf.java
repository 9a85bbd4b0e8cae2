/*
 * Provider that fetches a zzdsg from its injected provider on each zzb call and wraps it, together
 * with zzbbw.zzf, in a new zzcav.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdsf implements zzeyl
{
    private final zzdse zza;
    private final zzeyw<zzdsg> zzb;
    
    @Override
    public final Object zzb() {
        final zzdsg collector = this.zzb.zzb();
        return new zzcav<>(collector, zzbbw.zzf);
    }

    public zzdsf(final zzdse module, final zzeyw<zzdsg> provider) {
        this.zza = module;
        this.zzb = provider;
    }
}

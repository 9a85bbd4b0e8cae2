/*
 * Provider that asks its zzbav provider for an instance on each call and returns that instance's
 * zzl() result, typed as the util zzg class.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdsj implements zzeyl<com.google.newsdk.android.gms.ads.internal.util.zzg>
{
    private final zzeyw<zzbav> zzb;

    private final zzdsi zza;

    @Override
    public final com.google.newsdk.android.gms.ads.internal.util.zzg zzb() {
        return zzb.zzb().zzl();
    }

    public zzdsj(final zzdsi module, final zzeyw<zzbav> provider) {
        this.zza = module;
        this.zzb = provider;
    }
}

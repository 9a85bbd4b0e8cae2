/*
 * Provider that obtains a zzbav from its injected provider on each call and returns the zzbaz from
 * its zzo().
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdsl implements zzeyl<zzbaz>
{
    private final zzeyw<zzbav> zzb;
    private final zzdsi zza;
    
    @Override
    public final zzbaz zzb() {
        return this.zzb.zzb().zzo();
    }

    public zzdsl(final zzdsi module, final zzeyw<zzbav> provider) {
        this.zza = module;
        this.zzb = provider;
    }
}

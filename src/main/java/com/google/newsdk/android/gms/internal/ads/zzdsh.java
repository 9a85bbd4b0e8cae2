/*
 * Provider that builds a new zzdsg on each zzb call from a Context and a zzbaz taken from its two
 * providers.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzdsh implements zzeyl
{
    private final zzeyw<Context> zza;
    private final zzeyw<zzbaz> zzb;
    
    @Override
    public final Object zzb() {
        // The casts require the providers to be a zzdsk and a zzdsl; any other implementation
        // throws ClassCastException here.
        final Context context = ((zzdsk)this.zza).zza();
        final zzbaz service = ((zzdsl)this.zzb).zzb();
        return new zzdsg(context, service);
    }

    public zzdsh(final zzeyw<Context> contextProvider, final zzeyw<zzbaz> serviceProvider) {
        this.zza = contextProvider;
        this.zzb = serviceProvider;
    }
}

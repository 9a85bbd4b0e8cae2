/*
 * Builds a new zzcum on each zzb() call from a zzcuv and a zzg fetched from their providers.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.util.zzg;

public final class zzcun implements zzeyl
{
    private final zzeyw<zzcuv> zza;

    private final zzeyw<zzg> zzb;

    @Override
    public final Object zzb()
    {
        // Both providers are cast to concrete types, zzcuw and zzdsj, so wiring any other zzeyw
        // here throws ClassCastException.
        zzcuv delegate = ((zzcuw) this.zza).zzb();
        zzg utils = ((zzdsj) this.zzb).zzb();
        zzcum listener = new zzcum(delegate, utils);
        return listener;
    }
    public zzcun(zzeyw<zzcuv> delegateProvider,
                 zzeyw<zzg> utilsProvider)
    {
        this.zza = delegateProvider;
        this.zzb = utilsProvider;
    }
}

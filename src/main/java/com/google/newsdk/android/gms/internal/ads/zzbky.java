/*
 * Builds a new zzbkx on each zzb call from nine zzeyw sources held in fields zza to zzi. Every
 * source is read again on each call, so nothing is cached between calls. The values are passed to
 * the zzbkx constructor in field order.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzbky implements zzeyl {
    private final zzeyw<Context> zza;
    private final zzeyw<zzbbq> zzb;
    private final zzeyw<zzclg> zzc;
    private final zzeyw<zzcvy<zzdrx, zzcxt>> zzd;
    private final zzeyw<zzdbz> zze;
    private final zzeyw<zzcpj> zzf;
    private final zzeyw<zzazt> zzg;
    private final zzeyw<zzcll> zzh;
    private final zzeyw<zzcpz> zzi;

    public zzbky(zzeyw<Context> contextProvider,
                 zzeyw<zzbbq> requestInfoProvider,
                 zzeyw<zzclg> signalProvider,
                 zzeyw<zzcvy<zzdrx, zzcxt>> adapterProvider,
                 zzeyw<zzdbz> storageProvider,
                 zzeyw<zzcpj> pageConfigProvider,
                 zzeyw<zzazt> sdkServiceProvider,
                 zzeyw<zzcll> loaderServiceProvider,
                 zzeyw<zzcpz> gestureControllerProvider) {
        this.zza = contextProvider;
        this.zzb = requestInfoProvider;
        this.zzc = signalProvider;
        this.zzd = adapterProvider;
        this.zze = storageProvider;
        this.zzf = pageConfigProvider;
        this.zzg = sdkServiceProvider;
        this.zzh = loaderServiceProvider;
        this.zzi = gestureControllerProvider;
    }

    @Override
    public final Object zzb() {
        // Get dependencies
        Context context = ((zzbii) zza).zza();

        zzbbq settings = ((zzbir) zzb).zza();

        zzclg signal = zzc.zzb();
        zzcvy<zzdrx, zzcxt> helpers = zzd.zzb();
        zzdbz storage = zze.zzb();
        zzcpj pageConfig = zzf.zzb();
        zzazt sdkService = zzg.zzb();
        zzcll loaderService = zzh.zzb();
        zzcpz gestureController = zzi.zzb();

        return new zzbkx(
            context,
            settings,
            signal,
            helpers,
            storage,
            pageConfig,
            sdkService,
            loaderService,
            gestureController
        );
    }
}

/*
 * Factory whose zzb builds a new zzcjm on each call; that zzcjm is the Callable that later
 * produces a prepared zzcjo. Six of its arguments come from the providers' zzb, in the order the
 * zzcjm constructor expects.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class zzcjq implements zzeyl {
    private final zzeyw<Context> zza;
    private final zzeyw<Executor> zzb;
    private final zzeyw<zzfh> zzc;
    private final zzeyw<zzbbq> zzd;
    private final zzeyw<com.google.newsdk.android.gms.ads.internal.zza> zze;
    private final zzeyw<zzbgr> zzf;
    private final zzeyw<zzcvk> zzg;
    private final zzeyw<zzdwg> zzh;
    private final zzeyw<zzcni> zzi;
    private final zzeyw<zzdvo> zzj;

    public zzcjq(zzeyw<Context> contextProvider, zzeyw<Executor> configLoaderProvider, zzeyw<zzfh> dialogStyleProvider, zzeyw<zzbbq> cacheProvider, zzeyw<com.google.newsdk.android.gms.ads.internal.zza> adsInternalProvider, zzeyw<zzbgr> webViewFactoryProvider, zzeyw<zzcvk> client2Provider, zzeyw<zzdwg> eventHubProvider, zzeyw<zzcni> listenerCollectionProvider, zzeyw<zzdvo> adRequestQueueServiceProvider) {
        this.zza = contextProvider;
        this.zzb = configLoaderProvider;
        this.zzc = dialogStyleProvider;
        this.zzd = cacheProvider;
        this.zze = adsInternalProvider;
        this.zzf = webViewFactoryProvider;
        this.zzg = client2Provider;
        this.zzh = eventHubProvider;
        this.zzi = listenerCollectionProvider;
        this.zzj = adRequestQueueServiceProvider;
    }

    @Override
    public final Object zzb() {
        // The Context and the zzbbq come from zza after their providers are cast to zzbii and
        // zzbir, which throws ClassCastException for other types; the adsInternal argument comes
        // from the static zzbkq.zza(), and each call creates a fresh zzbgr.
        return new zzcjm(((zzbii) this.zza).zza(), this.zzb.zzb(), this.zzc.zzb(), ((zzbir) this.zzd).zza(), zzbkq.zza(), new zzbgr(), this.zzg.zzb(), this.zzh.zzb(), this.zzi.zzb(), this.zzj.zzb());
    }
}

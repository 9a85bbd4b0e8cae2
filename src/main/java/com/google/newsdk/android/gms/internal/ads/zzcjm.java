/*
 * Callable that builds and prepares a zzcjo. The constructor stores ten dependencies in
 * package-visible fields. call passes this instance to a new zzcjo, runs its zza and returns it,
 * so callers get the object only after that step.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class zzcjm implements Callable {
    final Context zzc;
    final Executor zzg;
    final zzfh zzh;
    final zzbbq zzi;
    final com.google.newsdk.android.gms.ads.internal.zza zza;
    final zzbgr zzb;
    final zzcvk zzf;
    final zzdwg zzj;
    final zzcni zzd;
    final zzdvo zze;

    public zzcjm(Context context, Executor executor, zzfh dialogStyle, zzbbq cache, com.google.newsdk.android.gms.ads.internal.zza adsInternal, zzbgr webViewFactory, zzcvk utilityProvider, zzdwg configProvider, zzcni poolOptions, zzdvo requestQueueProvider) {
        this.zzc = context;
        this.zzg = executor;
        this.zzh = dialogStyle;
        this.zzi = cache;
        this.zza = adsInternal;
        this.zzb = webViewFactory;
        this.zzf = utilityProvider;
        this.zzj = configProvider;
        this.zzd = poolOptions;
        this.zze = requestQueueProvider;
    }

    @Override
    public final Object call() throws Exception {
        zzcjo configData = new zzcjo(this);
        // Any exception from zza propagates out of call, and no zzcjo is returned.
        configData.zza();
        return configData;
    }
}

/*
 * A factory that builds a new zzctk on each zzb call, resolving context, executor, fetcher, signal
 * and response map from its providers at that moment.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class zzctl implements zzeyl {
    private final zzeyw<Context> zza;
    private final zzeyw<Executor> zzb;
    private final zzeyw<zzawo> zzc;
    private final zzeyw<zzblo> zzd;
    private final zzeyw<zzawn> zze;
    private final zzeyw<HashMap<String, zzcth>> zzf;
    private final zzeyw<zzctp> zzg;

    public zzctl(zzeyw<Context> contextProvider, zzeyw<Executor> executorProvider, zzeyw<zzawo> adRequestProvider, zzeyw<zzblo> blobProvider, zzeyw<zzawn> pingProvider, zzeyw<HashMap<String, zzcth>> responseMapProvider, zzeyw<zzctp> signalStoreProvider) {
        this.zza = contextProvider;
        this.zzb = executorProvider;
        this.zzc = adRequestProvider;
        this.zzd = blobProvider;
        this.zze = pingProvider;
        this.zzf = responseMapProvider;
        this.zzg = signalStoreProvider;
    }

    @Override
    public final Object zzb() {
        // The context, fetcher and signal providers are cast to zzbii, zzbio and zzbiz, so a
        // provider of another type throws ClassCastException here rather than in the constructor.
        Context context = ((zzbii) this.zza).zza();
        Executor executor = this.zzb.zzb();
        // zzc and zzg are not consulted: each call makes a new zzawo and a new zzctp, so those
        // objects are never shared between results.
        zzawo holder = new zzawo();
        zzblo fetcher = ((zzbio) this.zzd).zzb();
        zzawn signal = ((zzbiz) this.zze).zzb();
        HashMap<String, zzcth> responseMap = this.zzf.zzb();
        zzctp moduleHolder = new zzctp();
        // The last constructor argument is always null.
        return new zzctk(context, executor, holder, fetcher, signal, responseMap, moduleHolder, null);
    }
}

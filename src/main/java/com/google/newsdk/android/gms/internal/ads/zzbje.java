/*
 * Builder that collects modules through chained setters, each returning the builder itself. In
 * zzf() it assembles a zzbjh from those modules, the zzbko given at construction and several
 * freshly made helper objects.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbje implements zzcdk {
    private zzbzf zzb;
    private zzbtr zzc;
    private zzcdg zzd;
    private zzboj zze;
    private zzdra zzf;
    private zzdol zzg;
    private zzdnn zzh;
    final zzbko zza;

    @Override
    public final zzcdl zzf() {
        // zzf() needs zzb, zzc, zzd and zze to be set first, by zze(), zzd(), zzc() and zzb()
        // respectively; each is handed to zzeyr.zzc with its class. zzf, zzg and zzh are passed on
        // as they are and may still be null.
        zzeyr.zzc(zzb, zzbzf.class);
        zzeyr.zzc(zzc, zzbtr.class);
        zzeyr.zzc(zzd, zzcdg.class);
        zzeyr.zzc(zze, zzboj.class);
        return new zzbjh(zza, zze, zzd, new zzbrq(), new zzdse(), new zzbsz(), new zzcnv(), zzb, zzc, new zzdsi(), zzf,
                zzg, zzh, null);
    }

    zzbje(zzbko componentModule, zzbjd componentBuilderTag) {
        zza = componentModule;
    }

    @Override
    public final zzcdk zzb(zzboj cacheModule) {
        this.zze = cacheModule;
        return this;
    }

    @Override
    public final zzcdk zzc(zzcdg networkModule) {
        this.zzd = networkModule;
        return this;
    }

    @Override
    public final zzcdk zzd(zzbtr configModule) {
        this.zzc = configModule;
        return this;
    }

    @Override
    public final zzcdk zze(zzbzf adsModule) {
        this.zzb = adsModule;
        return this;
    }

    @Override
    public final zzbtn zzg(zzdnn scopedModule) {
        this.zzh = scopedModule;
        return this;
    }

    @Override
    public final zzbtn zzh(zzdol storageModule) {
        this.zzg = storageModule;
        return this;
    }

    @Override
    public final zzbtn zzi(zzdra httpModule) {
        this.zzf = httpModule;
        return this;
    }
}

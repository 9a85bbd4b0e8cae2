/*
 * Factory that assembles a new zzcpz on each zzb() call from six provider values, passed in the
 * same order as the constructor's parameters.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzcqe implements zzeyl {
    private final zzeyw<zzcqi> zza;
    private final zzeyw<zzcqk> zzb;
    private final zzeyw<zzcpn> zzc;
    private final zzeyw<Context> zzd;
    private final zzeyw<zzbbq> zze;
    private final zzeyw<zzcpv> zzf;

    public zzcqe(zzeyw<zzcqi> managerProvider, zzeyw<zzcqk> storeProvider,
                 zzeyw<zzcpn> configProvider, zzeyw<Context> contextProvider,
                 zzeyw<zzbbq> settingsProvider, zzeyw<zzcpv> rendererProvider) {
        this.zza = managerProvider;
        this.zzb = storeProvider;
        this.zzc = configProvider;
        this.zzd = contextProvider;
        this.zze = settingsProvider;
        this.zzf = rendererProvider;
    }

    @Override
    public final Object zzb() {
        // The context and settings providers are cast to zzbii and zzbir and read through zza()
        // rather than zzb(), so building throws ClassCastException if providers of other types
        // were injected.
        return new zzcpz(
            zza.zzb(), zzb.zzb(), zzc.zzb(),
            ((zzbii) zzd).zza(),
            ((zzbir) zze).zza(),
            zzf.zzb());
    }
}

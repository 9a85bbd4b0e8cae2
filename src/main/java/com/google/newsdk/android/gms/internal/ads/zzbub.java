/*
 * Supplies a zzayl on each zzb call, built from a Context, a zzbbq and a zzdqo taken from the
 * injected providers, or null when that zzdqo has no zzz value.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzbub implements zzeyl {
    private final zzeyw<zzbbq> zzc;
    private final zzbua zza;
    private final zzeyw<zzdqo> zzd;
    private final zzeyw<zzayn> zze;
    private final zzeyw<Context> zzb;

    public zzbub(zzbua cacheModule, zzeyw<Context> contextProvider, zzeyw<zzbbq> adSettingsProvider, zzeyw<zzdqo> adConfigProvider, zzeyw<zzayn> requestStateProvider) {
        this.zza = cacheModule;
        this.zzb = contextProvider;
        this.zzc = adSettingsProvider;
        this.zzd = adConfigProvider;
        this.zze = requestStateProvider;
    }

    @Override
    public final Object zzb() {
        Context context = zzb.zzb();
        // The provider is cast to zzbir to reach its zza, so a provider of any other type throws
        // ClassCastException here.
        zzbbq requestQueue = ((zzbir) zzc).zza();
        zzdqo config = ((zzbrb) zzd).zza();
        zzayn requestState = new zzayn();
        zzayo adConfigParams = config.zzz;
        // A null zzz gives null rather than a zzayl; otherwise config.zzr.zzb is passed along with
        // a zzayn created fresh for this call.
        return adConfigParams != null ? new zzayl(context, requestQueue, adConfigParams, config.zzr.zzb, requestState, null) : null;
    }
}

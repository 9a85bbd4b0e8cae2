/*
 * Builds a fresh zzdry on each call, pairing the zzcjm taken from the first provider with the
 * executor read from the static field zzbbw.zza after zzeyr.zzb sees it.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbis implements zzeyl {
    private final zzeyw<zzcjm> zza;
    private final zzeyw<zzefx> zzb;

    @Override
    public final Object zzb() {
        zzcjm callable = this.zza.zzb();
        zzefx executor = zzbbw.zza;
        zzeyr.zzb(executor);
        return new zzdry<>(callable, executor);
    }

    public zzbis(zzeyw<zzcjm> provider, zzeyw<zzefx> executorProvider) {
        this.zza = provider;
        this.zzb = executorProvider;
    }
}

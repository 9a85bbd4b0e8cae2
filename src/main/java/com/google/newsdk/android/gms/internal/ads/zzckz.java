/*
 * Provider that builds a new zzcky on each zzb call, around the zzbgf the injected provider
 * returns at that moment.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzckz implements zzeyl<zzcky> {
    private final zzeyw<zzbgf> zza;

    @Override
    public final zzcky zzb() {
        zzbgf adView = zza.zzb();
        return new zzcky(adView);
    }

    public zzckz(zzeyw<zzbgf> adViewProvider) {
        this.zza = adViewProvider;
    }

}

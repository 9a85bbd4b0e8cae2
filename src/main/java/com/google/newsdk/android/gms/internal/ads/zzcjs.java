/*
 * Factory whose zzb builds a zzcjr around the zzcex obtained by casting its provider to zzcfp and
 * calling zza.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcjs implements zzeyl<zzcjr> {
    private final zzeyw<zzcex> zza;

    public zzcjs(zzeyw<zzcex> configProvider) {
        this.zza = configProvider;
    }

    @Override
    public final zzcjr zzb() {
        zzcex config = ((zzcfp) this.zza).zza();
        return new zzcjr(config);
    }
}

/*
 * Creates a new zzcyk on each zzb() call, wrapping the zzclg freshly taken from the provider
 * field; nothing is cached.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbim implements zzeyl {
    private final zzbig zza;
    private final zzeyw<zzclg> zzb;

    @Override
    public final Object zzb() {
        zzclg config = zzb.zzb();
        return new zzcyk(config);
    }

    public zzbim(zzbig module, zzeyw<zzclg> provider) {
        this.zza = module;
        this.zzb = provider;
    }
}

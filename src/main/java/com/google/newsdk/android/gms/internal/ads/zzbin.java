/*
 * Creates a new zzczz on each zzb() call, wrapping the zzclg freshly taken from the provider
 * field; nothing is cached.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbin implements zzeyl {
    private final zzbig zza;
    private final zzeyw<zzclg> zzb;

    @Override
    public final Object zzb() {
        zzclg config = zzb.zzb();
        return new zzczz(config);
    }

    public zzbin(zzbig module, zzeyw<zzclg> provider) {
        this.zza = module;
        this.zzb = provider;
    }
}

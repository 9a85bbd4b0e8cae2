/*
 * Provider that builds a new zzbrf around the zzbvk from its zzeyw on each zzb call, so each
 * instance has its own flag.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbrg implements zzeyl {
    private final zzeyw<zzbvk> zza;

    public zzbrg(zzeyw<zzbvk> zza) {
        this.zza = zza;
    }

    @Override
    public final Object zzb() {
        return new zzbrf(this.zza.zzb());
    }
}

/*
 * Supplies zzcol objects built from a zzalk config, either from a config passed in directly or
 * from whatever the held provider returns.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcom implements zzeyl<zzcol> {
    private final zzeyw<zzalk> zza;

    public static zzcol zzc(zzalk adConfig2) {
        return new zzcol(adConfig2);
    }

    @Override
    public final zzcol zzb() {
        zzalk adConfig2 = this.zza.zzb();
        return new zzcol(adConfig2);
    }

    public zzcom(zzeyw<zzalk> config) {
        this.zza = config;
    }
}

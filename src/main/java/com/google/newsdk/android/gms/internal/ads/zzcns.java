/*
 * Factory that creates a new zzcnr on each zzb call from the current values of its String and
 * zzcnn providers.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcns implements zzeyl {
    private final zzeyw<String> zza;
    private final zzeyw<zzcnn> zzb;

    @Override
    public final Object zzb() {
        return new zzcnr(this.zza.zzb(), this.zzb.zzb());
    }

    public zzcns(zzeyw<String> keyProvider, zzeyw<zzcnn> reporterProvider) {
        this.zza = keyProvider;
        this.zzb = reporterProvider;
    }
}

/*
 * Chainable setter that writes one listener per call into the zzbyc it wraps and returns this.
 * Method letters do not match field letters: zza sets zzb, zzb sets zzc, zzc sets zzd and zzd sets
 * zze.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbya {
    private final zzbyc zza;

    public final zzbya zza(zzdda listener) {
        this.zza.zzb = listener;
        return this;
    }

    public final zzbya zzc(zzdmm listener) {
        this.zza.zzd = listener;
        return this;
    }

    public final zzbya zzb(zzdde listener) {
        this.zza.zzc = listener;
        return this;
    }

    public final zzbya zzd(zzdps listener) {
        this.zza.zze = listener;
        return this;
    }

    zzbya(zzbyc host, zzbxz accessor) {
        this.zza = host;
    }
}

/*
 * Returns whatever the zzbig module's zze() gives, read afresh on each call of zzb().
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbik implements zzeyl {
    private final zzbig zza;

    @Override
    public final Object zzb() {
        return zza.zze();
    }

    public zzbik(zzbig module) {
        this.zza = module;
    }
}

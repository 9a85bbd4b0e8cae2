/*
 * Provider whose zza and zzb both return the zzdqr that zzbra.zzc reads out of the zzdra it holds.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbrd implements zzeyl {
    private final zzbra zza;

    public zzbrd(zzbra zza) {
        this.zza = zza;
    }

    public final zzdqr zza() {
        return this.zza.zzc();
    }

    @Override
    public final Object zzb() {
        return this.zza.zzc();
    }
}

/*
 * Provider for the zzdra held by a zzbra. zza and zzb both fetch it, pass it to zzeyr.zzb and
 * return that same object.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbre implements zzeyl {
    private final zzbra zza;

    public zzbre(zzbra zza) {
        this.zza = zza;
    }

    public final zzdra zza() {
        zzdra context = this.zza.zza();
        zzeyr.zzb(context);
        return context;
    }

    @Override
    public final Object zzb() {
        zzdra context = this.zza.zza();
        zzeyr.zzb(context);
        return context;
    }
}

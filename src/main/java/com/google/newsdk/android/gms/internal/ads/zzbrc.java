/*
 * Provider whose zza and zzb both return the zzbra name string, which zzbra has already replaced
 * with a fixed name when it was null.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbrc implements zzeyl {
    private final zzbra zza;

    public zzbrc(zzbra zza) {
        this.zza = zza;
    }

    public final String zza() {
        return this.zza.zzd();
    }

    @Override
    public final Object zzb() {
        return this.zza.zzd();
    }
}

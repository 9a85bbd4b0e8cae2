/*
 * Provider for the zzdqo held by a zzbra. zza and zzb both fetch it, pass it to zzeyr.zzb and then
 * return that same object.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbrb implements zzeyl {
    private final zzbra zza;

    public zzbrb(zzbra zza) {
        this.zza = zza;
    }

    public final zzdqo zza() {
        zzdqo config = this.zza.zzb();
        zzeyr.zzb(config);
        return config;
    }

    @Override
    public final Object zzb() {
        zzdqo config = this.zza.zzb();
        zzeyr.zzb(config);
        return config;
    }
}

/*
 * Provider that, on each zzb call, casts its zzeyw to zzbpe and wraps the value it returns in a
 * new zzbqh.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbqi implements zzeyl {
    private final zzeyw<zzazb> zza;

    public zzbqi(zzeyw<zzazb> zza) {
        this.zza = zza;
    }

    @Override
    public final Object zzb() {
        return new zzbqh(((zzbpe) this.zza).zzb());
    }
}

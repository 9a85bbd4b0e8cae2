/*
 * Exposes the module's zzbbq twice: through the typed zza() for direct callers and through zzb()
 * for the zzeyl contract. Both call zza.zzc() each time and pass the value to zzeyr.zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbir implements zzeyl {
    private final zzbig zza;

    public final zzbbq zza() {
        zzbbq requestQueue = zza.zzc();
        zzeyr.zzb(requestQueue);
        return requestQueue;
    }

    @Override
    public final Object zzb() {
        zzbbq requestQueue = zza.zzc();
        zzeyr.zzb(requestQueue);
        return requestQueue;
    }

    public zzbir(zzbig module) {
        this.zza = module;
    }
}

/*
 * Factory: on each zzb call it reads the current listener set from its provider, cast to zzeyu,
 * and wraps it in a new zzbwi. Those listeners are of type zzp from the overlay package.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbwj implements zzeyl {
    private final zzeyw<Set<zzcav<com.google.newsdk.android.gms.ads.internal.overlay.zzp>>> zza;

    public zzbwj(zzeyw<Set<zzcav<com.google.newsdk.android.gms.ads.internal.overlay.zzp>>> listenersProvider) {
        this.zza = listenersProvider;
    }

    @Override
    public final Object zzb() {
        Set set = ((zzeyu) zza).zzb();
        return new zzbwi(set);
    }
}

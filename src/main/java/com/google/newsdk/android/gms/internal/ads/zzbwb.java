/*
 * Factory: on each zzb call it reads the current zzbwc listener set from its provider, cast to
 * zzeyu, and wraps it in a new zzbwa.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbwb implements zzeyl {
    private final zzeyw<Set<zzcav<zzbwc>>> zza;

    public zzbwb(zzeyw<Set<zzcav<zzbwc>>> listenersProvider) {
        this.zza = listenersProvider;
    }

    @Override
    public final Object zzb() {
        Set set = ((zzeyu) zza).zzb();
        return new zzbwa(set);
    }
}

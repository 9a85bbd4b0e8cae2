/*
 * Factory that creates a new zzcqi on each zzb() call from a context and a settings value; the two
 * providers must be zzbii and zzbir instances, since both are cast.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzcqf implements zzeyl {
    private final zzeyw<Context> zza;
    private final zzeyw<zzbbq> zzb;

    public zzcqf(zzeyw<Context> contextProvider, zzeyw<zzbbq> settingsProvider) {
        this.zza = contextProvider;
        this.zzb = settingsProvider;
    }

    @Override
    public final Object zzb() {
        return new zzcqi(((zzbii) zza).zza(),
            ((zzbir) zzb).zza());
    }
}

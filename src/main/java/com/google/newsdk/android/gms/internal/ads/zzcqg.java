/*
 * Factory that creates a new zzcqk from a context on each zzb() call; the provider must be a
 * zzbii, as it is cast.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzcqg implements zzeyl {
    private final zzeyw<Context> zza;

    public zzcqg(zzeyw<Context> contextProvider) {
        this.zza = contextProvider;
    }

    @Override
    public final Object zzb() {
        return new zzcqk(((zzbii) zza).zza());
    }
}

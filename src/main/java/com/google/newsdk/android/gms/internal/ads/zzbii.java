/*
 * Provider that returns the context held by a zzbig. It passes that context through zzeyr.zzb
 * before returning it, and zzb delegates to zza.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzbii implements zzeyl
{
    private final zzbig zza;

    public final Context zza() {
        Context result = zza.zza();
        zzeyr.zzb(result);
        return result;
    }

    @Override
    public final Object zzb() {
        return zza();
    }

    public zzbii(zzbig core) {
        this.zza = core;
    }
}

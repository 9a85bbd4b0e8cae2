/*
 * Supplies the WeakReference<Context> held by the zzbig module through both the typed zza() and
 * the zzeyl method zzb(). Each call reads zza.zzb() anew and hands the value to zzeyr.zzb before
 * returning it.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class zzbij implements zzeyl {
    private final zzbig zza;

    public final WeakReference<Context> zza() {
        WeakReference<Context> weakContext = zza.zzb();
        zzeyr.zzb(weakContext);
        return weakContext;
    }

    @Override
    public final Object zzb() {
        WeakReference<Context> weakContext = zza.zzb();
        zzeyr.zzb(weakContext);
        return weakContext;
    }

    public zzbij(zzbig module) {
        this.zza = module;
    }
}

/*
 * Creates a new zzcug for the Context from its provider; zzcul calls this zzb() to get the helper
 * that zzcuk opens through zzcui.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzcuh implements zzeyl<zzcug>
{
    private final zzeyw<Context> zza;

    @Override
    public final zzcug zzb()
    {
        // The provider is read through zzdsk.zza() rather than zzb(), so it must be a zzdsk or the
        // cast throws ClassCastException.
        zzdsk factory2 = (zzdsk) this.zza;
        Context context = factory2.zza();
        zzcug database = new zzcug(context);
        return database;
    }
    public zzcuh(zzeyw<Context> contextProvider)
    {
        this.zza = contextProvider;
    }
}

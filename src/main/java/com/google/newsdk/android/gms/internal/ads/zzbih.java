/*
 * Provider object whose zzb returns the value of the static zzs.zzg() call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbih implements zzeyl
{
    private final zzbig zza;

    @Override
    public final Object zzb() {
        return com.google.newsdk.android.gms.ads.internal.zzs.zzg();
    }

    public zzbih(zzbig core) {
        this.zza = core;
    }
}

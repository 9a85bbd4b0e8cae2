/*
 * Each zzb() call makes a new zzcua pairing SIGNALS with RENDERER, and zza() returns the instance
 * kept in zzcty.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzctz implements zzeyl {
    @Override
    public final Object zzb() {
        return new zzcua("ttc", zzduy.SIGNALS, zzduy.RENDERER);
    }

    public static zzctz zza() {
        return zzcty.zza;
    }
}

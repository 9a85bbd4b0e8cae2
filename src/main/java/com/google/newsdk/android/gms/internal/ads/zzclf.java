/*
 * Stateless provider that creates a fresh, empty zzcld on each zzb call. zza returns the shared
 * instance held by zzcle.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzclf implements zzeyl {
    @Override
    public final Object zzb() {
        return new zzcld();
    }

    public static zzclf zza() {
        return zzcle.zza;
    }

}

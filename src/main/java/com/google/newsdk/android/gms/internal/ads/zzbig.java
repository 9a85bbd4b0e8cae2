/*
 * Holds the context, weak context reference and zzbbq copied from a zzbif when it is built. zzd
 * passes the context and the zzbbq's zza field to zzs.zzc().zze. zze wraps a new zzi, built from
 * the same context and zzbbq, in a zzfh.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class zzbig
{
    private final Context zzb;

    private final zzbbq zza;
    private final WeakReference<Context> zzc;
    final String zzd() {
        return com.google.newsdk.android.gms.ads.internal.zzs.zzc().zze(zzb, zza.zza);
    }

    public final zzfh zze() {
        return new zzfh(new com.google.newsdk.android.gms.ads.internal.zzi(zzb, zza));
    }

    zzbig(zzbif builder, zzbie token) {
        this.zza = builder.zza;
        this.zzb = builder.zzb;
        this.zzc = builder.zzc;
    }

    final Context zza() {
        return this.zzb;
    }

    final WeakReference<Context> zzb() {
        return this.zzc;
    }

    final zzbbq zzc() {
        return this.zza;
    }
}

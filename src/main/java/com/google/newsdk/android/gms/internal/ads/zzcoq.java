/*
 * Exposes two accessors, one returning a zzcon and one returning a zzcoh.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzcoq {
    zzcon zza();

    zzcoh zzb();
}

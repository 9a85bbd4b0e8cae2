/*
 * Declares three callbacks: zza with a zzym, zzc with a zzccw, and zzd with no arguments.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbuj {
    void zza(zzym error);

    void zzc(zzccw response);

    void zzd();
}

/*
 * Declares four callbacks: zza with no arguments, zzb with an int, zzc with an int and a string,
 * and zzd with a zzym.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbvm {
    void zza();

    void zzb(int value);

    void zzc(int value, String text);

    void zzd(zzym error);
}

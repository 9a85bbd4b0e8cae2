/*
 * Declares six callbacks, five taking no arguments and zzf, which takes a zzaws and two strings.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbuf {
    void zzc();

    void zzd();

    void zze();

    void zzf(zzaws reward, String key, String value);

    void zzg();

    void zzh();
}

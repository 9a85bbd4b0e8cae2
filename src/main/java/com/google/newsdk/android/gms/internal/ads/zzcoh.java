/*
 * zzb and zzc return zzcoh, so calls can chain before zza yields a zzcoi.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzcoh {
    zzcoi zza();

    zzcoh zzb(String tag);

    zzcoh zzc(long timeout);
}

/*
 * Holds the device-info caching expiry flag, with a default of 300000 ms (five minutes).
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzafv {
    public static final zzafs<Long> zza = zzafs.zzb("gads:device_info_caching_expiry_ms:expiry", 300000L);
}

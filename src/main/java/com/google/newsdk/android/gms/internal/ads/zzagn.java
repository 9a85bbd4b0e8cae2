/*
 * Timeout flags in milliseconds: 60000 (one minute) each for ad loading and rendering, and 30000
 * for resolving futures.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzagn {
    public static final zzafs<Long> zza = zzafs.zzb("gads:ad_loader:timeout_ms", 60000L);
    public static final zzafs<Long> zzb = zzafs.zzb("gads:rendering:timeout_ms", 60000L);
    public static final zzafs<Long> zzc = zzafs.zzb("gads:resolve_future:default_timeout_ms", 30000L);
}

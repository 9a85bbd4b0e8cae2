/*
 * JS flag settings: an mf switch that is off by default and an update interval of 43200000 ms,
 * which is 12 hours.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzagd {
    public static final zzafs<Boolean> zza = zzafs.zza("gads:js_flags:mf", false);
    public static final zzafs<Long> zzb = zzafs.zzb("gads:js_flags:update_interval", 43200000L);
}

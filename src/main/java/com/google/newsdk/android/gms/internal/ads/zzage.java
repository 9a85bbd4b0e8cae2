package com.google.newsdk.android.gms.internal.ads;

/**
 * Single flag that turns verbose logging on; it is false by default.
 */
public final class zzage {
    public static final zzafs<Boolean> zza = zzafs.zza("gads:log:verbose_enabled", false);
}

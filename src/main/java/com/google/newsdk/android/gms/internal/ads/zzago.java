package com.google.newsdk.android.gms.internal.ads;

public final class zzago {
    /**
     * Video metric reporting defaults to false.
     */
    public static final zzafs<Boolean> zza = zzafs.zza("gads:video:metric_reporting_enabled", false);
}

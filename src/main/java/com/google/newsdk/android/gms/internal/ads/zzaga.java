/*
 * Two debug-logging flags, both false by default: the feature switch and web view interception.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzaga {
    public static final zzafs<Boolean> zza = zzafs.zza("gads:debug_logging_feature:enable", false);
    public static final zzafs<Boolean> zzb = zzafs.zza("gads:debug_logging_feature:intercept_web_view", false);
}

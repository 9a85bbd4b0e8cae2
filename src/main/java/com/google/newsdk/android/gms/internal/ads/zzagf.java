/*
 * Two flags, both false by default, that enable ad keys and adshield instrumentation.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzagf {
    public static final zzafs<Boolean> zza = zzafs.zza("gads:ad_key_enabled", false);
    public static final zzafs<Boolean> zzb = zzafs.zza("gads:adshield:enable_adshield_instrumentation", false);
}

/*
 * Ad-serving switches. Serving, use of the dynamic module and failing on an invalid adaptive
 * banner size are true by default. The adapter initialization red button is false by default.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzagg {
    public static final zzafs<Boolean> zzb = zzafs.zza("gads:ad_serving:enabled", true);
    public static final zzafs<Boolean> zza = zzafs.zza("gads:adapter_initialization:red_button", false);
    public static final zzafs<Boolean> zzc = zzafs.zza("gads:adaptive_banner:fail_invalid_ad_size", true);
    public static final zzafs<Boolean> zzd = zzafs.zza("gads:sdk_use_dynamic_module", true);
}

/*
 * Flags for CSI reporting: an enable switch that is off by default, a 0.05 sampling ratio, and the
 * address of the reporting server.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzafy {
    public static final zzafs<Boolean> zzc = zzafs.zza("gads:enabled_sdk_csi", false);
    public static final zzafs<Double> zza = zzafs.zzc("gads:csi_reporting_ratio", 0.05d);
    public static final zzafs<String> zzb = zzafs.zzd("gads:sdk_csi_server", "https://csi.gstatic.com/csi");
}

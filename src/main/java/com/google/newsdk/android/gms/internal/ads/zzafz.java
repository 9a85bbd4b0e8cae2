/*
 * Boolean flags, all false by default, that force dynamite loading or local loading and that turn
 * on writing CSI data to a file.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzafz {
    public static final zzafs<Boolean> zza = zzafs.zza("gad:force_dynamite_loading_enabled", false);
    public static final zzafs<Boolean> zzb = zzafs.zza("gad:force_local_loading_enabled", false);
    public static final zzafs<Boolean> zzc = zzafs.zza("gads:sdk_csi_write_to_file", false);
}

/*
 * Single string flag that holds the pan experiment id.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzagl {
    public static final zzafs<String> zza = zzafs.zzd("gads:pan:experiment_id", "");
}

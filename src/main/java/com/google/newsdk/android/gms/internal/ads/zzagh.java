/*
 * Two flags, both false by default: invoking leibniz and generating URLs separately.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzagh {
    public static final zzafs<Boolean> zzb = zzafs.zza("gads:invoke_leibniz:enabled", false);
    public static final zzafs<Boolean> zza = zzafs.zza("gads:separate_url_generation:enabled", false);
}

/*
 * Safe browsing settings: an API key string flag and a debug flag that is false by default.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzagi {
    public static final zzafs<String> zza = zzafs.zzd("gads:safe_browsing:api_key", "YOUR_SAFE_BROWSING_API_KEY");
    public static final zzafs<Boolean> zzb = zzafs.zza("gads:safe_browsing:debug", false);
}

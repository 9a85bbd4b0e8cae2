/*
 * Typed flag lookup that takes a key plus a fallback value, for boolean, double, long and string
 * flags.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzagp {
    Boolean zza(String key, boolean defaultValue);

    Double zzc(String key, double defaultValue);

    Long zzb(String key, long defaultValue);

    String zzd(String key, String defaultValue);
}

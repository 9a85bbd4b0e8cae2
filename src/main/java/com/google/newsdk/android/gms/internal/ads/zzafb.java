/*
 * Two-string merge strategies shared as singletons: zza returns the second, zzb prefers the first
 * unless null, zzc comma-joins both.
 */
package com.google.newsdk.android.gms.internal.ads;

public abstract class zzafb {
    public static final zzafb zzc;
    public static final zzafb zzb;
    public static final zzafb zza;

    static {
        zza = new zzaey();
        zzb = new zzaez();
        zzc = new zzafa();
    }

    public abstract String zza(String first, String second);
}

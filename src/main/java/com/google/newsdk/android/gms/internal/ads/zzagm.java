package com.google.newsdk.android.gms.internal.ads;

/**
 * Flag that enables signal collection on the service; it is true by default.
 */
public final class zzagm {
    public static final zzafs<Boolean> zza = zzafs.zza("gads:signals_collection_on_service:enabled", true);
}

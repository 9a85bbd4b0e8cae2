package com.google.newsdk.android.gms.internal.ads;

/**
 * Helpers that attach failure-reporting callbacks to futures.
 */
public final class zzbbz {
    /**
     * Attaches a callback to the given future that reports its failure with the given tag.
     * Success is not reported.
     *
     * @param future Future to add callbacks to.
     * @param tag    Tag passed along with the failure.
     */
    public static void zza(zzefw<?> future, String tag) {
        // Each call creates a new zzbbx holding this call's tag; the callback runs on zzbbw.zzf.
        zzefo.zzo(future, new zzbbx(tag), zzbbw.zzf);
    }

    /**
     * Attaches a callback to the given future that reports its failure under the fixed tag
     * "ActiveViewListener.callActiveViewJs". Success is not reported.
     *
     * @param future Future to add callbacks to.
     * @param tag    Not used.
     */
    public static void zzb(zzefw<?> future, String tag) {
        // The fixed tag is passed instead of the argument, so every failure here shares one tag.
        zzefo.zzo(future, new zzbby("ActiveViewListener.callActiveViewJs"), zzbbw.zzf);
    }
}

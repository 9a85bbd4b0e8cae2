/*
 * Interface of five abstract methods. They pass an overlay configuration, flag-and-number pairs
 * with strings, and a group of collaborators with two strings and an int to an implementation.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbhl {
    public abstract void zzaF(com.google.newsdk.android.gms.ads.internal.overlay.zzc overlayConfig);

    public abstract void zzaG(boolean visible, int state);

    public abstract void zzaH(boolean hasError, int countdownMs, String url);

    public abstract void zzaI(boolean loading, int countdownMs, String title,
                              String screenInfo);

    /**
     * All seven arguments arrive in one call; the interface sets no rule on which may be null.
     */
    public abstract void zzaJ(com.google.newsdk.android.gms.ads.internal.util.zzbh commandBridge,
                              zzcvk clock,
                              zzcni policy,
                              zzdvo eventHub,
                              String customSizes,
                              String creativeId,
                              int originalMinHeight);
}

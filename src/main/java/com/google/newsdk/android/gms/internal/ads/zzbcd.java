package com.google.newsdk.android.gms.internal.ads;

/**
 * Action run when a {@link zzbci} fails.
 */
public interface zzbcd {

    /**
     * Takes no arguments, so the failure's cause is not passed along.
     */
    void zza();

}

package com.google.newsdk.android.gms.internal.ads;

/**
 * {@link zzbcd} that does nothing.
 */
public final class zzbce implements zzbcd {
    /**
     * Use this where zzbci.zze requires a failure action but the failure needs no handling.
     */
    @Override
    public final void zza() {
        // This is a no-op failure action, do nothing.
    }
}

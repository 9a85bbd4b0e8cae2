package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wraps a {@link zzbcb} and tracks whether it has completed successfully or failed.
 *
 * @param <T> The result type of the underlying future.
 */
@Deprecated
public class zzbci<T> {
    /**
     * Holds 0 until the future completes, then zzbcg sets it to 1 or -1.
     */
    final AtomicInteger zzb = new AtomicInteger(0);
    private final zzbcb<T> zza = new zzbcb<>();

    public zzbci() {
        // Registered in the constructor, so status tracking is in place before any zze callback is
        // added.
        zzefo.zzo(this.zza, new zzbcg(this), zzbbw.zzf);
    }

    /**
     * Add callbacks to run on future result or failure.
     */
    @Deprecated
    public final void zze(zzbcf<T> callback,
                          zzbcd failureAction) {
        // Each call adds a separate callback; all of them run on zzbbw.zzf.
        zzefo.zzo(this.zza, new zzbch(this, callback, failureAction),
                zzbbw.zzf);
    }

    /**
     * Sets the completion value for the underlying {@link zzbcb}.
     *
     * @param value Completion value of the underlying future.
     */
    @Deprecated
    public final void zzf(T value) {
        this.zza.zzc(value);
    }

    /**
     * Fails the underlying {@link zzbcb} with a plain {@link Exception}.
     */
    @Deprecated
    public final void zzg() {
        // The failure carries no message and no cause.
        this.zza.zzd(new Exception());
    }

    /**
     * Get the status of the future.
     *
     * @return 0 if the future has yet to complete, 1 if the completion was successful,
     * and -1 if the future failed.
     */
    @Deprecated
    public final int zzh() {
        return this.zzb.get();
    }
}

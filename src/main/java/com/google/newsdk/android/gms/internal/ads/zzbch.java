package com.google.newsdk.android.gms.internal.ads;

/**
 * Passes a successful result to the consumer and runs the failure action on failure.
 */
final class zzbch implements zzefk {
    final zzbcf zza;
    final zzbcd zzb;

    /**
     * The owner argument is not stored; only the consumer and the failure action are kept.
     */
    zzbch(
            zzbci owner, zzbcf consumer, zzbcd failureAction) {
        this.zza = consumer;
        this.zzb = failureAction;
    }

    @Override
    public final void zzb(Object result) {
        this.zza.zza(result);
    }

    @Override
    public final void zza(Throwable t) {
        // The throwable is dropped, so the failure action gets no cause.
        this.zzb.zza();
    }
}

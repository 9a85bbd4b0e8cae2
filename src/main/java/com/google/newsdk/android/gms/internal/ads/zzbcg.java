package com.google.newsdk.android.gms.internal.ads;

/**
 * Sets the owner's status to 1 on success and to -1 on failure.
 */
final class zzbcg implements zzefk {
    final zzbci zza;

    zzbcg(zzbci owner) {
        this.zza = owner;
    }

    /**
     * The values match zzbci.zzh: 1 for success, -1 for failure, 0 while still pending.
     */
    @Override
    public final void zzb(Object result) {
        this.zza.zzb.set(1);
    }

    @Override
    public final void zza(Throwable t) {
        this.zza.zzb.set(-1);
    }
}

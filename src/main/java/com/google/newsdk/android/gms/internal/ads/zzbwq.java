/*
 * Runnable that, when run, passes zzbws::zza to its zzbwr's zzr if that zzbwr is still reachable.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.lang.ref.WeakReference;

final class zzbwq implements Runnable {
    /**
     * Held weakly so a queued task does not keep the zzbwr reachable.
     */
    private final WeakReference<zzbwr> zza;

    zzbwq(zzbwr scheduler, zzbwp accessor) {
        this.zza = new WeakReference<>(scheduler);
    }

    @Override
    public final void run() {
        zzbwr resumable = this.zza.get();
        if (resumable != null) {
            resumable.zzr(zzbws::zza);
        }
    }
}

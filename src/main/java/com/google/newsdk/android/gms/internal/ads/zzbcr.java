/*
 * Runnable that calls zza() on the player's zzs_2 listener, or does nothing if it is null.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbcr implements Runnable {
    final zzbcw zza;

    zzbcr(zzbcw videoPlayer) {
        this.zza = videoPlayer;
    }

    @Override
    public final void run() {
        if (this.zza.zzs_2 != null) {
            this.zza.zzs_2.zza();
        }
    }
}

/*
 * Runnable that calls zze() on the player's zzs_2 listener, skipping the call when it is null.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbcp implements Runnable {
    final zzbcw zza;

    zzbcp(zzbcw videoPlayer) {
        this.zza = videoPlayer;
    }

    @Override
    public final void run() {
        if (this.zza.zzs_2 != null) {
            this.zza.zzs_2.zze();
        }
    }
}

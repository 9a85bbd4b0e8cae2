/*
 * Runnable that calls zzd() and then zzh() on the player's zzs_2 listener, or neither if it is
 * null.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbct implements Runnable {
    final zzbcw zza;

    zzbct(zzbcw videoPlayer) {
        this.zza = videoPlayer;
    }

    @Override
    public final void run() {
        if (this.zza.zzs_2 != null) {
            this.zza.zzs_2.zzd();
            this.zza.zzs_2.zzh();
        }
    }
}

/*
 * Runnable that passes the stored width and height to zzj on the player's zzs_2 listener; it is
 * skipped when that listener is null.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbcs implements Runnable {
    final zzbcw zzc;
    final int zza;
    final int zzb;

    zzbcs(zzbcw videoPlayer, int width, int height) {
        this.zzc = videoPlayer;
        this.zza = width;
        this.zzb = height;
    }

    @Override
    public final void run() {
        if (this.zzc.zzs_2 != null) {
            this.zzc.zzs_2.zzj(this.zza, this.zzb);
        }
    }
}

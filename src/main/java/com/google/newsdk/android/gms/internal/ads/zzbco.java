package com.google.newsdk.android.gms.internal.ads;

import android.media.MediaPlayer;

/**
 * Hands the media player to its {@link zzbcw}, then calls {@code zzb()} on the
 * listener if one is set.
 */
final class zzbco implements Runnable {
    final zzbcw zzb;
    final MediaPlayer zza;

    zzbco(zzbcw videoPlayer, MediaPlayer mediaPlayer) {
        this.zzb = videoPlayer;
        this.zza = mediaPlayer;
    }

    @Override
    public final void run() {
        // The zzbcw call comes first, so the listener's zzb runs only after it returns.
        zzbcw.access$2700(this.zzb, this.zza);
        if (this.zzb.zzs_2 != null) {
            this.zzb.zzs_2.zzb();
        }
    }
}

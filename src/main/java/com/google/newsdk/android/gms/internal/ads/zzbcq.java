/*
 * Runnable that carries an event name and its data to zzf on the player's zzs_2 listener.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbcq implements Runnable {
    final zzbcw zzc;
    final String zza;
    final String zzb;

    zzbcq(zzbcw videoPlayer, String eventName, String eventData) {
        this.zzc = videoPlayer;
        this.zza = eventName;
        this.zzb = eventData;
    }

    @Override
    public final void run() {
        // The listener is checked when the task runs, so one cleared beforehand drops the event.
        if (this.zzc.zzs_2 != null) {
            this.zzc.zzs_2.zzf(this.zza, this.zzb);
        }
    }
}

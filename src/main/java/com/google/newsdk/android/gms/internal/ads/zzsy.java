/*
 * Forwards full-screen content binder events to the FullScreenContentCallback set through zzb. zzc
 * maps to showed, zzd to dismissed, zze to failed-to-show with error.zza(), and zzf to impression.
 * Each handler checks for null, so events arriving before zzb is called are dropped.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.FullScreenContentCallback;

public final class zzsy
extends zzth {
    private FullScreenContentCallback zza;

    @Override
    public final void zzc() {
        if (this.zza != null) {
            this.zza.onAdShowedFullScreenContent();
        }
    }

    @Override
    public final void zzd() {
        if (this.zza != null) {
            this.zza.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public final void zze(zzym error) {
        if (this.zza != null) {
            this.zza.onAdFailedToShowFullScreenContent(error.zza());
        }
    }

    @Override
    public final void zzf() {
        if (this.zza != null) {
            this.zza.onAdImpression();
        }
    }

    /**
     * May be replaced at any time; later events go to whichever callback is set last.
     */
    public final void zzb(FullScreenContentCallback fullScreenContentCallback) {
        this.zza = fullScreenContentCallback;
    }
}

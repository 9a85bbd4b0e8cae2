/*
 * Forwards ad lifecycle callbacks from zzaag to a public AdListener. The closed, loaded, opened,
 * clicked and impression callbacks each pass straight through. A failed load first converts the
 * zzym to a LoadAdError. Every forwarding method checks the listener for null first, so a null
 * listener makes those callbacks do nothing. zzc and zze are empty, and zzj exposes the wrapped
 * listener.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.AdListener;
import com.google.newsdk.android.gms.ads.LoadAdError;

public final class zzyo extends zzaag {
    private final AdListener zza;

    public zzyo(AdListener adListener) {
        this.zza = adListener;
    }

    @Override
    public final void zzb() {
        // The field is copied into a local before the null check, and the same pattern repeats in
        // each callback below.
        AdListener listener = zza;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void zzd(zzym error) {
        AdListener listener = zza;
        if (listener != null) {
            // zzym.zzb builds the LoadAdError, including the one-level cause and the response info
            // taken from the binder. If error is null, this call throws.
            LoadAdError adError = error.zzb();
            listener.onAdFailedToLoad(adError);
        }
    }

    @Override
    public final void zzf() {
        AdListener listener = zza;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public final void zzg() {
        AdListener listener = zza;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public final void zzh() {
        AdListener listener = zza;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void zzi() {
        AdListener listener = zza;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    /**
     * The error code is ignored here. Failures reach the listener only through zzd.
     */
    @Override
    public final void zzc(int errorCode) {
    }

    /**
     * Intentionally empty: nothing is forwarded to the listener for this callback.
     */
    @Override
    public final void zze() {
    }

    /**
     * Returns the listener passed to the constructor, which may be null.
     */
    public final AdListener zzj() {
        return zza;
    }
}

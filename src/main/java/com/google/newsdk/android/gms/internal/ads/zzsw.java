/*
 * Adapts load-callback binder events to the public AppOpenAdLoadCallback. A delivered zztb is
 * wrapped in a zzsx together with the ad unit id and passed to onAdLoaded. An error's zzb()
 * LoadAdError goes to onAdFailedToLoad, and the int event zzc does nothing. With a null callback,
 * every event is dropped.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.LoadAdError;
import com.google.newsdk.android.gms.ads.appopen.AppOpenAd;

public final class zzsw extends zztd {
    private final AppOpenAd.AppOpenAdLoadCallback zza;
    private final String zzb;

    public zzsw(AppOpenAd.AppOpenAdLoadCallback callback, String adUnitId) {
        this.zza = callback;
        this.zzb = adUnitId;
    }

    @Override
    public final void zzc(int n) {
    }

    @Override
    public final void zzb(zztb appOpenAd) {
        zzsx loadedAd;
        if (this.zza != null) {
            loadedAd = new zzsx(appOpenAd, this.zzb);
            this.zza.onAdLoaded(loadedAd);
        }
    }

    @Override
    public final void zzd(zzym error) {
        LoadAdError loadAdError;
        if (this.zza != null) {
            loadAdError = error.zzb();
            this.zza.onAdFailedToLoad(loadAdError);
        }
    }
}

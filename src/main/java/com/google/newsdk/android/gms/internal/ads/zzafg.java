/*
 * Custom rendered ad on the binder side: it returns the two strings given at construction, and
 * forwards a wrapped view and two lifecycle calls to the zzf manager.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;
import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class zzafg extends zzafh {
    private final String zzc;
    private final com.google.newsdk.android.gms.ads.internal.zzf zza;
    private final String zzb;

    public zzafg(com.google.newsdk.android.gms.ads.internal.zzf adManager, String templateId, String adUnitId) {
        super();
        this.zza = adManager;
        this.zzb = templateId;
        this.zzc = adUnitId;
    }

    @Override
    public final void zzd(IObjectWrapper wrapper) {
        // A null wrapper is ignored; otherwise the unwrapped object is cast to View, so a wrapper
        // around anything else throws ClassCastException.
        if(wrapper == null) {
            return;
        }

        this.zza.zza((View) ObjectWrapper.unwrap(wrapper));
    }

    @Override
    public final String zzc() {
        return this.zzc;
    }

    @Override
    public final String zzb() {
        return this.zzb;
    }

    @Override
    public final void zzf() {
        // zzf calls the manager's zzc while zze calls its zzb; the names do not line up, so keep
        // this mapping when editing.
        this.zza.zzc();
    }

    @Override
    public final void zze() {
        this.zza.zzb();
    }
}

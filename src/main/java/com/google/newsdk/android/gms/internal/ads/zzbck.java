/*
 * Forwards global-layout callbacks to a weakly held listener and unregisters itself once that
 * listener is collected; zzbcm finds the live observer and calls zza or zzb here.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

final class zzbck extends zzbcm implements ViewTreeObserver.OnGlobalLayoutListener {

    private final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> zza;

    public zzbck(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        super(view);
        zza = new WeakReference<>(listener);
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = zza.get();
        if (listener != null) {
            listener.onGlobalLayout();
        } else {
            // The listener has been collected, so this wrapper is removed and stops firing;
            // nothing happens if the view is gone or its observer is dead.
            zzd();
        }
    }

    @Override
    protected final void zza(ViewTreeObserver observer) {
        observer.addOnGlobalLayoutListener(this);
    }

    @Override
    protected final void zzb(ViewTreeObserver observer) {
        com.google.newsdk.android.gms.ads.internal.zzs.zze();
        observer.removeOnGlobalLayoutListener(this);
    }
}

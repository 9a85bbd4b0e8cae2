/*
 * Forwards scroll-change callbacks to a weakly held listener and removes itself from the view's
 * observer once that listener is collected; zzbcm supplies the observer lookup.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

final class zzbcl extends zzbcm implements ViewTreeObserver.OnScrollChangedListener {

    /**
     * Held weakly so that being registered with the observer does not keep the listener reachable.
     */
    private final WeakReference<ViewTreeObserver.OnScrollChangedListener> zza;

    public zzbcl(View view, ViewTreeObserver.OnScrollChangedListener listener) {
        super(view);
        zza = new WeakReference<>(listener);
    }

    @Override
    public final void onScrollChanged() {
        ViewTreeObserver.OnScrollChangedListener listener = zza.get();
        if (listener != null) {
            listener.onScrollChanged();
        } else {
            // Removal goes through zzbcm, so nothing happens if the view is already gone.
            zzd();
        }
    }

    @Override
    protected final void zza(ViewTreeObserver observer) {
        observer.addOnScrollChangedListener(this);
    }

    @Override
    protected final void zzb(ViewTreeObserver observer) {
        observer.removeOnScrollChangedListener(this);
    }
}

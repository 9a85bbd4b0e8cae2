package com.google.newsdk.android.gms.internal.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Holds a weak reference to a View and adds or removes a listener on its ViewTreeObserver,
 * as long as the View is still referenced and its observer is alive.
 * <p>
 * Extending classes decide which listener is added and removed.
 */
abstract class zzbcm {
    /**
     * Weak, so a registration does not keep the View alive.
     */
    private final WeakReference<View> zza;

    public zzbcm(View view) {
        zza = new WeakReference<>(view);
    }

    public final void zzc() {
        // Adds nothing if the View has been collected or its observer is no longer alive.
        ViewTreeObserver observer = zze();
        if (observer != null) {
            zza(observer);
        }
    }

    public final void zzd() {
        ViewTreeObserver observer = zze();
        if (observer != null) {
            zzb(observer);
        }
    }

    protected abstract void zza(ViewTreeObserver observer);

    protected abstract void zzb(ViewTreeObserver observer);

    protected final ViewTreeObserver zze() {
        View view = zza.get();
        if (view == null) {
            return null;
        }
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // Adding to or removing from a dead observer throws IllegalStateException, so a dead
        // observer is treated as absent.
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            return viewTreeObserver;
        }
        return null;
    }
}

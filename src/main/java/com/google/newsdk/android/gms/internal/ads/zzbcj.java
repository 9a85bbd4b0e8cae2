package com.google.newsdk.android.gms.internal.ads;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Helpers that add ViewTreeObserver listeners while holding the View and the listener
 * only through weak references.
 */
public final class zzbcj {
    /**
     * Callers must keep their own reference to the listener, because only a weak one is held.
     */
    public static final void zza(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        new zzbck(view, listener).zzc();
    }

    public static final void zzb(View view, ViewTreeObserver.OnScrollChangedListener listener) {
        new zzbcl(view, listener).zzc();
    }
}

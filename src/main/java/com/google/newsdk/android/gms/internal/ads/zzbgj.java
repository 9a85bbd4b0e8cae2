/*
 * Listener that, each time the view is attached to a window, calls zzbgm.access$2700 with the
 * owner, the view, the stored zzayr and 10. Detach events are ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

final class zzbgj implements View.OnAttachStateChangeListener {
    final zzbgm zzb;
    final zzayr zza;

    @Override
    public final void onViewAttachedToWindow(View view) {
        zzbgm.access$2700(zzb, view, zza, 10);
    }

    zzbgj(zzbgm owner, zzayr info) {
        this.zzb = owner;
        this.zza = info;
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}

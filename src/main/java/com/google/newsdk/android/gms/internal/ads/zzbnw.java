/*
 * The static zza creates a new zzbnv, passing its eight arguments unchanged to the constructor in
 * the same order.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

public final class zzbnw implements zzeyl {
    public static zzbnv zza(zzbqk app, View view, zzbgf adInterface, zzdqp slotInfo, int index, boolean clickable, boolean visible, zzbnn adEvents) {
        return new zzbnv(app, view, adInterface, slotInfo, index, clickable, visible, adEvents);
    }

    @Override
    public final Object zzb() {
        throw null;
    }
}

/*
 * Holds a Context and, on zza, casts the listener to zzbuy and calls its zzbn with that Context;
 * zzbvc.zzc creates it.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

final class zzbvb implements zzbzb {
    private final Context zza;

    @Override
    public final void zza(Object listener) {
        ((zzbuy) listener).zzbn(zza);
    }

    zzbvb(Context context) {
        this.zza = context;
    }
}

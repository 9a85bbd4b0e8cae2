/*
 * Each zzb call creates a new util.zzbe from the Context obtained by casting the single source to
 * zzbii and calling zza(). The source must therefore be a zzbii.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzblb implements zzeyl {
    private final zzeyw<Context> zza;

    public zzblb(zzeyw<Context> contextProvider) {
        this.zza = contextProvider;
    }

    @Override
    public final Object zzb() {
        // Get context dependency
        Context context = ((zzbii) zza).zza();

        return new com.google.newsdk.android.gms.ads.internal.util.zzbe(context);
    }
}

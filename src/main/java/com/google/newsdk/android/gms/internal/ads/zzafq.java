/*
 * Factory that builds a zzafp from an injected context provider and a scheduled executor provider.
 * Each call to zzb creates a new zzafp together with its own new zzafr helper.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class zzafq implements zzeyl {
    private final zzeyw<Context> zza;
    private final zzeyw<ScheduledExecutorService> zzb;
    private final zzeyw<zzafr> zzc;

    // A fresh zzafr is created here instead of taking one from zzc.
    @Override
    public final Object zzb() {
        // The cast means the context provider injected here must be a zzdsk, or this line throws
        // ClassCastException.
        Context context = ((zzdsk) this.zza).zza();
        ScheduledExecutorService scheduledExecutorService = this.zzb.zzb();
        zzafr helper = new zzafr();
        // The fourth constructor argument is always passed as null.
        return new zzafp(context, scheduledExecutorService, helper, null);
    }

    public zzafq(zzeyw<Context> contextProvider, zzeyw<ScheduledExecutorService> executorProvider, zzeyw<zzafr> helperProvider) {
        this.zza = contextProvider;
        this.zzb = executorProvider;
        this.zzc = helperProvider;
    }
}

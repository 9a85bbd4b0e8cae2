/*
 * Provider that returns the shared DefaultClock instance on every zzb call, after first passing it
 * to zzeyr.zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.common.util.Clock;
import com.google.newsdk.android.gms.common.util.DefaultClock;

public final class zzdsd implements zzeyl
{
    private final zzdsc zza;
    
    @Override
    public final Object zzb() {
        final Clock instance = DefaultClock.getInstance();
        zzeyr.zzb(instance);
        return instance;
    }

    public zzdsd(final zzdsc module) {
        this.zza = module;
    }
}

/*
 * Factory that creates a new zzcnt JSON event logger on each zzb call, using the clock its
 * provider supplies.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.common.util.Clock;

public final class zzcnu implements zzeyl {
    private final zzeyw<Clock> zza;

    @Override
    public final Object zzb() {
        return new zzcnt(this.zza.zzb());
    }

    public zzcnu(zzeyw<Clock> clockProvider) {
        this.zza = clockProvider;
    }
}

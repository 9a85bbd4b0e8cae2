/*
 * Factory whose zzb makes a new zzayw on every call from the provided Clock and zzayu handler.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.common.util.Clock;

public final class zzayx implements zzeyl<zzayw> {
    private final zzeyw<Clock> zza;
    private final zzeyw<zzayu> zzb;

    @Override
    public final zzayw zzb() {
        return new zzayw(this.zza.zzb(), this.zzb.zzb());
    }

    public zzayx(zzeyw<Clock> clockProvider, zzeyw<zzayu> handlerProvider) {
        this.zza = clockProvider;
        this.zzb = handlerProvider;
    }
}

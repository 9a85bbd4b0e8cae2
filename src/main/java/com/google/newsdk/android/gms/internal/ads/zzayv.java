/*
 * Factory whose zzb makes a new zzayu on every call from the Clock, zzg and zzazt given by its
 * providers; zzaza wraps one to supply its zzayu provider.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.util.zzg;
import com.google.newsdk.android.gms.common.util.Clock;

public final class zzayv implements zzeyl {
    private final zzeyw<Clock> zza;
    private final zzeyw<zzg> zzb;
    private final zzeyw<zzazt> zzc;

    @Override
    public final Object zzb() {
        return new zzayu(this.zza.zzb(), this.zzb.zzb(), this.zzc.zzb());
    }

    public zzayv(zzeyw<Clock> clockProvider, zzeyw<zzg> utilProvider, zzeyw<zzazt> settingsProvider) {
        this.zza = clockProvider;
        this.zzb = utilProvider;
        this.zzc = settingsProvider;
    }
}

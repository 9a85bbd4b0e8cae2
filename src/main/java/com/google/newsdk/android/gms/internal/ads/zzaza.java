/*
 * Wires the component's graph from a Context, Clock, zzg and zzazt. Each input is wrapped by
 * zzeym.zza, then factories are chained in order: zzays, then zzayu, then zzayw, then zzazz
 * through zzbaa. The zzays, zzayu and zzazz factories also pass through zzeyk.zza.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import com.google.newsdk.android.gms.ads.internal.util.zzg;
import com.google.newsdk.android.gms.common.util.Clock;

public final class zzaza extends zzazu {
    private final Clock zzb;
    private final zzeyw<Context> zzc;
    private final zzeyw<zzg> zzd;
    private final zzeyw<zzazt> zze;
    private final zzeyw<zzays> zzf;
    private final zzeyw<Clock> zzg;
    private final zzeyw<zzayu> zzh;
    private final zzeyw<zzayw> zzi;
    private final zzeyw<zzazz> zzj;

    zzaza(Context context, Clock clock, zzg util, zzazt settings, zzayy marker) {
        this.zzb = clock;
        this.zzc = zzeym.zza(context);
        this.zzd = zzeym.zza(util);
        this.zze = zzeym.zza(settings);
        this.zzf = zzeyk.zza(new zzayt(this.zzc, this.zzd, this.zze));
        this.zzg = zzeym.zza(clock);
        this.zzh = zzeyk.zza(new zzayv(this.zzg, this.zzd, this.zze));
        // Fields are assigned in dependency order, because a factory built before the provider it
        // takes would capture null.
        this.zzi = new zzayx(this.zzg, this.zzh);
        this.zzj = zzeyk.zza(new zzbaa(this.zzc, this.zzi));
    }

    @Override
    final zzays zza() {
        return this.zzf.zzb();
    }

    @Override
    final zzayw zzb() {
        // Builds a new zzayw on every call from the raw clock and the zzayu provider's result,
        // bypassing the zzi factory.
        return new zzayw(this.zzb, this.zzh.zzb());
    }

    @Override
    final zzazz zzc() {
        return this.zzj.zzb();
    }
}

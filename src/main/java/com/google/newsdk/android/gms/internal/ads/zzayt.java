/*
 * Factory whose zzb builds a new zzays on every call, drawing the Context, zzg and zzazt from the
 * three providers passed to its constructor.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import com.google.newsdk.android.gms.ads.internal.util.zzg;

public final class zzayt implements zzeyl {
    private final zzeyw<Context> zza;
    private final zzeyw<zzg> zzb;
    private final zzeyw<zzazt> zzc;

    @Override
    public final Object zzb() {
        return new zzays(this.zza.zzb(), this.zzb.zzb(), this.zzc.zzb());
    }

    public zzayt(zzeyw<Context> contextProvider, zzeyw<zzg> utilProvider, zzeyw<zzazt> settingsProvider) {
        this.zza = contextProvider;
        this.zzb = utilProvider;
        this.zzc = settingsProvider;
    }
}

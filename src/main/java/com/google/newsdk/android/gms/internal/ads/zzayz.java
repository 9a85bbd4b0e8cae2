/*
 * Builder for the zzazu component. Its four setters store a Context, Clock, zzg and zzazt and
 * return the builder for chaining. zze hands each value with its class to zzeyr.zzc and then
 * constructs a zzaza from them.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import com.google.newsdk.android.gms.ads.internal.util.zzg;
import com.google.newsdk.android.gms.common.util.Clock;

final class zzayz {
    private Context zza;
    private Clock zzb;
    private zzg zzc;
    private zzazt zzd;

    public final zzayz zza(Context context) {
        // Context and Clock fail at once with a NullPointerException, while zzc and zzd accept
        // null and leave the check to zze.
        if (context == null) {
            throw null;
        }
        this.zza = context;
        return this;
    }

    public final zzayz zzb(Clock clock) {
        if (clock == null) {
            throw null;
        }
        this.zzb = clock;
        return this;
    }

    public final zzayz zzc(zzg util) {
        this.zzc = util;
        return this;
    }

    public final zzayz zzd(zzazt settings) {
        this.zzd = settings;
        return this;
    }

    public final zzazu zze() {
        zzeyr.zzc(this.zza, Context.class);
        zzeyr.zzc(this.zzb, Clock.class);
        zzeyr.zzc(this.zzc, zzg.class);
        zzeyr.zzc(this.zzd, zzazt.class);
        return new zzaza(this.zza, this.zzb, this.zzc, this.zzd, null);
    }

    private zzayz() {
    }

    zzayz(zzayy marker) {
        this();
    }
}

/*
 * Builder whose fields zzbig copies; each setter returns this for chaining. zzb keeps a weak
 * reference to the given context and stores its application context. It stores the given context
 * instead when getApplicationContext returns null.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class zzbif {
    zzbbq zza;
    Context zzb;
    WeakReference<Context> zzc;

    public final zzbif zzb(Context context) {
        zzc = new WeakReference<Context>(context);
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        this.zzb = context;
        return this;
    }

    public final zzbif zza(zzbbq config) {
        this.zza = config;
        return this;
    }
}

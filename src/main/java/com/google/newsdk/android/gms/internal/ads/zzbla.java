/*
 * Each zzb call creates a new zzdzf from two values: the Context obtained by casting the source to
 * zzbii and calling zza(), and the result of zza() on the object zzs.zzq() returns.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzbla implements zzeyl {
    private final zzeyw<Context> zza;

    public zzbla(zzeyw<Context> contextProvider) {
        this.zza = contextProvider;
    }

    @Override
    public final Object zzb() {
        // Get context dependency
        Context context = ((zzbii) zza).zza();

        return new zzdzf(context, com.google.newsdk.android.gms.ads.internal.zzs.zzq().zza());
    }
}

/*
 * Holds a context, request info and a zzauo. Its zzbD reads the request's zzX and, when zzX is
 * non-null and its zza is true, adds a non-empty zzb to a local list. The three context callbacks
 * do nothing.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;

final class zzbti implements zzbvr, zzbuy {
    private final Context zza;
    private final zzdqo zzb;
    private final zzauo zzc;

    public zzbti(Context context, zzdqo requestInfo, zzauo listenerRegistry, byte[] bs) {
        this.zza = context;
        this.zzb = requestInfo;
        this.zzc = listenerRegistry;
    }
    
    @Override
    public final void zzbD() {
        zzaup prewarm = this.zzb.zzX;
        // The null check keeps requests without zzX from throwing.
        if (prewarm != null && prewarm.zza) {
            ArrayList extrasUrls = new ArrayList<>();
            // A null zzb here would throw NullPointerException, because isEmpty is called on it
            // before any check.
            if (!this.zzb.zzX.zzb.isEmpty()) {
                extrasUrls.add(this.zzb.zzX.zzb);
            }
        }
    }

    @Override
    public final void zzb(Context context) {

    }

    @Override
    public final void zzbn(Context context) {

    }

    @Override
    public final void zzbq(Context context) {
    }
}

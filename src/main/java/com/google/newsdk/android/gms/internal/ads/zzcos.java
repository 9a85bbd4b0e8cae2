/*
 * Builds an ad loader through the fetcher, configured with the context, a new zzyx and the tag,
 * and attaches a zzcor listener that reports back to the session. Its three methods pass requests
 * and commands straight through to that loader.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import com.google.newsdk.android.gms.dynamic.ObjectWrapper;

public final class zzcos implements zzcog {
    final long zza;
    private final zzddi zzb;

    zzcos(long startTime, Context context, zzcol session, zzbid fetcher, String tag) {
        // Set before this escapes to the zzcor below, whose callbacks read it.
        this.zza = startTime;

        zzdov adLoaderBuilder2 = fetcher.zzq();
        adLoaderBuilder2.zzd(context);
        adLoaderBuilder2.zzb(new zzyx());
        adLoaderBuilder2.zzc(tag);

        this.zzb = adLoaderBuilder2.zza().zza();
        // Forward ad events to the session, tagged with this instance's start time
        this.zzb.zzh(new zzcor(this, session));
    }

    @Override
    public final void zza(zzys request) {
        this.zzb.zze(request);
    }

    @Override
    public final void zzb() {
        this.zzb.zzQ(ObjectWrapper.wrap(null));
    }

    @Override
    public final void zzc() {
        this.zzb.zzc();
    }
}

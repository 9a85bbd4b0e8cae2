/*
 * Callback on zzbqz's pipeline future. On success it passes the pipeline's future list and the
 * wrapped callback to access$2700. On failure it reports the error first and only then clears the
 * runner's flag through access$2800.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbqx implements zzefk {
    final zzbqz zzb;
    final zzefk zza;

    zzbqx(zzbqz runner, zzefk callback) {
        this.zzb = runner;
        this.zza = callback;
    }

    @Override
    public final void zza(Throwable th) {
        this.zza.zza(th);
        zzbqz.access$2800(this.zzb);
    }

    @Override
    public final void zzb(Object obj) {
        zzbqs pipeline = (zzbqs) obj;
        zzbqz.access$2700(this.zzb, pipeline.zza, this.zza);
    }
}

/*
 * Callback holding a string and a zzakp; on success it passes both to the received zzbgf's zzab,
 * and failures are ignored.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcjf implements zzefk {
    final zzakp zzb;
    final String zza;

    @Override
    public final void zza(Throwable th) {
    }

    @Override
    public final void zzb(Object obj) {
        ((zzbgf) obj).zzab(this.zza, this.zzb);
    }

     zzcjf(zzcjo configData, String listenerId, zzakp listener) {
        this.zza = listenerId;
        this.zzb = listener;
    }
}

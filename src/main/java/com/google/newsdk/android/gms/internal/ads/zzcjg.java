/*
 * Callback holding a string and a zzakp; on success it passes both to the received zzbgf's zzac,
 * and it ignores failures.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcjg implements zzefk {
    final zzakp zzb;
    final String zza;

    @Override
    public final void zza(Throwable th) {
    }

    @Override
    public final void zzb(Object obj) {
        ((zzbgf) obj).zzac(this.zza, this.zzb);
    }

     zzcjg(zzcjo configData, String eventName, zzakp listener) {
        this.zza = eventName;
        this.zzb = listener;
    }
}

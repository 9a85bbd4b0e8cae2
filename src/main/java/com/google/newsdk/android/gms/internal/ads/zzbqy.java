package com.google.newsdk.android.gms.internal.ads;

/**
 * Callback on the end of the chain built in access$2700. It clears the runner's flag through
 * access$2800 first, then forwards either the error or the last component to the wrapped callback.
 */
final class zzbqy implements zzefk {
    final zzbqz zzb;
    final zzefk zza;

    zzbqy(zzbqz runner, zzefk callback) {
        this.zzb = runner;
        this.zza = callback;
    }

    @Override
    public final void zza(Throwable th) {
        zzbqz.access$2800(this.zzb);
        this.zza.zza(th);
    }

    @Override
    public final void zzb(Object obj) {
        zzbql component = (zzbql) obj;
        zzbqz.access$2800(this.zzb);
        this.zza.zzb(component);
    }
}

package com.google.newsdk.android.gms.internal.ads;

/**
 * Callback that reports a future's failure under the fixed tag
 * "ActiveViewListener.callActiveViewJs". Successful completion does nothing.
 */
final class zzbby implements zzefk<Object> {
    final String zza;

    // The tag argument is ignored; the fixed tag is always used.
    zzbby(String tag) {
        this.zza = "ActiveViewListener.callActiveViewJs";
    }

    @Override
    public final void zzb(Object result) {
        // Do nothing.
    }

    @Override
    public final void zza(Throwable t) {
        // Calls zzh, not the zzg that zzbbx uses, on the same object.
        com.google.newsdk.android.gms.ads.internal.zzs.zzg().zzh(t, zza);
    }
}

package com.google.newsdk.android.gms.internal.ads;

/**
 * Callback that reports a future's failure together with a tag.
 * Successful completion does nothing.
 */
final class zzbbx implements zzefk<Object> {
    final String zza;

    /**
     * The tag is stored as given, null included, and passed with every reported failure.
     */
    zzbbx(String tag) {
        this.zza = tag;
    }

    @Override
    public final void zzb(Object result) {
        // Do nothing.
    }

    @Override
    public final void zza(Throwable t) {
        com.google.newsdk.android.gms.ads.internal.zzs.zzg().zzg(t, zza);
    }
}

/*
 * Runnable, created through the static zza factory, that calls destroy on the zzbgf it was given.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcjv implements Runnable {
    private final zzbgf zza;

    private zzcjv(zzbgf target) {
        this.zza = target;
    }

    static Runnable zza(zzbgf adWebView) {
        return new zzcjv(adWebView);
    }

    @Override
    public final void run() {
        this.zza.destroy();
    }
}

/*
 * Runnable that can be created only through the static zza factory and calls destroy on the given
 * zzbgf web view when run.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbgt implements Runnable {
    private final zzbgf zza;

    private zzbgt(zzbgf webView) {
        this.zza = webView;
    }

    static Runnable zza(zzbgf webView) {
        return new zzbgt(webView);
    }

    @Override
    public final void run() {
        zza.destroy();
    }
}

/*
 * Wraps an optional zzp delegate together with a zzbgf. zzbo, zzbr and zzbt are passed on to the
 * delegate when it is non-null. After that, zzbo calls zzK and zzbt calls zzI on the zzbgf. zzbJ
 * and zzbs do nothing.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.internal.overlay.zzp;

final class zzbgl implements zzp {
    private final zzbgf zza;

    private final zzp zzb;

    @Override
    public final void zzbo() {
        zzp delegate = this.zzb;
        if (delegate != null) {
            delegate.zzbo();
        }
        // This runs even when no delegate was given, and always after the delegate's own zzbo has
        // returned.
        zza.zzK();
    }

    @Override
    public final void zzbr() {
        zzp delegate = this.zzb;
        if (delegate != null) {
            delegate.zzbr();
        }
    }

    @Override
    public final void zzbt(int mode) {
        zzp delegate = this.zzb;
        if (delegate != null) {
            delegate.zzbt(mode);
        }
        zza.zzI();
    }

    public zzbgl(zzbgf webView, zzp delegate) {
        this.zza = webView;
        this.zzb = delegate;
    }

    @Override
    public final void zzbJ() {
    }

    @Override
    public final void zzbs() {
    }
}

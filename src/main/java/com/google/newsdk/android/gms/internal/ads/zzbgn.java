/*
 * Async step that ignores its input and builds a zzbgf through zzbgr.zza. It passes the stored
 * context, zzfh, zzbbq and zza, an empty string, two false flags and nulls for the rest, then
 * loads the stored URL into the new view. The returned zzbca wraps that view and gets its zzb call
 * from zzbgp once the listener on zzR() fires. A zzbgq from zzbgr.zza is not caught here.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

final class zzbgn implements zzeev {
    private final Context zza;
    private final zzfh zzb;
    private final zzbbq zzc;
    private final com.google.newsdk.android.gms.ads.internal.zza zzd;
    private final String zze;

    @Override
    public final zzefw zza(Object data) throws zzbgq {
        final Context context = this.zza;
        zzfh adMetadata = this.zzb;
        zzbbq settings = this.zzc;
        final com.google.newsdk.android.gms.ads.internal.zza adInternal = this.zzd;
        String url = this.zze;
        com.google.newsdk.android.gms.ads.internal.zzs.zzd();
        zzbgf webView = zzbgr.zza(
                context, zzbhv.zzb(), "", false, false, adMetadata,
                null, settings, null, null,
                adInternal, zzug.zza(), null, null);
        zzbca result = zzbca.zza(webView);
        // The listener is installed before loadUrl, so a callback raised by this load already has
        // a receiver.
        webView.zzR().zzw(new zzbgp(result));
        webView.loadUrl(url);
        return result;
    }

    zzbgn(Context context, zzfh adMetadata, zzbbq settings, com.google.newsdk.android.gms.ads.internal.zza adInternal, String url) {
        this.zza = context;
        this.zzb = adMetadata;
        this.zzc = settings;
        this.zzd = adInternal;
        this.zze = url;
    }
}

/*
 * Intercepts WebView resource requests for ad web views. zzL first reports the URL and headers to
 * the optional zza object. It then hands any request whose file name is not mraid.js to the
 * inherited zzy. For mraid.js it notifies the view's zzR object and picks a configuration value by
 * the view's zzP state and zzW flag. It then builds the response with zzr.zzA from the view's
 * context.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.util.Collections;
import java.util.Map;

public class zzbhj
        extends zzbgm {
    public zzbhj(zzbgf webView, zzug requestInfo, boolean enabled) {
        super(webView, requestInfo, enabled);
    }

    protected final WebResourceResponse zzL(WebView webView,
                                            String url,
                                            Map<String, String> requestHeaders) {
        zzbgf adWebView;
        zzayr settings;
        String value;
        Context base;
        // Only zzbgf views carry the state used below. A null result, once returned from
        // shouldInterceptRequest, lets the WebView load the URL normally.
        if (!(webView instanceof zzbgf)) {
            com.google.newsdk.android.gms.ads.internal.util.zze.zzi("Tried to intercept request from a WebView that wasn't an AdWebView.");
            return null;
        }

        adWebView = (zzbgf) webView;
        settings = this.zza;
        if (settings != null) {
            settings.zze(url, requestHeaders, 1);
        }

        // Only mraid.js is answered here; every other request goes to the base handler.
        if (!"mraid.js".equalsIgnoreCase(new File(url).getName())) {
            // The string-URL override passes null headers, so they are swapped for an empty map
            // before reaching zzy.
            return super.zzy(url, requestHeaders == null ?
                    Collections.<String, String>emptyMap() : requestHeaders);
        }

        // When zzR() is null the notification is skipped and the response is still built.
        if (adWebView.zzR() != null) {
            adWebView.zzR().zzA();
        }

        // Checked in order: zzP().zzg() first, then zzW(), with the zzH value as the fallback.
        if (adWebView.zzP().zzg()) {
            value = zzaaa.zzc().zzb(zzaeq.zzJ);
        } else {
            if (adWebView.zzW()) {
                value = zzaaa.zzc().zzb(zzaeq.zzI);
            } else {
                value = zzaaa.zzc().zzb(zzaeq.zzH);
            }
        }

        com.google.newsdk.android.gms.ads.internal.zzs.zzc();
        base = adWebView.getContext();
        return com.google.newsdk.android.gms.ads.internal.util.zzr.zzA(base, adWebView.zzt().zza, value);
    }
}

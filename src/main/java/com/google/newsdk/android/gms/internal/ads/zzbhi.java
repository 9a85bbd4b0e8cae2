/*
 * WebView client that sends the string-URL form of shouldInterceptRequest to the shared zzL
 * handler.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public final class zzbhi
        extends zzbhj {
    public zzbhi(zzbgf webView, zzug requestInfo, boolean enabled) {
        super(webView, requestInfo, enabled);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Passing null headers makes zzL hand the base handler an empty map.
        return zzL(webView, url, null);
    }
}

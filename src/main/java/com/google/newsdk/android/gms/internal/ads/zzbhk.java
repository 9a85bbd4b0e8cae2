/*
 * WebView client for the WebResourceRequest form of shouldInterceptRequest. It turns the request's
 * Uri into a string and forwards it to zzL together with the request's headers.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public final class zzbhk
        extends zzbhj {
    public zzbhk(zzbgf webView, zzug requestInfo, boolean enabled) {
        super(webView, requestInfo, enabled);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView,
                                                            WebResourceRequest request) {
        // A missing request or URL returns null before zzL, so nothing is reported or intercepted.
        if (request == null || request.getUrl() == null) {
            return null;
        } else {
            return zzL(webView, request.getUrl().toString(), request.getRequestHeaders());
        }
    }
}

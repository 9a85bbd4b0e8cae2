/*
 * Offers a static createAd that builds an AppOpenAdController directly from its six arguments,
 * passed in the same order to the constructor.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class AppOpenAdCreator implements Factory {

    
    @Override
    public final Object get() {
        throw null;
    }

    public static AppOpenAdController createAd(AdContext context, Context appContext, AdWebView webView, int adIndex, AdEventLogger eventLogger, AdMediaBridge mediaBridge) {
        return new AppOpenAdController(context, appContext, webView, adIndex, eventLogger, mediaBridge);
    }

}

/*
 * Captures a context and three config objects at construction. reportImpression then passes the
 * config's id, the request payload's string form and the render key to the reporter obtained from
 * AdRuntime.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

final class AdCloseReporter implements AdCloseListener {

    private final Context context;
    private final AdSettings adConfig;
    private final AdConfig5 adRequestConfig;
    private final AdInfo2 renderParams;

    public final void reportImpression() {
        Context context = this.context;
        AdSettings adConfig = this.adConfig;
        AdConfig5 adRequestConfig = this.adRequestConfig;
        AdInfo2 renderParams = this.renderParams;
        // The payload is turned into a string when reporting, not at construction.
        com.google.newsdk.android.gms.ads.internal.AdRuntime.getReporter().report(context, adConfig.id, adRequestConfig.payload.toString(), renderParams.key);
    }

    AdCloseReporter(Context context, AdSettings adConfig, AdConfig5 adRequestConfig, AdInfo2 renderParams) {
        this.context = context;
        this.adConfig = adConfig;
        this.adRequestConfig = adRequestConfig;
        this.renderParams = renderParams;
    }

}

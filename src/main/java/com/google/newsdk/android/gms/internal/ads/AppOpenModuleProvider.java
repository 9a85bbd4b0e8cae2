/*
 * Factory that gathers a Context and three config objects from its providers. It passes them to
 * AppOpenModule.provideCloseReporter and returns the close reporter that method builds.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class AppOpenModuleProvider implements Factory {

    private final AppOpenModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AdSettings> adConfigProvider;
    private final Provider<AdConfig5> requestConfigProvider;
    private final Provider<AdInfo2> renderParamsProvider;

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        // The config providers are cast to concrete types (RequestQueueSupplier, AdConfigProvider,
        // AdConfigProvider2) and read through their typed getters. Each must be given an instance
        // of that type, or a ClassCastException follows.
        AdSettings adConfig = ((RequestQueueSupplier) adConfigProvider).getRequestQueue();
        AdConfig5 adRequestConfig = ((AdConfigProvider) requestConfigProvider).getConfig();
        AdInfo2 renderParams = ((AdConfigProvider2) renderParamsProvider).getAdInfo();
        return AppOpenModule.provideCloseReporter(context, adConfig, adRequestConfig, renderParams);
    }

    public AppOpenModuleProvider(AppOpenModule module, Provider<Context> contextProvider, Provider<AdSettings> adConfigProvider, Provider<AdConfig5> requestConfigProvider, Provider<AdInfo2> renderParamsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.adConfigProvider = adConfigProvider;
        this.requestConfigProvider = requestConfigProvider;
        this.renderParamsProvider = renderParamsProvider;
    }

}

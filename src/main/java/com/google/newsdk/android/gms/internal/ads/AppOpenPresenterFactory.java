/*
 * Builds an AppOpenPresenter from ten injected providers, reading each one once per get() call and
 * passing the values to the constructor in a fixed order. Several providers are cast to concrete
 * classes so their typed getters can be used, which ties this factory to those classes. The slot
 * registry is not read here but wrapped as a FutureProvider for the presenter to use.
 * createPresenter offers the same construction from values that are already resolved.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

public final class AppOpenPresenterFactory implements Factory<AppOpenPresenter> {

    private final Provider<AdContext> adContextProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AdSettings2> adRequestProvider;
    private final Provider<View> viewProvider;
    private final Provider<AdWebView> slotConfigProvider;
    private final Provider<SignalLoader> sessionProvider;
    private final Provider<AdAnalyticsSource> analyticsProvider;
    private final Provider<TrackingUrlSenderManager> listenerProvider;
    private final Provider<AdSlotRegistry> slotRegistryProvider;
    private final Provider<Executor> executorProvider;

    @Override
    public final AppOpenPresenter get() {
        // The casts below to AdContextProvider2, AdSettingsProvider, AdViewProvider,
        // AdSlotProvider, AdSessionProvider and AdMediaModule throw ClassCastException if other
        // provider types are injected.
        AdContext adContext = ((AdContextProvider2) adContextProvider).get();
        Context context = contextProvider.get();
        // getSettings, getView and getSession each reject a null value, so a missing settings
        // object, view or session fails here before any presenter is built.
        AdSettings2 adSettings = ((AdSettingsProvider) adRequestProvider).getSettings();
        View view = ((AdViewProvider) viewProvider).getView();
        AdWebView adWebView = ((AdSlotProvider) slotConfigProvider).getWebView();
        SignalLoader signalLoader = ((AdSessionProvider) sessionProvider).getSession();
        AdAnalyticsSource analyticsSource = ((AdMediaModule) analyticsProvider).getAnalyticsSource();
        TrackingUrlSenderManager trackingSender = listenerProvider.get();
        // Passed on as a FutureProvider rather than a resolved AdSlotRegistry, matching the
        // constructor's parameter type.
        FutureProvider slotRegistry = Providers.toFutureProvider(slotRegistryProvider);
        Executor executor = executorProvider.get();
        return new AppOpenPresenter(adContext, context, adSettings, view, adWebView, signalLoader, analyticsSource, trackingSender, slotRegistry, executor);
    }

    /**
     * Static variant for callers that already hold resolved values. It skips the providers and the
     * null checks their getters perform.
     */
    public static AppOpenPresenter createPresenter(AdContext adContext, Context context, AdSettings2 adSettings, View view, AdWebView adWebView, SignalLoader signalLoader, AdAnalyticsSource analyticsSource, TrackingUrlSenderManager trackingSender, FutureProvider<AdSlotRegistry> slotRegistry, Executor executor) {
        return new AppOpenPresenter(adContext, context, adSettings, view, adWebView, signalLoader, analyticsSource, trackingSender, slotRegistry, executor);
    }

    public AppOpenPresenterFactory(Provider<AdContext> adContextProvider, Provider<Context> contextProvider, Provider<AdSettings2> adRequestProvider, Provider<View> viewProvider, Provider<AdWebView> slotConfigProvider,
            Provider<SignalLoader> sessionProvider, Provider<AdAnalyticsSource> analyticsProvider, Provider<TrackingUrlSenderManager> listenerProvider, Provider<AdSlotRegistry> slotRegistryProvider, Provider<Executor> executorProvider) {
        this.adContextProvider = adContextProvider;
        this.contextProvider = contextProvider;
        this.adRequestProvider = adRequestProvider;
        this.viewProvider = viewProvider;
        this.slotConfigProvider = slotConfigProvider;
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
        this.listenerProvider = listenerProvider;
        this.slotRegistryProvider = slotRegistryProvider;
        this.executorProvider = executorProvider;
    }

}

/*
 * Builds a ListenerPair that couples the AdCallbackSource from the injected provider with
 * ThreadPools.sharedExecutor.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class AdCallbackProvider implements Factory {

    private final AppOpenModule module;
    private final Provider<AdCallbackSource> callbackSourceProvider;

    @Override
    public final Object get() {
        // The provider is queried on every get() call, and this factory caches nothing.
        AdCallbackSource callbackSource = callbackSourceProvider.get();
        return new ListenerPair<>(callbackSource, ThreadPools.sharedExecutor);
    }

    public AdCallbackProvider(AppOpenModule module, Provider<AdCallbackSource> callbackSourceProvider) {
        this.module = module;
        this.callbackSourceProvider = callbackSourceProvider;
    }

}

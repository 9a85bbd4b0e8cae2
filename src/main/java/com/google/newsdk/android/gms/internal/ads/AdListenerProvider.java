/*
 * Factory that fetches an AdCallbackSource from its provider on each get() call. It hands that
 * source to the static AppOpenModule.provideCallback and returns whatever that method builds.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class AdListenerProvider implements Factory {

    private final AppOpenModule module;
    private final Provider<AdCallbackSource> listenerSourceProvider;

    @Override
    public final Object get() {
        return AppOpenModule.provideCallback(listenerSourceProvider.get());
    }

    public AdListenerProvider(AppOpenModule module, Provider<AdCallbackSource> listenerSourceProvider) {
        this.module = module;
        this.listenerSourceProvider = listenerSourceProvider;
    }

}

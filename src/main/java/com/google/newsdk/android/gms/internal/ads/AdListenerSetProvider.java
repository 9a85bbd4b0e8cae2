/*
 * Factory that reads a set of ListenerPair<AdCloseListener> and passes it to the module's
 * provideCloseNotifier, returning the result.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class AdListenerSetProvider implements Factory {

    private final AppOpenModule module;
    private final Provider<Set<ListenerPair<AdCloseListener>>> listenerSetProvider;

    @Override
    public final Object get() {
        // The provider is cast to ProviderValue, so it must be given a ProviderValue instance or
        // get() throws ClassCastException.
        Set<ListenerPair<AdCloseListener>> impressionSet = ((ProviderValue) listenerSetProvider).get();
        return module.provideCloseNotifier(impressionSet);
    }

    public AdListenerSetProvider(AppOpenModule module, Provider<Set<ListenerPair<AdCloseListener>>> listenerSetProvider) {
        this.module = module;
        this.listenerSetProvider = listenerSetProvider;
    }

}

/*
 * Factory that fetches an AdSetSource and turns it into a set of ListenerPair<AdCloseListener>
 * through the static AppOpenModule.provideCloseListenerSet. It returns that set.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class AdSetProvider implements Factory {

    private final AppOpenModule module;
    private final Provider<AdSetSource> setSourceProvider;

    @Override
    public final Object get() {
        AdSetSource setSource = setSourceProvider.get();
        Set<ListenerPair<AdCloseListener>> adSet = AppOpenModule.provideCloseListenerSet(setSource);
        // A null set is rejected here, so consumers of this factory never receive null.
        Preconditions2.checkNotNull(adSet);
        return adSet;
    }

    public AdSetProvider(AppOpenModule module, Provider<AdSetSource> setSourceProvider) {
        this.module = module;
        this.setSourceProvider = setSourceProvider;
    }

}

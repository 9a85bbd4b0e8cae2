/*
 * Supplies an AppOpenPresenter as an AdPresenter by delegating to the injected provider. Both
 * methods cast that provider to AppOpenPresenterFactory, so each call constructs a new presenter
 * there.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class PresenterProvider implements Factory {

    private final AppOpenModule module;
    private final Provider<AppOpenPresenter> presenterFactory;

    public final AdPresenter getPresenter() {
        return ((AppOpenPresenterFactory) presenterFactory).get();
    }

    @Override
    public final Object get() {
        return ((AppOpenPresenterFactory) presenterFactory).get();
    }

    public PresenterProvider(AppOpenModule module, Provider<AppOpenPresenter> presenterFactory) {
        this.module = module;
        this.presenterFactory = presenterFactory;
    }

}

/*
 * Supplies the module's View through both getView and get(). Each calls module.provideView and
 * rejects a null view with Preconditions2.checkNotNull.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

public final class AdViewProvider implements Factory {

    private final AppOpenModule module;

    public final View getView() {
        View view = module.provideView();
        Preconditions2.checkNotNull(view);
        return view;
    }

    @Override
    public final Object get() {
        View view = module.provideView();
        Preconditions2.checkNotNull(view);
        return view;
    }

    public AdViewProvider(AppOpenModule module) {
        this.module = module;
    }

}

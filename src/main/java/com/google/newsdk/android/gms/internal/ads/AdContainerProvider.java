/*
 * Factory that yields the ViewGroup held by an AdContainer. getContainer and get() both read the
 * holder on each call and return the same container.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.ViewGroup;

public final class AdContainerProvider implements Factory {

    private final AdContainer containerHolder;

    public final ViewGroup getContainer() {
        return this.containerHolder.getContainer();
    }

    @Override
    public final Object get() {
        ViewGroup container = this.containerHolder.getContainer();
        return container;
    }

    public AdContainerProvider(AdContainer containerHolder) {
        this.containerHolder = containerHolder;
    }


}
